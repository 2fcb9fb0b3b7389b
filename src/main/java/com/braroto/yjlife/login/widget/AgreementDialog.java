/*
 * Shows web content in a centered dialog with a title, a close icon, a progress indicator and an
 * agree/decline button pair whose clicks go to a caller-supplied BottomOnClick. Construction
 * builds the window and wires the WebView. Chained setters then set the title, URL, fallback page
 * and which controls are visible. Page scripts can call a JavaScript bridge to open another link
 * through RouterFactory. The bridge acts only while the shown page shares scheme, host and port
 * with the content URL or the fallback URL, reading currentPageUrl, recorded as each page starts,
 * and contentUrl.
 */
package com.braroto.yjlife.login.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.R;
import com.braroto.yjlife.login.widget.circleprogress.CircleProgressBar;

public class AgreementDialog {

    private boolean isLoadDefaultUrl = false;
    private Context context;
    public  AppCompatDialog dialogAgreement;
    private String defaultUrl;
    /**
     * Written on the UI thread but read by the JavaScript bridge, whose calls arrive on another
     * thread, hence volatile like currentPageUrl.
     */
    private volatile String contentUrl;
    private volatile String currentPageUrl;
    private WebView webview;
    private TextView tvTitle;
    private CircleProgressBar progressBar;
    public CardView card_view;
    private LinearLayout layoutButton;
    private AppCompatButton yes;
    private AppCompatButton no;
    private ImageView iv_close;

    public AgreementDialog(Context context) {
        this.context = context;
        bunlid();
    }
    public void bunlid(){
        dialogAgreement = new AppCompatDialog(context, R.style.Dialog_BottomNOBACK);
        dialogAgreement.setContentView(R.layout.dialog_agreement_common);
        Window window = dialogAgreement.getWindow();
        //设置窗口大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewUtils.getScreenWidth(context);
        lp.height = ViewUtils.getScreenHeight(context);
        lp.gravity = Gravity.CENTER;
        //值生效
        window.setAttributes(lp);
        iv_close = dialogAgreement.findViewById(R.id.iv_close);
        card_view = dialogAgreement.findViewById(R.id.card_view);
        // The close icon dismisses directly and does not go through bottomOnClick.
        iv_close.setOnClickListener(v->{
            dialogAgreement.dismiss();
        });
        webview = dialogAgreement.findViewById(R.id.webview);
        tvTitle = dialogAgreement.findViewById(R.id.title);
        progressBar = dialogAgreement.findViewById(R.id.progress);
        layoutButton = dialogAgreement.findViewById(R.id.ll_choice);
        yes = dialogAgreement.findViewById(R.id.tongyi);
        no = dialogAgreement.findViewById(R.id.butongyi);
        // Neither button dismisses on its own; the callback gets the dialog and decides, and with
        // no callback set the buttons do nothing.
        yes.setOnClickListener(v -> {
            if (bottomOnClick != null){
                bottomOnClick.yes(dialogAgreement);
            }
        });
        no.setOnClickListener(v -> {
            if (bottomOnClick != null){
                bottomOnClick.no(dialogAgreement);
            }
        });
        webSettting();
    }

    /**
     * 给WebView添加JS接口，并设置WebViewClient和WebChromeClient
     */
    private void webSettting() {

        // Page scripts see this object under the name "maxus"; only methods annotated with
        // JavascriptInterface are callable from them.
        webview.addJavascriptInterface(new CommonJsBridge() {
            @Override
            @JavascriptInterface
            public void openOtherLink(String otherUrl) {
                // Reading the volatile field once makes both origin checks use the same page URL
                // even if a navigation changes it meanwhile. Before any page has started it is
                // null, so no link opens.
                String pageUrl = currentPageUrl;
                if (sameOrigin(pageUrl, contentUrl) || sameOrigin(pageUrl, defaultUrl)) {
                    RouterFactory.open(otherUrl);
                }
            }
        }, "maxus");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded as each page starts, so the bridge check follows navigations, including
                // the fallback page loaded after an error.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the fallback, and only once
                // setOnLoadDefaultUrl enabled it; otherwise defaultUrl stays null.
                if (request.isForMainFrame()) { // for main frame

                    if (isLoadDefaultUrl){
                        if (webview != null){
                            webview.loadUrl(defaultUrl);
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only exactly 100 hides the indicator; any lower value, as at the start of a new
                // load, shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
        dialogAgreement.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // After this, webview is null, so setWebUrl has no WebView to load into; set the
                // URL before the first dismissal.
                if (webview != null){
                    webview.clearHistory();
                    webview.loadUrl("about:blank");
                    webview = null;
                }
            }
        });
    }

