// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the API object from WXAPIFactory.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
