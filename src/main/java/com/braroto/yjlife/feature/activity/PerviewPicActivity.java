/*
 * Opens the ImagePreview viewer on a picture list handed over through DataHolder under the
 * PIC_DATA string key, starting at the stored index. The activity then finishes at once.
 */
package com.braroto.yjlife.feature.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cc.shinichi.library.ImagePreview;

import com.quaviza.common.model.JsObjectBean;
import com.quaviza.common.router.DataHolder;
import com.braroto.yjlife.R;

public class PerviewPicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       Object o=DataHolder.getInstance().getData(getResources().getString(R.string.PIC_DATA));
       // If the stored object is absent or of another type, the preview is skipped, but the
       // activity still finishes.
       if(o instanceof JsObjectBean.RouterParam){
           ImagePreview.getInstance().setContext(this)
                   .setImageList(((JsObjectBean.RouterParam) o).picArray)
                    .setIndex(((JsObjectBean.RouterParam) o).currentIndex).start();
       }
       finish();
    }
}
