/*
 * Handles the vote request's reply, asking the detail view's listener to refresh whatever the
 * outcome.
 */
package com.du91.mobilegameforum.forum.controller;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class VoteSubmitCallback
    implements ResponseCallback<Void>
{

    VoteSubmitCallback(VoteDetailView detailView)
    {
        view = detailView;
    }

    @Override
    public final void onResult(int statuscode, Response<Void> response)
    {
        // The refresh runs before any toast, on success and failure alike.
        if (view.listener != null)
        {
            view.listener.refresh();
        }
        // The success toast appears only when AuthProtocol.showErrorToast returns false; otherwise
        // that call handles the failure message, with vote_failed as its fallback text.
        if (!AuthProtocol.showErrorToast(view.getContext(), statuscode, response, R.string.vote_failed))
        {
            ToastUtils.show(view.getContext(), R.string.vote_success);
        }
    }

    final VoteDetailView view;
}
