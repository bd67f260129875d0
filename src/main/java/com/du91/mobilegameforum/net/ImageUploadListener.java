/*
 * Callbacks for post and reply image uploads; success carries the list id.
 */
package com.du91.mobilegameforum.net;

/**
 * 帖子和回复上传图片回调
 */
public interface ImageUploadListener {

    public void onStart();

    public void onError();

    public void onSuccess(int listid);

}
