/*
 * Banner page holder. createView inflates the banner layout and remembers the context. UpdateUI
 * loads the banner picture into the image view and routes taps to the banner's action URL.
 * createView must run before UpdateUI, because the image load uses the stored context.
 */
package com.braroto.yjlife.feature.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.model.LoveCarPageModel.BannerAdvWidgetDataBean.WidgetDataBean.BannerDataListBean;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.widget.banner.CBPageAdapter;
import com.braroto.yjlife.R;

public class LoveCarActiveBannerAdapter implements CBPageAdapter.Holder<BannerDataListBean>
            , View.OnClickListener {

    private Context context;

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = View.inflate(this.context, R.layout.banner_lovecar_active, null);
        return view;
    }

    @Override
    public void UpdateUI(View view, final int i, final BannerDataListBean banner) {
        ImageView imageView = view.findViewById(com.quaviza.common.R.id.iv);
              ImageLoadFactory.display(context, banner.getPicUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action and its data are optional, and a tap on a banner without them does
                // nothing.
                if (null != banner && null != banner.getAction() && null != banner.getAction().getActionData()) {
                    RouterFactory.goScheme(banner.getAction().getActionData().getRouterUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
