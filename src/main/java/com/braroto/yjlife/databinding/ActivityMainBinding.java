/*
 * Abstract data binding for the activity_main layout. It holds the seven buttons handed in by the
 * implementation's constructor as final fields, plus a bindable MyViewModer that
 * ActivityMainBindingImpl applies through setData.
 */
package com.braroto.yjlife.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braroto.yjlife.databingd.MyViewModer;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    @NonNull
    public final Button button4;
    @NonNull
    public final Button button5;
    @NonNull
    public final Button button6;
    @NonNull
    public final Button button7;
    /**
     * mData stays null until setData is called; CryptoDebugActivity calls setData right after
     * building the binding.
     */
    @Bindable
    protected MyViewModer mData;

    protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button button
        , Button button2
        , Button button3
        , Button button4
        , Button button5
        , Button button6
        , Button button7
    ) {
        // The component, root view and local field count pass straight to ViewDataBinding before
        // the buttons are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
    }

    public abstract void setData(@Nullable MyViewModer data);
}
