// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share): the base of requests sent to Weibo.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