    public  AgreementDialog setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }
    public  AgreementDialog setWebUrl(String contentUrl) {
        L.cc(contentUrl);
        // Stored before loading so the bridge's origin check already has the content URL when the
        // page starts.
        this.contentUrl = contentUrl;
        webview.loadUrl(contentUrl);
        return this;
    }

    /**
     * Two URLs match only when the first has a scheme, the schemes and hosts are equal, and the
     * ports are equal. An omitted port reads as -1, so the same host with and without an explicit
     * port does not match. For file: URLs both hosts are null and both ports -1, so any two file:
     * URLs match.
     */
    private static boolean sameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        return a.getScheme() != null
                && TextUtils.equals(a.getScheme(), b.getScheme())
                && TextUtils.equals(a.getHost(), b.getHost())
                && a.getPort() == b.getPort();
    }
    public  AgreementDialog setCancelable(boolean cancelable) {
        dialogAgreement.setCancelable(cancelable);
        return this;
    }
    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public  AgreementDialog setCloseVis(int visibility) {
        iv_close.setVisibility(visibility);
        return this;
    }
    public  AgreementDialog setBottomLayoutVis(int visibility) {
        layoutButton.setVisibility(visibility);
        return this;
    }
    /**
     * 断网 或者 网络问题加载默认的
     */
    public  AgreementDialog setOnLoadDefaultUrl( String defaultUrl,boolean isLoadDefaultUrl) {
        this.isLoadDefaultUrl = isLoadDefaultUrl;
        // Null or empty uses the bundled asset page, which then also serves as an allowed origin
        // for the bridge.
        if (TextUtils.isEmpty(defaultUrl)){
            this.defaultUrl = "file:///android_asset/privacyAgreement.html";
        }else{
            this.defaultUrl = defaultUrl;
        }
        return this;
    }
    public void show(){
        dialogAgreement.show();
    }

    public void dissmiss(){
        if (dialogAgreement != null && dialogAgreement.isShowing()){
            dialogAgreement.dismiss();
        }
    }

    public int dp2px(Context context, int dip) {
        // px/dp = density;
        float f = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 10 dp at density 2.625 is 26.25 + 0.5 = 26.75, truncated to 26 px.
        return (int) (dip * f + 0.5f);
    }

    public int px2dp(Context context, int px) {
        // px/dp = density;
        float f = context.getResources().getDisplayMetrics().density;
        return (int) (px / f + 0.5f);
    }

    /**
     * Both methods get the dialog itself, so the receiver chooses whether to dismiss it or keep it
     * open.
     */
    public interface BottomOnClick{
        void yes(AppCompatDialog dialogAgreement);
        void no(AppCompatDialog dialogAgreement);
    }


    private AgreementDialog.BottomOnClick bottomOnClick;
    public  AgreementDialog setBottomOnClick(AgreementDialog.BottomOnClick bottomOnClick) {
        this.bottomOnClick = bottomOnClick;
        return this;
    }

    /**
     * Contract for the bridge object; a method added here is callable from pages only if its
     * implementation carries the JavascriptInterface annotation.
     */
    interface CommonJsBridge {
        void openOtherLink(String otherUrl);
    }
}
