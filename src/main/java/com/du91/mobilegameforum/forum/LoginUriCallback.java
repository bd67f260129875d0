package com.du91.mobilegameforum.forum;

import android.net.Uri;

import com.du91.mobilegameforum.account.utils.AccountCallback;

/**
 * 登录成功后回调接口
 */
final class LoginUriCallback implements AccountCallback {
    final ForumDetailFragment fragment;
    final Uri uri;

    LoginUriCallback(ForumDetailFragment fragment, Uri uri) {
        super();
        this.fragment = fragment;
        this.uri = uri;
    }

    /**
     * The picked image is uploaded only after login succeeds; on cancel the uri is dropped.
     */
    @Override
    public void onSuccess() {
        fragment.uploadImage(uri);
    }

    @Override
    public void onCancel() {

    }
}
