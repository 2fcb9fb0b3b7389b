package com.quaviza.payplatfrom.webviewPay.jsbridge.jscomponent;

import com.quaviza.payplatfrom.webviewPay.JsPayObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JsBridge {

    private JsConfig mJsConfig;
    private BaseJsObject jsObject;

    private JsBridge(JsConfig jsConfig, BaseJsObject jsObject) {
        mJsConfig = jsConfig;
        this.jsObject = jsObject;
        init();
    }

    private void init() {
    }


    public boolean shouldOverrideUrlLoading(String url) {
        if(url.startsWith(mJsConfig.getSchema())){
            try {
                String decode = URLDecoder.decode(url,"utf-8");
                jsObject.jsinvoke(decode.replace(mJsConfig.getSchema() + "://", ""));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return true;
        }else{
            return false;
        }
    }


    public BaseJsObject getJsObject() {
        return jsObject;
    }

    public void setJsObject(JsPayObject jsObject) {
        this.jsObject = jsObject;
    }

    public static class Builder{

        private String mVersionName;
        private String uaPrefix;
        private String schemaOrJsObjName;
        private BaseJsObject jsObject;

        public Builder(String versionName,BaseJsObject jsObject) {
            mVersionName = versionName;
            this.jsObject=jsObject;
        }

        public Builder setSchemaOrJsObjName(String name){
            schemaOrJsObjName = name;
            return this;
        }

        public Builder setUaPrifix(String uaPrifix) {
            this.uaPrefix = uaPrifix;
            return this;
        }

        public Builder setJsObject(BaseJsObject jsObject) {
            this.jsObject = jsObject;
            return this;
        }

        public JsBridge build(){
            JsConfig jsConfig = new JsConfig();

            jsConfig.setVersionName(mVersionName);
            // Unset values leave whatever JsConfig holds by default.
            if(uaPrefix !=null)
                jsConfig.setUaPrefix(uaPrefix);
            if(schemaOrJsObjName != null)
                jsConfig.setSchema(schemaOrJsObjName);

            JsBridge jsBridge = new JsBridge(jsConfig, jsObject);

            return jsBridge;

        }


    }

}
