/*
 * Displays one poll option row with a serial number, text and optional images. When the user can
 * vote, a checkbox appears and a tap anywhere on the row toggles it. Otherwise the row shows the
 * result figures: vote count, percent and a progress bar. Check changes reach the VoteItemListener
 * through VoteItemCheckListener.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.model.PollOption;
import com.du91.mobilegameforum.view.VerticalImagesView;

public final class VoteItemView extends FrameLayout
{
    private ProgressBar progressBar; 
    private View contentLayout;
    private View dataLayout;
    private View imageLayout;
    private TextView countText;
    private TextView percentText;
    private TextView contentText;
    private TextView serialText;
    private VerticalImagesView imagesView;

    /**
     * Set by VoteDetailView after construction; before that, check changes are dropped.
     */
    VoteItemListener listener;
    CheckBox checkBox;
    PollOption item;

    public VoteItemView(Context context, int position, PollOption pollOption, boolean canVote)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.adapter_vote_item_layout, this, true);
        item = pollOption;
        progressBar = (ProgressBar)findViewById(R.id.vote_percentage);
        checkBox = (CheckBox)findViewById(R.id.vote_check_box);
        contentLayout = findViewById(R.id.vote_layout);
        dataLayout = findViewById(R.id.vote_data_layout);
        imageLayout = findViewById(R.id.vote_image_layout);
        countText = (TextView)findViewById(R.id.vote_count);
        percentText = (TextView)findViewById(R.id.vote_percent);
        contentText = (TextView)findViewById(R.id.vote_content);
        serialText = (TextView)findViewById(R.id.serial_number);
        imagesView = (VerticalImagesView)findViewById(R.id.vote_images);
        if (canVote) {
            checkBox.setVisibility(View.VISIBLE);
            contentLayout.setOnClickListener(new VoteItemClickListener(this));
        } 
        else
        {
            // Results are shown only in this branch, so a voter sees no counts until voting is
            // closed to them.
            progressBar.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(item.votes));
            percentText.setText(String.valueOf(item.percent));
            // The bar takes the percent cast to int, so any fraction is dropped.
            progressBar.setProgress((int)item.percent);
        }

        serialText.setText(String.valueOf(position));
        contentText.setText(item.text);
        // The image area stays hidden for an option with no images.
        if (item.images.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            imagesView.setImages(item.images);
        }

        // Attached last, after the row's state has been set up.
        checkBox.setOnCheckedChangeListener(new VoteItemCheckListener(this));
    }


    /**
     * Changes the state only if the box was checked, and then notifies the listener with false
     * just as a user tap would.
     */
    public final void uncheck()
    {
        checkBox.setChecked(false);
    }

    public final void setListener(VoteItemListener voteItemListener)
    {
        listener = voteItemListener;
    }
}
