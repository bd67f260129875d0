/*
 * Reacts to the three stages of an avatar upload for a PersonalcenterFragment by reading and
 * writing its fields directly. onStart creates the fragment's loadingTip on first use and shows
 * it, and the same tip is reused for later uploads. onSuccess and onError both dismiss it and show
 * a toast; only onSuccess changes the shown avatar and the image cache.
 */
package com.du91.mobilegameforum.personalcenter;

import android.support.v4.app.FragmentActivity;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.imageview.ImageCacheManager;
import com.du91.mobilegameforum.lib.imageview.ImageRequest;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ProgressTip;

/**
 * 头像上传监听器.
 */
final class AvatarUploadListener implements com.du91.mobilegameforum.net.AvatarUploadListener {
    final PersonalcenterFragment fragment;

    AvatarUploadListener(final PersonalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        // Not null-checked, so this relies on onStart having created the tip.
        fragment.loadingTip.dismiss();
        // Puts the fragment's own photoUri into the avatar view, so nothing is downloaded.
        fragment.avatarView.setImageUri(fragment.photoUri);
        // clean the cache of the avatar of current user.
        if (fragment.userInfo != null) {
            // Skipped when userInfo is null because the uid is needed to build the avatar URLs.
            // The large, middle and small entries are all removed, so any size shown later is
            // fetched again instead of coming from the cache.
            FragmentActivity activity = fragment.getActivity();
            long uid = fragment.userInfo.uid;
            ImageCacheManager.getInstance(activity).remove(
                    ImageRequest.fromUrl(AvatarUrlUtil.largeAvatarUrl(uid)));
            ImageCacheManager.getInstance(activity).remove(
                    ImageRequest.fromUrl(AvatarUrlUtil.middleAvatarUrl(uid)));
            ImageCacheManager.getInstance(activity).remove(
                    ImageRequest.fromUrl(AvatarUrlUtil.smallAvatarUrl(uid)));
        }

        ToastUtils.show(fragment.getActivity(), R.string.avatar_upload_success);
    }

    @Override
    public final void onStart() {
        // Created only once per fragment.
        if (fragment.loadingTip == null) {
            fragment.loadingTip = new ProgressTip(fragment.getActivity());
        }
        fragment.loadingTip.show();
    }

    @Override
    public final void onError() {
        // This is null-checked, unlike the success path, so a failure reported before
        // onStart does not throw.
        if (fragment.loadingTip != null) {
            fragment.loadingTip.dismiss();
        }
        ToastUtils.show(fragment.getActivity(), R.string.avatar_upload_failed);
    }
}
