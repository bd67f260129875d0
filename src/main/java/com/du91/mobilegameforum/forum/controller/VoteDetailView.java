/*
 * Builds the poll card for one ForumDetail: a title with the choice limit and voter count, one
 * VoteItemView per poll option, and an action button. Each option view reports its check changes
 * back through onChoiceChanged, which keeps selectedChoices within vote.maxChoices. The button's
 * click handler depends on login and vote state. Submitting goes through submitVote, which sends a
 * VoteRequest and hands the reply to VoteSubmitCallback. The VoteDetailListener set through
 * setListener is what the login and submit callbacks call to refresh.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.forum.model.ForumDetail;
import com.du91.mobilegameforum.forum.request.VoteRequest;
import com.du91.mobilegameforum.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class VoteDetailView extends FrameLayout implements VoteItemListener
{
    private ViewGroup itemLayout;
    private View voteButton;
    private TextView voteButtonText;
    private TextView voteTitle;
 
    /**
     * Null until setListener is called; the callbacks check for null before calling it.
     */
    VoteDetailListener listener;
    ForumDetail vote;
    /**
     * Guards selectedChoices. The nested call that uncheck causes re-enters onChoiceChanged on the
     * same thread, which Java's reentrant monitor allows.
     */
    private Object lock = new Object();
    /**
     * Option ids in the order they were checked; index 0 is the oldest.
     */
    ArrayList<Integer> selectedChoices = new ArrayList();
    /**
     * Maps an option id to its row, so onChoiceChanged can uncheck a row given only its id.
     */
    private HashMap<Integer, VoteItemView> itemViews = new HashMap();

    public VoteDetailView(Context context, ForumDetail vote)
    {
        super(context);
        this.vote = vote;
        LayoutInflater.from(context).inflate(R.layout.view_vote_detail, this, true);
        itemLayout = (ViewGroup)findViewById(R.id.vote_item_layout);
        voteButton = findViewById(R.id.vote_button);
        voteButtonText = (TextView)findViewById(R.id.vote_button_text);
        voteTitle = (TextView)findViewById(R.id.vote_title);
        // A poll with at most one choice shows only the voter count; a multi-choice poll passes
        // maxChoices first, then the voter count.
        if (this.vote.maxChoices <= 1)
        {
            voteTitle.setText(context.getString(R.string.vote_single_choice, this.vote.votersCount));
        } else
        {
            voteTitle.setText(context.getString(R.string.vote_multi_choice, this.vote.maxChoices, this.vote.votersCount));
        }
        for (int i = 0; i < this.vote.pollOptions.size(); i++)
        {
            // The on-screen serial number starts at 1 and follows list order, while the map and
            // the selections use the option's own id.
            VoteItemView itemView = new VoteItemView(context, i + 1, this.vote.pollOptions.get(i), this.vote.allowVote);
            itemView.setListener(this);
            itemViews.put(Integer.valueOf(this.vote.pollOptions.get(i).optionId), itemView);
            itemLayout.addView(itemView);
        }

        // Button precedence: login first, then allowVote (this user may vote), then allowVoteThread
        // (the poll is open, so this user has voted), otherwise expired. A
        // logged-out user gets the login action even on a closed poll.
        if (!AccountManager.instance().isLoggedIn())
        {
            voteButton.setBackgroundResource(R.drawable.selector_gray_btn);
            voteButtonText.setText(R.string.vote_need_login);
            voteButton.setOnClickListener(new VoteLoginClickListener(this));
        } else if (this.vote.allowVote) {
            voteButton.setBackgroundResource(R.drawable.selector_orange_btn);
            voteButtonText.setText(R.string.vote_action);
            voteButton.setOnClickListener(new VoteSubmitClickListener(this));
        } else if (this.vote.allowVoteThread) {
            voteButton.setBackgroundResource(R.drawable.selector_gray_btn);
            voteButtonText.setText(R.string.vote_voted);
            voteButton.setOnClickListener(null);
        } else {
            voteButton.setBackgroundResource(R.drawable.selector_gray_btn);
            voteButtonText.setText(R.string.vote_expired);
            voteButton.setOnClickListener(null);
            return;
        }
    }

    /**
     * Static so the package's click listeners and login callback can trigger it. With nothing
     * selected it only shows a toast and sends no request.
     */
    static void submitVote(VoteDetailView view)
    {
        if (view.selectedChoices.size() == 0)
        {
            ToastUtils.show(view.getContext(), R.string.vote_need_more);
        } else
        {
            // The vote is sent with the thread id and the selected option ids in check order.
            VoteRequest.create(view.getContext(), view.vote.tid, view.selectedChoices).execute(new VoteSubmitCallback(view));
        }
    }

    @Override
    public final void onChoiceChanged(int optionId, boolean checked)
    {
        synchronized(lock)
        {
            if (checked)
            {
                // at the choice limit the oldest selection is unchecked
                if (selectedChoices.size() == vote.maxChoices)
                {
                    int uncheckId = selectedChoices.get(0).intValue();
                    // uncheck() fires VoteItemCheckListener, which calls back in with checked
                    // false and removes that id before the add below. Example: with maxChoices 2
                    // and [3, 5], checking 7 unchecks 3, leaving [5], and then the list becomes
                    // [5, 7].
                    itemViews.get(uncheckId).uncheck();
                }
                selectedChoices.add(optionId);
            } else {
                // Boxing matters here: remove(Object) removes the id by value, whereas passing a
                // plain int would remove by index.
                selectedChoices.remove(Integer.valueOf(optionId));
            }
        }
    }

    public final void setListener(VoteDetailListener voteDetailListener)
    {
        listener = voteDetailListener;
    }
}
