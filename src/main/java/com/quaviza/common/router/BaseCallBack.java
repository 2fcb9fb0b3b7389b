package com.quaviza.common.router;

/**
 * onSuccess and onFail both carry backend response data. onError carries a request error message
 * instead.
 */
public interface BaseCallBack {

     /**
      * 成功时 dealData 为成功数据
      * @param dealData
      */
     void onSuccess(String dealData);

     /**
      * 失败时 dealData 为后台响应错误数据
      * @param dealData
      */
     void onFail(String dealData);

     /**
      * 请求失败时  message 为请求出错提示
      * @param message
      */
     void onError(String message);
}
