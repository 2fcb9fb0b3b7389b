/*
 * Wires the main screen's buttons to a MyViewModer held in mData. Six buttons each get a click
 * listener tagged with a source id, and every click lands in _internalCallbackOnClick, which calls
 * the matching view model method only while data is set. mDirtyFlags records pending work under a
 * lock: bit 0x2 means listeners must be attached, bit 0x1 means data changed. executeBindings
 * takes and clears the flags and reacts only to 0x2. The model is read at click time, so replacing
 * it needs no rebinding of listeners.
 */
package com.braroto.yjlife.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braroto.yjlife.R;
import com.braroto.yjlife.generated.callback.OnClickListener;

public class ActivityMainBindingImpl extends ActivityMainBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // button5 is located through this id map and lands in slot 7 of the bindings array; it is
        // never given a listener here.
        sViewsWithIds.put(R.id.button5, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: slot 0 is the root layout, slots 1–6 the tagged
        // buttons and slot 7 button5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument position decides which field each view fills, so bindings[7] (button5) sits
        // fifth, between button4 and button6; reordering these breaks the field mapping.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        // The tags used to locate these views are cleared now that the views are held in fields.
        this.button.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button6.setTag(null);
        this.button7.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any other pending bit is replaced by 0x2 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: variable id of "data"
        if (1 == variableId) {
            // Passing an object that is not a MyViewModer throws ClassCastException here.
            setData((com.braroto.yjlife.databingd.MyViewModer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.braroto.yjlife.databingd.MyViewModer Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the data change; executeBindings does no work for it because the click
            // callbacks read mData when they run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change made while binding runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.braroto.yjlife.databingd.MyViewModer data = mData;

        // True only after construction or invalidateAll; a setData call alone (0x1) leaves
        // listeners as they are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(mCallback1);
            this.button2.setOnClickListener(mCallback2);
            this.button3.setOnClickListener(mCallback3);
            this.button4.setOnClickListener(mCallback4);
            this.button6.setOnClickListener(mCallback5);
            this.button7.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.braroto.yjlife.databingd.MyViewModer data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;



        // mData is copied to a local first, so a concurrent setData(null) cannot clear it between
        // the null check and the call; with no data, every click does nothing.
        switch(sourceId) {
            // Id 5 comes from button6 and opens the splash route.
            case 5: {
                // data != null
                boolean dataJavaLangObjectNull1 = false;
                // data != null
                dataJavaLangObjectNull1 = (data) != (null);
                dataJavaLangObjectNull = dataJavaLangObjectNull1;
                if (dataJavaLangObjectNull) {
                    data.main();
                }
                break;
            }
            // Id 6 comes from button7 and runs the encrypted test request.
            case 6: {
                // data != null
                boolean dataJavaLangObjectNull1 = false;
                // data != null
                dataJavaLangObjectNull1 = (data) != (null);
                dataJavaLangObjectNull = dataJavaLangObjectNull1;
                if (dataJavaLangObjectNull) {
                    data.testEncy();
                }
                break;
            }
            // Id 3 comes from button3 and opens login.
            case 3: {
                // data != null
                boolean dataJavaLangObjectNull1 = false;
                // data != null
                dataJavaLangObjectNull1 = (data) != (null);
                dataJavaLangObjectNull = dataJavaLangObjectNull1;
                if (dataJavaLangObjectNull) {
                    data.login();
                }
                break;
            }
            // Id 4 comes from button4.
            case 4: {
                // data != null
                boolean dataJavaLangObjectNull1 = false;
                // data != null
                dataJavaLangObjectNull1 = (data) != (null);
                dataJavaLangObjectNull = dataJavaLangObjectNull1;
                if (dataJavaLangObjectNull) {
                    data.getAesService();
                }
                break;
            }
            // Id 1 comes from the first button, which fetches the AES key.
            case 1: {
                // data != null
                boolean dataJavaLangObjectNull1 = false;
                // data != null
                dataJavaLangObjectNull1 = (data) != (null);
                dataJavaLangObjectNull = dataJavaLangObjectNull1;
                if (dataJavaLangObjectNull) {
                    data.getAes();
                }
                break;
            }
            // Id 2 comes from button2, which fetches the RSA key.
            case 2: {
                // data != null
                boolean dataJavaLangObjectNull1 = false;
                // data != null
                dataJavaLangObjectNull1 = (data) != (null);
                dataJavaLangObjectNull = dataJavaLangObjectNull1;
                if (dataJavaLangObjectNull) {
                    data.getRsa();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
