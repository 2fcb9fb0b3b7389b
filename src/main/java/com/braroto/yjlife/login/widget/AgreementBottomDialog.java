/*
 * Shows web content in a bottom-anchored dialog with a title, a circular load-progress indicator
 * and one button that dismisses it. The constructor builds the dialog, sizes its window and wires
 * the WebView clients. The chained setters then fill in the title, URL, cancelability and an
 * optional fallback page before show is called. A main-frame load error can switch the WebView to
 * the fallback. Dismissing the dialog blanks the WebView and drops the reference, so the URL
 * setter belongs before the first dismissal.
 */
package com.braroto.yjlife.login.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.quaviza.commonutil.util.ViewUtils;
import com.braroto.yjlife.R;
import com.braroto.yjlife.login.widget.circleprogress.CircleProgressBar;

public class AgreementBottomDialog {

    /**
     * Off by default, so a failed load keeps the error page until setOnLoadDefaultUrl turns this
     * on.
     */
    private boolean isLoadDefaultUrl = false;
    private Context context;
    private AppCompatDialog dialogAgreement;
    private String defaultUrl;
    private WebView webview;
    private TextView tvTitle;
    private CircleProgressBar progressBar;
    private AppCompatButton yes;

    public AgreementBottomDialog(Context context) {
        this.context = context;
        bunlid();
    }
    /**
     * Runs once from the constructor; the view lookups need setContentView first, and webSettting
     * needs webview already assigned.
     */
    public void bunlid(){
        dialogAgreement = new AppCompatDialog(context, R.style.Dialog_BottomNOBACK);
        dialogAgreement.setContentView(R.layout.dialog_agreement_bottom);
        Window window = dialogAgreement.getWindow();
        //设置窗口大小
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height are the screen size ViewUtils reports, so the dialog covers the display
        // and gravity only sets where it anchors.
        lp.width = ViewUtils.getScreenWidth(context);
        lp.height = ViewUtils.getScreenHeight(context);
        lp.gravity = Gravity.BOTTOM;
        //值生效
        window.setAttributes(lp);
        webview = dialogAgreement.findViewById(R.id.webview);
        tvTitle = dialogAgreement.findViewById(R.id.title);
        progressBar = dialogAgreement.findViewById(R.id.progress);
        // The only button just dismisses; nothing is reported back, and the dismissal runs the
        // WebView cleanup below.
        yes = dialogAgreement.findViewById(R.id.tongyi);
        yes.setOnClickListener(v ->  {
            dialogAgreement.dismiss();
        });
        webSettting();
        hideBottomUIMenu();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            dialogAgreement.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = dialogAgreement.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 给WebView设置WebViewClient和WebChromeClient
     */
    private void webSettting() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures trigger the fallback; a failing image or script leaves
                // the page as it is.
                if (request.isForMainFrame()) { // for main frame

                    // The flag and the URL both come from setOnLoadDefaultUrl, so without that
                    // call defaultUrl stays null and is never loaded.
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
                // Progress runs from 0 to 100; only exactly 100 hides the indicator, and any other
                // value shows it again, so each new load makes it visible.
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
                // The null check keeps a second dismissal from touching the cleared field; loading
                // about:blank replaces the page that was shown.
                if (webview != null){
                    webview.clearHistory();
                    webview.loadUrl("about:blank");
                    webview = null;
                }
            }
        });
    }

    public  AgreementBottomDialog setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }
    /**
     * Uses webview, which the dismiss listener sets to null, so call this before the dialog is
     * first dismissed.
     */
    public  AgreementBottomDialog setWebUrl(String contentUrl) {
        webview.loadUrl(contentUrl);
        return this;
    }
    public  AgreementBottomDialog setCancelable(boolean cancelable) {
        dialogAgreement.setCancelable(cancelable);
        return this;
    }
    /**
     * 断网 或者 网络问题加载默认的
     */
    public  AgreementBottomDialog setOnLoadDefaultUrl( String defaultUrl,boolean isLoadDefaultUrl) {
        this.isLoadDefaultUrl = isLoadDefaultUrl;
        // Null or empty falls back to the bundled asset page, so once this runs the fallback
        // always has a target.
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
        // Adding 0.5 before truncation rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5
        // = 28.0, so 28 px.
        return (int) (dip * f + 0.5f);
    }

    public int px2dp(Context context, int px) {
        // px/dp = density;
        float f = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 100 px at density 2.75 is about 36.36, plus 0.5 is 36.86,
        // truncated to 36 dp.
        return (int) (px / f + 0.5f);
    }
}
