/*
 * Static helpers that turn route paths, web addresses and custom-scheme links into ARouter
 * navigations. A web link whose path ends in .js opens the /weex/page route with the address as
 * bundleUrl; any other web link opens the plain web route as web_url. Links with scheme yjlife and
 * host go are passed to ARouter as the route itself. The goScheme(List) form carries a list of
 * fallback addresses that DegradeServiceImpl works through when a route is missing. The open,
 * openWeex and goScheme overloads call one another, so changing one branch changes several entry
 * points.
 */
package com.quaviza.common.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.R;
import com.quaviza.common.model.JsObjectBean;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * describe: 原生跳转方法
 */
public class RouterFactory {

    /**
     * 原调用方法
     */
    public static void go (String location){
        // Build or navigation errors are swallowed, so a bad path simply opens nothing.
        try {
            ARouter.getInstance().build(location).navigation();
        } catch (Exception e) {
        }
    }
    /**
     * 扫二维码
     */
    public static void scanQrCode(Activity activity){
        // The result comes back to the caller's onActivityResult with request code 33. Both scan
        // routes use this code, so callers cannot tell them apart by code.
        ARouter.getInstance().build("/function/scan")
                .navigation(activity,33);
    }
    public static void scanQrCode2(Activity activity){
        ARouter.getInstance().build("/app/scan2")
                .navigation(activity,33);
    }

    /**
     * 修改昵称, 利用 activity 互相传值相应onActivityResult()
     */
    public static void inputNick(Activity activity ,String old_text){
        // The current nickname is sent as old_input_text, and the edited value returns to the
        // caller's onActivityResult under request code 99.
        ARouter.getInstance().build("/common/inputnick")
                .withString("old_input_text",old_text)
                .navigation(activity, 99);
    }
    public static void go (String location, Bundle options){
        try {
            ARouter.getInstance().build(location).with(options).navigation();
        } catch (Exception e) {
        }
    }

    /**
     * 登录
     */
    public static void login() {

        // greenChannel makes ARouter skip its interceptors, so the login page opens even where an
        // interceptor would stop other routes.
        ARouter.getInstance().build("/user/login").greenChannel().navigation();
    }
    public static void login(String toastMsg) {

        ARouter.getInstance().build("/user/login")
                .greenChannel()
                .withString("toastMsg",toastMsg)
                .navigation();
    }

    /**
     * 打开h5页面
     */
    public static void openMaxusUrl(String url) {
        // Goes through goScheme with isScan false. An http or https address ends in open(), a
        // yjlife go link is navigated as a route, and any other scheme is ignored.
        goScheme(Uri.parse(url),false);
    }
    public static void openMaxusImUrl(String url) {
        ARouter.getInstance().build("/web/maxusim")
                .greenChannel()
                .withString("web_url", url)
                .navigation();

    }

    public static void openMaxusUrl(String url, Bundle options) {

        // options is applied first and web_url is written afterwards, so url wins over any web_url
        // key already in options.
        ARouter.getInstance().build("/web/maxus")
                .greenChannel()
                .with(options)
                .withString("web_url", url)
                .navigation();
    }

    /**
     * 打开自定义h5页面
     */
    public static void openMaxus(String url) {

        ARouter.getInstance().build("/web/yjmaxus")
                .withString("web_url", url)
                .navigation();
    }

