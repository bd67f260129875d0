// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): a message with one media object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public interface IMediaObject {
    }
}
