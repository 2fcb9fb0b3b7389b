/*
 * A popup offering two service entries, online customer service and a cloud butler, each of which
 * opens a scheme URL through RouterFactory. The view and its click handlers are built in the
 * constructor. setUrlData supplies the URLs afterwards, and until then a tap on either entry does
 * nothing.
 */
package com.braroto.yjlife.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaviza.common.router.RouterFactory;
import com.braroto.yjlife.R;

/**
 * @Title: FloatPopupWindow
 * @ProjectName yjlife
 * @Description: 在线客服弹窗
 */
public class FloatPopupWindow  extends PopupWindow {
    TextView customerserviceonline,cloudbutler;

    private Context mContext;
    /**
     * Both URLs start null and are read only when an entry is tapped, so setUrlData can be called
     * before or after the popup is shown.
     */
    String customerServiceUrl,cloudButlerUrl;
    public FloatPopupWindow(Context context) {
        mContext=context;
        init();
    }

    private void init() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_main_floatview,null);
        customerserviceonline = view.findViewById(R.id.customerserviceonline);
        cloudbutler = view.findViewById(R.id.cloudbutler);

        customerserviceonline.setOnClickListener(v -> {//在线客服
            if(customerServiceUrl==null)return;
            RouterFactory.goScheme(customerServiceUrl);

        });

        cloudbutler.setOnClickListener(v -> {//云管家
            if(cloudButlerUrl==null)return;
            RouterFactory.goScheme(cloudButlerUrl);
        });

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//WRAP_CONTENT
        // A focusable, outside-touchable popup with a background drawable is dismissed by a tap
        // outside it and takes key input such as Back.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setUrlData(String customerServiceUrl,String cloudButlerUrl) {
        this.cloudButlerUrl=cloudButlerUrl;
        this.customerServiceUrl=customerServiceUrl;
    }

}
