/*
 * Callbacks for an avatar upload: start, failure and success.
 */
package com.du91.mobilegameforum.net;

/**
 * 头像上传回调
 */
public interface AvatarUploadListener {

    public void onStart();

    public void onError();

    public void onSuccess();

}
