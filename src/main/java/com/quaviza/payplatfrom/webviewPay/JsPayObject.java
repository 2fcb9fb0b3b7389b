/*
 * Exposes payment actions to h5 pages in a WebView. Each @JavascriptInterface method takes a JSON
 * string and parses it with Gson into a JsInvokeModel that carries a typed param. It then does its
 * work and answers through callBackByHandler with that same model and a result object. Toast and
 * cash-desk calls answer at once, while WeChat and Alipay calls answer later from the pay listener
 * with a code and message for success, error or cancel. The context given to the constructor is
 * shared by all calls and decides whether Alipay can run at all.
 */
package com.quaviza.payplatfrom.webviewPay;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaviza.payplatfrom.alipay.QuaviZaAliPay;
import com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent.BaseJsObject;
import com.quaviza.payplatfrom.webviewPay.jsbridge.model.JsInvokeModel;
import com.quaviza.payplatfrom.webviewPay.model.AliPayCallBackData;
import com.quaviza.payplatfrom.webviewPay.model.AliPayInvokeParam;
import com.quaviza.payplatfrom.webviewPay.model.ToastInvokeParam;
import com.quaviza.payplatfrom.webviewPay.model.WakenCashDeskCalBackData;
import com.quaviza.payplatfrom.webviewPay.model.WakenCashDeskInvokeParam;
import com.quaviza.payplatfrom.webviewPay.model.WxPayCallBackData;
import com.quaviza.payplatfrom.webviewPay.model.WxPayInvokeParam;
import com.quaviza.payplatfrom.wxpay.QuaviZaWxPay;

/**
 * 供h5调用的JS对象：提示、唤起收银台、微信支付和支付宝支付，处理结果回调给h5
 */
public class JsPayObject extends BaseJsObject {

    /**
     * Used to show toasts and to get the WeChat pay instance, and it must be an Activity for
     * aliPay to do anything.
     */
    private Context mContext;

    public JsPayObject(Context context) {
        mContext = context;
    }

    /**
     * A null argument is ignored, so the interface set earlier stays in place.
     */
    public void setCallBackData(CallbackDataInterface callbackDataInterface) {
        if (callbackDataInterface != null) {
            this.callbackDataInterface = callbackDataInterface;
        }
    }

    @JavascriptInterface
    public void toast(String params) {
        //1. 收到h5的调用请求 -》 解析调用参数
        //2. 真实的逻辑处理
        //3. 处理的结果回调给h5 -》 操作成功了吗？
        Gson gson = new Gson();
        // The TypeToken keeps the full generic type, so Gson builds a ToastInvokeParam for param
        // instead of a generic map.
        final JsInvokeModel<ToastInvokeParam> paramJsInvokeModel = gson.fromJson(params, new TypeToken<JsInvokeModel<ToastInvokeParam>>() {
        }.getType());
        final ToastInvokeParam toastInvokeParam = paramJsInvokeModel.getParam();
        String text = toastInvokeParam.getText();
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        // A toast has no result to report, so h5 gets only the callback for its invoke model, with
        // null data.
        callBackByHandler(paramJsInvokeModel, null);
    }

    @JavascriptInterface
    public void wakenCashDesk(String params) {
        Gson gson = new Gson();
        //1. 收到h5的调用请求 -》 解析调用参数
        final JsInvokeModel<WakenCashDeskInvokeParam> paramJsInvokeModel = gson.fromJson(params, new TypeToken<JsInvokeModel<WakenCashDeskInvokeParam>>() {
        }.getType());
        WakenCashDeskInvokeParam param = paramJsInvokeModel.getParam();
        String typeCode1=param.getTypeCode();
        //3. 处理的结果回调给h5 -》 操作成功了吗？
        WakenCashDeskCalBackData wakenCashDeskCalBackData = new WakenCashDeskCalBackData();
        // The answer goes back straight away with a newly built data object that nothing here
        // fills in.
        callBackByHandler(paramJsInvokeModel, wakenCashDeskCalBackData);
    }

    /**
     * 封装微信支付参数
     */
    @JavascriptInterface
    public void wxPay(String params) {
        Gson gson = new Gson();
        //1. 收到h5的调用请求 -》 解析调用参数
        final JsInvokeModel<WxPayInvokeParam> paramJsInvokeModel = gson.fromJson(params, new TypeToken<JsInvokeModel<WxPayInvokeParam>>() {
        }.getType());
        //2. 真实的逻辑处理
        final WxPayCallBackData wxPayCallBackData = new WxPayCallBackData();
        // The model and the data object are final so that the listener can capture them. The
        // listener fills the one shared data object and calls back for whichever outcome fires.
        QuaviZaWxPay.getIntance(mContext).toWxPay(paramJsInvokeModel.getParam().getAppId(), paramJsInvokeModel.getParam().getPartnerId(),
                paramJsInvokeModel.getParam().getPrepayId(), paramJsInvokeModel.getParam().getNonceStr(), paramJsInvokeModel.getParam().getTimeStamp(),
                paramJsInvokeModel.getParam().getSign(), new QuaviZaWxPay.WxPayListener() {
                    @Override
                    public void onPaySuccess() {
                        wxPayCallBackData.code = 1;
                        wxPayCallBackData.message = "支付成功";
                        callBackByHandler(paramJsInvokeModel, wxPayCallBackData);
                    }

                    @Override
                    public void onPayError(int code, String message) {
                        wxPayCallBackData.code = code;
                        wxPayCallBackData.message = message;
                        callBackByHandler(paramJsInvokeModel, wxPayCallBackData);
                    }

                    @Override
                    public void onPayCancel() {
                        // Cancel reports -1000 and success reports 1. Error reports carry whatever
                        // code the listener passes in.
                        wxPayCallBackData.code = -1000;
                        wxPayCallBackData.message = "支付取消";
                        callBackByHandler(paramJsInvokeModel, wxPayCallBackData);
                    }
                });
    }

    /**
     * 封装支付宝支付参数
     */
    @JavascriptInterface
    public void aliPay(String params) {
        Gson gson = new Gson();
        //1. 收到h5的调用请求 -》 解析调用参数
        final JsInvokeModel<AliPayInvokeParam> paramJsInvokeModel = gson.fromJson(params, new TypeToken<JsInvokeModel<AliPayInvokeParam>>() {
        }.getType());
        //2. 真实的逻辑处理
        final AliPayCallBackData aliPayCallBackData = new AliPayCallBackData();
        // The Alipay instance needs an Activity, so with any other context the method returns
        // without starting payment or calling back to h5.
        if (mContext instanceof Activity) {
            QuaviZaAliPay.getIntance(((Activity) mContext)).toAliPay(paramJsInvokeModel.getParam().orderInfo, new QuaviZaAliPay.AliPayListener() {
                @Override
                public void onPaySuccess() {
                    // The codes are strings here, but their values are the same as the numeric
                    // ones in wxPay: "1" for success and "-1000" for cancel.
                    aliPayCallBackData.code = "1";
                    aliPayCallBackData.message = "支付成功";
                    callBackByHandler(paramJsInvokeModel, aliPayCallBackData);
                }

                @Override
                public void onPayError(String code, String message) {
                    aliPayCallBackData.code = code;
                    aliPayCallBackData.message = message;
                    callBackByHandler(paramJsInvokeModel, aliPayCallBackData);
                }

                @Override
                public void onPayCancel() {
                    aliPayCallBackData.code = "-1000";
                    aliPayCallBackData.message = "支付取消";
                    callBackByHandler(paramJsInvokeModel, aliPayCallBackData);
                }
            });
        }
    }


}
