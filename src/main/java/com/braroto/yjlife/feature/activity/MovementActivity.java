/*
 * Shows a full-screen image popup whose picture, title and link come from the launching intent's
 * extras. The window is stretched to fill the screen before the layout is set, and the image is
 * sized to three fifths of the screen width. Tapping the image logs an analytics event with the
 * title, opens the link through the router and closes the screen. A separate quit button only
 * closes it.
 */
package com.braroto.yjlife.feature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.ViewUtils;
import com.braroto.yjlife.R;

import java.util.HashMap;

public class MovementActivity extends AppCompatActivity {
    private AppCompatImageView mImageView;
    private String iconUrl, title, linkUrl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window size and centering are set before super.onCreate and setContentView, so the
        // layout is attached to a window that already fills the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width =WindowManager.LayoutParams.MATCH_PARENT;
        params.height =WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_unbindcar);
        // initview must run before initData, because initData hands mImageView to the image loader
        // and would pass null otherwise.
        initview();
        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        // Each extra is read only if its key is present, so a missing key leaves that field null.
        // ImageLoadFactory.display is still called with whatever iconUrl holds.
        if(intent!=null && intent.getExtras()!=null){
            Bundle bundle=intent.getExtras();
            if(bundle.containsKey("iconUrl")){
                iconUrl=bundle.getString("iconUrl");
            }
            if(bundle.containsKey("linkUrl")){
                linkUrl=bundle.getString("linkUrl");
            }
            if(bundle.containsKey("title")){
                title=bundle.getString("title");
            }
        }
        ImageLoadFactory.display(this,iconUrl,mImageView);
    }

    private void initview() {
        mImageView=findViewById(R.id.mImageView);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Integer math divides first: a 1080-pixel-wide screen gives 1080/5 = 216, times 3 = 648
        // pixels. The remainder is dropped before the multiply, so a 1081-pixel screen also gives
        // 648.
        relativeLayoutParams.height = ViewUtils.getScreenWidth(this)/5*3;
        relativeLayoutParams.width = ViewUtils.getScreenWidth(this)/5*3;

        mImageView.setLayoutParams(relativeLayoutParams);
        AppCompatImageView iv_quit=findViewById(R.id.iv_quit);
        iv_quit.setOnClickListener(v->{
           finish();
        });

        mImageView.setOnClickListener(v->{
            // title and linkUrl are still null here if the intent lacked those extras.
            HashMap objectHashMap=new HashMap<>();
            objectHashMap.put("name",title);
            AnalyticsCenter.onEvent(this, AnalyticsValue.HOME_ACTIVITY, objectHashMap, 0L);
            RouterFactory.openMaxusUrl(linkUrl);
            finish();
        });

    }

}
