package com.quaviza.payplatfrom;

public class Config {
    //支付环境，由 setPayEnv 设置
    private static PayEnv payEnv;
    //支付接口域名
    public static String payAddress;
    //收银台类型
    public static String typeCode;

    static {
        setPayEnv(null);
    }

    /** Sets the pay environment and the address that goes with it. */
    public static void setPayEnv(PayEnv env) {
        payEnv = env;
        if(payEnv == PayEnv.PROD){
            payAddress = "https://pay-prod.example/";
        }else if(payEnv == PayEnv.SITB){
            payAddress = "https://pay-staging.example/";
        }else{
            payAddress = "https://pay-staging.example/";

        }
    }



}
