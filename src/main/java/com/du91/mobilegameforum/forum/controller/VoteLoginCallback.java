/*
 * Account callback for a poll login: after success it submits any choices already made, otherwise
 * it asks the detail view's listener to refresh. A cancelled login does nothing.
 */
package com.du91.mobilegameforum.forum.controller;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class VoteLoginCallback
    implements AccountCallback
{

    VoteLoginCallback(VoteLoginClickListener listener)
    {
        this.parent = listener;
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onSuccess()
    {
        // Submitting takes priority, so when choices exist, no refresh is requested here;
        // VoteSubmitCallback refreshes after the reply.
        if (parent.view.selectedChoices.size() > 0)
        {
            VoteDetailView.submitVote(parent.view);
            return;
        }
        if (parent.view.listener != null)
        {
            parent.view.listener.refresh();
            return;
        } else
        {
            return;
        }
    }

    final VoteLoginClickListener parent;
}
