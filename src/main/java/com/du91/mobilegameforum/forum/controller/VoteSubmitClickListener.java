/*
 * Click handler for the enabled vote button that passes its detail view to
 * VoteDetailView.submitVote.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

final class VoteSubmitClickListener
    implements android.view.View.OnClickListener
{

    VoteSubmitClickListener(VoteDetailView detailView)
    {
        view = detailView;
    }

    @Override
    public final void onClick(View view1)
    {
        VoteDetailView.submitVote(view);
    }

    final VoteDetailView view;
}
