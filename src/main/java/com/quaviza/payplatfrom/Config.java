package com.quaviza.payplatfrom;

public class Config {
    //支付环境
    public static PayEnv payEnv;
    //支付接口域名
    public static String payAddress;
    //收银台类型
    public static String typeCode;

    static {
        if(payEnv == PayEnv.PROD){
            payAddress = "https://pay-prod.example/";
        }else if(payEnv == PayEnv.SITB){
            payAddress = "https://pay-staging.example/";
        }else{
            payAddress = "https://pay-staging.example/";

        }
    }



}
