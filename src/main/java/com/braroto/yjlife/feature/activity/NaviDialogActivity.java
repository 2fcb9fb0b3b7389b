/*
 * Lets the user pick an installed map app and starts navigation between a start point and an end
 * point passed as string extras. ARouter.inject fills those fields first. The picker lists 高德地图
 * and/or 百度地图 for the apps found, or a download prompt appears if neither is installed.
 * Coordinates are parsed from strings and passed to MapNaviUtils, which uses the GCJ-02 or BD-09
 * variant depending on coordType. Each path ends in finish, right after a choice or cancel or when
 * a follow-up prompt is dismissed.
 */
package com.braroto.yjlife.feature.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.map.util.MapNaviUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.yjlife.widget.OnBottomItemClick;
import com.braroto.yjlife.R;
import com.braroto.yjlife.widget.BaseDialog;
import com.braroto.yjlife.widget.BottomDialog;

import java.util.ArrayList;

public class NaviDialogActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * Only the exact value "gcj02" selects the GCJ-02 calls. Any other coordType, including null
     * or "GCJ02", uses the BD-09 variants.
     */
    private  final  String  GCJ02="gcj02";
    /**
     * These fields are package-level rather than private because the injector class in this
     * package writes them directly.
     */
    @Autowired
    String startName;
    @Autowired
    String startLat;
    @Autowired
    String startLon;
    @Autowired
    String endName;
    @Autowired
    String endLat;
    @Autowired
    String endLon;
    @Autowired
    String coordType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before any field is read; otherwise every coordinate is still null.
        ARouter.getInstance().inject(this);
        // List order sets positions: with both apps, Gaode is 0 and Baidu is 1; with only Baidu,
        // Baidu is 0. The click handler matches by label, so it does not depend on this order.
        ArrayList<String> navis = new ArrayList<>();

        if (MapNaviUtils.isGdMapInstalled()) {
            navis.add("高德地图");
        }
        if (MapNaviUtils.isBaiduMapInstalled()) {
            navis.add("百度地图");
        }
        // No supported map app is installed, so only the download prompt is shown.
        if(navis.size()==0){
            LoadMap();
            return;
        }

        new BottomDialog().bulid(this)
                .setItems(navis).setTitle("地图应用")
                .setOnBottomItemClickListeners(new OnBottomItemClick() {
                    @Override
                    public void onItemClick(final BaseDialog dialog, int position) {
                        if (TextUtils.equals("高德地图", navis.get(position))){
                            // Installation is checked again at tap time; if the app is gone by
                            // then, a download prompt is shown instead.
                            if (MapNaviUtils.isGdMapInstalled()) {
                                try{
                                    if(TextUtils.equals(GCJ02,coordType)){
                                        // A blank start latitude or longitude becomes 0, e.g.
                                        // startLat "" gives 0.0. End coordinates have no default,
                                        // so a null or malformed endLat makes parseDouble throw,
                                        // which lands in the catch and shows 坐标有误 ("coordinates
                                        // are wrong").
                                        MapNaviUtils.openGaoDeNavi(mContext, Double.parseDouble(TextUtils.isEmpty(startLat)?"0":startLat),
                                                Double.parseDouble(TextUtils.isEmpty(startLon)?"0":startLon),
                                                startName,
                                                Double.parseDouble(endLat),
                                                Double.parseDouble(endLon),
                                                endName);
                                    }else{
                                        MapNaviUtils.openGaoDeNaviBD09(mContext, Double.parseDouble(TextUtils.isEmpty(startLat)?"0":startLat),
                                                Double.parseDouble(TextUtils.isEmpty(startLon)?"0":startLon),
                                                startName,
                                                Double.parseDouble(endLat),
                                                Double.parseDouble(endLon),
                                                endName);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    UIHelper.showToast("坐标有误！", BaseApplication.get());
                                }
                            } else {
                                UIHelper.showToast("您还未安装高德地图！", BaseApplication.get());
                                // The prompt's dismiss listener finishes the activity. The picker
                                // is closed and the method returns, so the finish at the end is
                                // skipped.
                                new AlertDialog.Builder(mContext)
                                        .setMessage("下载高德地图？")
                                        .setPositiveButton("下载", (dialogInterface, i) -> {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/")));
                                        })
                                        .setNegativeButton("取消", null)
                                        .setOnDismissListener(dialogInterface -> finish())
                                        .show();
                                dialog.dismiss();
                                return;
                            }
                        }else
                        if (TextUtils.equals("百度地图", navis.get(position))) {
                            if (MapNaviUtils.isBaiduMapInstalled()) {
                                try{
                                    if(TextUtils.equals(GCJ02,coordType)){
                                        // Same parsing rules as the Gaode branch: blank start
                                        // coordinates become 0, while bad end coordinates throw
                                        // into the catch below.
                                        MapNaviUtils.openBaiDuNavi(mContext, Double.parseDouble(TextUtils.isEmpty(startLat)?"0":startLat), Double.parseDouble(TextUtils.isEmpty(startLon)?"0":startLon), startName, Double.parseDouble(endLat), Double.parseDouble(endLon), endName);
                                    }else{
                                        MapNaviUtils.openBaiDuNaviBD09(mContext, Double.parseDouble(TextUtils.isEmpty(startLat)?"0":startLat), Double.parseDouble(TextUtils.isEmpty(startLon)?"0":startLon), startName, Double.parseDouble(endLat), Double.parseDouble(endLon), endName);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    UIHelper.showToast("坐标有误！", BaseApplication.get());
                                }
                            } else {
                                UIHelper.showToast("您还未安装百度地图！", BaseApplication.get());
                                new AlertDialog.Builder(mContext)
                                        .setMessage("下载百度地图？")
                                        .setPositiveButton("下载", (dialogInterface, i) -> {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/")));
                                        })
                                        .setNegativeButton("取消", null)
                                        .setOnDismissListener(dialogInterface -> finish())
                                        .show();
                                dialog.dismiss();
                                return;
                            }
                        }
                        // Every choice closes both the picker and this activity. The branches that
                        // show a download prompt close the activity when that prompt is dismissed.
                        dialog.dismiss();
                        finish();
                    }
                }).setOnCancelListeners(new BottomDialog.OnCancel() {
            @Override
            public void ondis(BaseDialog dialog) {
                // Cancelling the picker closes both the picker and the activity.
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * 提示下载地图
     */
    private void LoadMap() {
        // Shown when no map app was found. Confirm opens the link in a browser chooser only if
        // some app can handle the VIEW intent; otherwise it does nothing. Any dismissal, confirm
        // or cancel, finishes the activity.
        new AlertDialog.Builder(mContext).setMessage("您的手机尚未安装地图导航软件，无法使用导航功能,是否立即下载")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent inte = new Intent();
                        inte.setAction("android.intent.action.VIEW");
                        inte.setData(Uri.parse("http://map.baidu.com/zt/client/index/"));
                        if (inte.resolveActivity(mContext.getPackageManager()) != null) { // 确认有可处理的应用
                            mContext.startActivity(Intent.createChooser(inte, "请选择浏览器"));
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

    }
}
