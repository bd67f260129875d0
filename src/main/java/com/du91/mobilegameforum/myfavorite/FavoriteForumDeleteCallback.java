/*
 * Handles the server reply to a favorite-forum deletion started by FavoriteForumFragment.onDelete:
 * it hides that fragment's progress tip, then either shows an error toast or confirms success and
 * removes the fragment's selectedItem from its adapter.
 */
package com.du91.mobilegameforum.myfavorite;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class FavoriteForumDeleteCallback implements ResponseCallback<Void> {

    final FavoriteForumFragment fragment;

    FavoriteForumDeleteCallback(FavoriteForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int code, Response<Void> response) {
        // The tip is created lazily in onDelete, so this check avoids a null dereference.
        if (fragment.progressTip != null) {
            fragment.progressTip.dismiss();
        }
        // showErrorToast returns true when it has reported a failure; only a false result counts
        // as success.
        if (!AuthProtocol.showErrorToast(fragment.getActivity(), code, response, R.string.favorite_del_failure)) {
            ToastUtils.show(fragment.getActivity(), R.string.favorite_del_success);
            fragment.adapter.removeItem(fragment.selectedItem);
        }
    }

}