    /**
     * 打开web或者WEEX页面
     */
    public static void open(String url) {
        // Null or empty input does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any string starting with lowercase http, including https, counts as a web address.
        // Everything else is treated as a scheme link and sent to goScheme(String).
        if (url.startsWith("http") || url.startsWith("https")) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path.endsWith(".js")) {
                openWeexUrl(url);
            } else {
                openMaxus(url);
            }
        }else {
            goScheme(url);
        }

    }

    /**
     * Follows the same branching as open(String), but every target carries the NEED_LOGIN flag.
     * Each one navigates from the application context with a LoginNavigationCallback, so that
     * callback receives arrival and loss for these pages.
     */
    public static void openLoginInter(String url,boolean needLogin) {
        LoginNavigationCallback callback = new LoginNavigationCallback();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path.endsWith(".js")) {
                // 打开WEEX页面
                ARouter.getInstance().build("/weex/page")
                        .withString("bundleUrl",url)
                        .withBoolean(AppConfig.NEED_LOGIN,needLogin)
                        .navigation(BaseApplication.get(),callback);
            } else {
                // 打开WEB页面
                ARouter.getInstance().build("/web/yjmaxus")
                        .withString("web_url", url)
                        .withBoolean(AppConfig.NEED_LOGIN,needLogin)
                        .navigation(BaseApplication.get(),callback);
            }
        } else {
            // A non-web string is used as a route path, and any build error on a malformed path is
            // swallowed.
            try {
                ARouter.getInstance().build(url)
                        .withBoolean(AppConfig.NEED_LOGIN,needLogin)
                        .navigation(BaseApplication.get(),callback);
            }catch (Exception e){

            }
        }
    }

    /**
     * 打开web或者WEEX页面
     */
    public static void open(String url, Bundle options) {
        // options reaches the target only on the Weex branch and the route branch. The plain web
        // branch opens with the address alone.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path.endsWith(".js")) {
                openWeex(url, options);
            } else {
                openMaxus(url);
            }
        }else {
            go(url, options);
        }

    }

    /**
     * 打开Weex页面
     */
    public static void openWeex(String bundleUrl) {

        Uri uri = Uri.parse(bundleUrl);
        goScheme(uri,false);
    }

    /**
     * Any bundle address containing my_community.js is sent to the native /app/myCommunity page
     * instead of the Weex container.
     */
    public static void openWeexUrl(String bundleUrl) {
        if (bundleUrl.contains("my_community.js")) {
            // 我的社区 跳转原生页面
            go("/app/myCommunity");
            return;
        }
        ARouter.getInstance().build("/weex/page")
                .withString("bundleUrl",bundleUrl)
                .navigation();
    }

    /**
     * options reaches the Weex page nested under the key options, but reaches the native community
     * page as top-level extras.
     */
    public static void openWeex(String bundleUrl, Bundle options) {
        if (bundleUrl.contains("my_community.js")) {
            // 我的社区 跳转原生页面
            go("/app/myCommunity",options);
            return;
        }
        ARouter.getInstance().build("/weex/page")
                .withString("bundleUrl",bundleUrl)
                .withBundle("options",options).navigation();
    }
    /**
     * 文件预览
     * @param fileUrl
     */
    public static void fileDisplay(String fileUrl) {

        ARouter.getInstance().build("/preview/file")
                .withString("fileUrl", fileUrl)
                .navigation();
    }


    /**
     * 文件预览
     * @param fileUrl
     */
    public static void fileDisplayWithPararm(int i,String s,String fileUrl) {

        // visibility and menuJson travel as extras next to fileUrl, for the preview page to use.
        ARouter.getInstance().build("/preview/file")
                .withString("fileUrl", fileUrl)
                .withInt("visibility", i)
                .withString("menuJson",s)
                .navigation();
    }
    /**
     * 打开scheme页面
     * appTo 自定义协议跳转专用
     * @param schemeUrl
     */
    public static void goScheme(String schemeUrl) {
        // Null or empty input returns. Parse and navigation errors are caught here, so callers
        // never see them.
        if(TextUtils.isEmpty(schemeUrl)){
            return;
        }
        try{
            Uri uri = Uri.parse(schemeUrl);
            goScheme(uri,false);
        }catch (HandlerException e){
            e.fillInStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Works like goScheme(String), but param goes on to the three-argument goScheme, where only
     * the /preview/pic path uses it.
     */
    public static void goScheme(String schemeUrl,Object param) {
        if(TextUtils.isEmpty(schemeUrl)){
            return;
        }
        try{
            Uri uri = Uri.parse(schemeUrl);
            goScheme(uri,param,false);
        }catch (HandlerException e){
            e.fillInStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开scheme页面, 扫一扫也走这里
     * @param uri
     * @param isScan 为 true 时, 无法跳转则打开二维码详情页
     */
    public static void goScheme(Uri uri,boolean isScan) {
        if (TextUtils.equals("http", uri.getScheme())
                || TextUtils.equals("https", uri.getScheme())) {
            open(uri.toString());
        } else if (TextUtils.equals("yjlife", uri.getScheme())
                && TextUtils.equals("go", uri.getHost())
                && !TextUtils.isEmpty(uri.getPath())) {


            Bundle bundle = new Bundle();
            if (TextUtils.equals("/weex/page", uri.getPath())) {
                Set<String> strings = uri.getQueryParameterNames();
                for (String name : strings) {
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }else if(TextUtils.equals("/choosepart/routerpath", uri.getPath()) ||
                    TextUtils.equals("/choosepartdetail/routerpath", uri.getPath()) ||
                    TextUtils.equals("/choosepartcar/routerpath", uri.getPath()) ||
                    TextUtils.equals("/choosepartoption/routerpath", uri.getPath())){
                Set<String> strings = uri.getQueryParameterNames();
                for (String name : strings) {
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
            ARouter.getInstance().build(uri).withBundle("options", bundle)
                    .navigation(BaseApplication.get(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            // When a scanned code names a route that does not exist, the raw code
                            // text is shown on the QR detail page instead.
                            if(isScan) {
                                ARouter.getInstance().build("/app/qrdetail")
                                        .withString("qr_detail", uri.toString())
                                        .navigation();
                            }
                        }
                    });
        }else{
            // Any other scheme does nothing unless it came from a scan; in that case the code text
            // goes to the QR detail page.
            if(isScan) {
                ARouter.getInstance().build("/app/qrdetail")
                        .withString("qr_detail", uri.toString())
                        .navigation();
            }
        }
    }

    /**
     * 打开scheme页面
     * appTo 自定义协议跳转专用
     * @param uri
     * @param options
     * @param isScan
     */
    public static void goScheme(Uri uri, Object options,boolean isScan) {
        if (TextUtils.equals("http", uri.getScheme())
                || TextUtils.equals("https", uri.getScheme())) {
            open(uri.toString());
        }else if (TextUtils.equals("yjlife", uri.getScheme())
                && TextUtils.equals("go", uri.getHost())
                && !TextUtils.isEmpty(uri.getPath())) {

            Bundle bundle = new Bundle();
            // A picture-preview link with a RouterParam stores it in DataHolder under the PIC_DATA
            // string key before navigating, so the parameter is handed over there rather than as
            // an extra.
            if (TextUtils.equals("/preview/pic", uri.getPath()) && options instanceof JsObjectBean.RouterParam){
                DataHolder.getInstance().setData(BaseApplication.get().getString(R.string.PIC_DATA), (JsObjectBean.RouterParam) options);
            }
            ARouter.getInstance().build(uri)
                    .navigation(BaseApplication.get(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            if(isScan) {
                                ARouter.getInstance().build("/app/qrdetail")
                                        .withString("qr_detail", uri.toString())
                                        .navigation();
                            }
                        }
                    });
        }else{
            if(isScan) {
                ARouter.getInstance().build("/app/qrdetail")
                        .withString("qr_detail", uri.toString())
                        .navigation();
            }
        }

    }

    //url降级策略跳转，加url list的跳转，用于降级
    public static void goScheme(List<String> strs) {
        // Null or empty input returns. Only the first entry is opened; the rest are kept as
        // fallbacks.
        if(ListUtils.isEmpty(strs)){
            return;
        }
        Uri  uri = Uri.parse(strs.get(0));
        if (TextUtils.equals("http", uri.getScheme())
                || TextUtils.equals("https", uri.getScheme())) {
            String path = uri.toString();
            if (path.endsWith(".js")||(path.contains(".js?"))) {
                openWeex(uri.toString());
            } else {
                open(uri.toString());
            }
        } else if (TextUtils.equals("maxuslife", uri.getScheme())
                && TextUtils.equals("go", uri.getHost())
                && !TextUtils.isEmpty(uri.getPath())) {
            // The whole list travels as the urls extra, so if this route is missing,
            // DegradeServiceImpl can drop this entry and try the next. strs must be an ArrayList
            // for the cast to succeed. A web first entry drops the list, and other schemes are
            // ignored.
            ARouter.getInstance().build(uri)
                    .withStringArrayList("urls", (ArrayList<String>) strs)
                    .navigation();
        }
    }
    /**
     * Null or empty input returns, and parse or navigation errors are caught here.
     */
    public static void goSchemeLoginInter(String schemeUrl,boolean needLogin) {
        if(TextUtils.isEmpty(schemeUrl)){
            return;
        }
        try{
            Uri uri = Uri.parse(schemeUrl);
            goSchemeLoginInter(uri,needLogin);
        }catch (HandlerException e){
            e.fillInStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Web addresses go to openLoginInter. yjlife go links navigate with an empty options Bundle,
     * the NEED_LOGIN flag and a callback that ignores both arrival and loss. Other schemes do
     * nothing.
     */
    private static void goSchemeLoginInter(Uri uri,boolean needLogin) {
        if (TextUtils.equals("http", uri.getScheme())
                || TextUtils.equals("https", uri.getScheme())) {
            openLoginInter(uri.toString(),needLogin);
        } else if (TextUtils.equals("yjlife", uri.getScheme())
                && TextUtils.equals("go", uri.getHost())
                && !TextUtils.isEmpty(uri.getPath())) {
            Bundle bundle = new Bundle();
            ARouter.getInstance().build(uri).withBundle("options", bundle)
                    .withBoolean(AppConfig.NEED_LOGIN,needLogin)
                    .navigation(BaseApplication.get(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                        }
                    });
        }
    }
    public static void roadRescue(){
        ARouter.getInstance().build("/road/rescue")
                .navigation();
    }

    /**
     * 跳转首页
     *
     * @param intent
     */
    public static void main(String intent) {
        // greenChannel skips interceptors, and intent is handed to the main page as the open_uri
        // string.
        ARouter.getInstance().build("/app/main")
                .greenChannel()
                .withString("open_uri", intent)
                .navigation();
    }

    /**
     * 跳转搜索地址界面
     *
     * @param requesCode
     */
    public static void poiSearch( Activity activity,int requesCode) {
        // The page starts for a result, which returns to activity under the caller's requesCode.
        ARouter.getInstance().build("/map/poisearch")
                .navigation(activity, requesCode);
    }


    /**
     * 发布说说
     */
    public static void publishMoment(){
        ARouter.getInstance().build("/moment/publish").navigation();
    }
    public static void publishMoment(Bundle bundle){
        // Every entry in bundle is passed to the publish page as an extra.
        ARouter.getInstance().build("/moment/publish").with(bundle).navigation();
    }

    /**
     * 打开话题搜索界面
     * @param id
     */
    public static void topicMoment(int id){
        // The topic is identified to the page by the int extra topic_id.
        ARouter.getInstance().build("/moment/topic")
                .withInt("topic_id",id)
                .navigation();
    }
}
