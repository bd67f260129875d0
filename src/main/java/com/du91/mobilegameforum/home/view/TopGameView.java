/*
 * Ranked game panel inflated from view_top_game_layout. initViews() finds the avatar, name, count
 * and download views for the first three ranks and gives each avatar a border in
 * topgame_border_bg_color. It hides the rows for ranks four to six and seven to nine with GONE,
 * and their number labels with INVISIBLE. Every constructor calls initViews(), so the views are
 * ready once construction returns.
 */
package com.du91.mobilegameforum.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.CircleImageView;

public class TopGameView extends FrameLayout {

    /**
     * The three rank groups hold one circular avatar, one name, one count text and one download
     * button each, in the same layout as TopThreeView.
     */
    private CircleImageView firstAvatar;
    private TextView firstName;
    private TextView firstNumber;
    private Button firstDownload;

    private CircleImageView secondAvatar;
    private TextView secondName;
    private TextView secondNumber;
    private Button secondDownload;

    private CircleImageView thirdAvatar;
    private TextView thirdName;
    private TextView thirdNumber;
    private Button thirdDownload;

    /**
     * Row container for ranks four to six; set to GONE so it takes no space while hidden.
     */
    private View layout46;

    /**
     * Each label is set to INVISIBLE, so it keeps its place in the row once the row itself becomes
     * visible.
     */
    private TextView no4;
    private TextView no5;
    private TextView no6;
    private TextView no7;
    private TextView no8;
    private TextView no9;

    private View layout79;

    /**
     * All three constructors call initViews(), so one inflated from XML with or without a style
     * gets the same view set-up.
     */
    public TopGameView(Context context) {
        super(context);
        initViews();
    }

    public TopGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View rootView = inflater
                .inflate(R.layout.view_top_game_layout, this, true);

        // One color is read once and shared by all three avatars, so changing the resource changes
        // every border.
        int borderColor = getContext().getResources().getColor(R.color.topgame_border_bg_color);
        firstAvatar = (CircleImageView) rootView.findViewById(R.id.first_avatar);
        firstAvatar.setBorderColor(borderColor);
        firstName = (TextView) rootView.findViewById(R.id.first_name);
        firstNumber = (TextView) rootView.findViewById(R.id.first_number);
        firstDownload = (Button) rootView.findViewById(R.id.first_download);

        secondAvatar = (CircleImageView) rootView.findViewById(R.id.second_avatar);
        secondAvatar.setBorderColor(borderColor);
        secondName = (TextView) rootView.findViewById(R.id.second_name);
        secondNumber = (TextView) rootView.findViewById(R.id.second_number);
        secondDownload = (Button) rootView.findViewById(R.id.second_download);

        thirdAvatar = (CircleImageView) rootView.findViewById(R.id.third_avatar);
        thirdAvatar.setBorderColor(borderColor);
        thirdName = (TextView) rootView.findViewById(R.id.third_name);
        thirdNumber = (TextView) rootView.findViewById(R.id.third_number);
        thirdDownload = (Button) rootView.findViewById(R.id.third_download);

        // Found and hidden before its labels are looked up; the labels are still found through
        // rootView because findViewById also searches hidden children.
        layout46 = rootView.findViewById(R.id.topgame_4_6_layout);
        layout46.setVisibility(View.GONE);

        no4 = (TextView) rootView.findViewById(R.id.topgame_no_4);
        no4.setVisibility(View.INVISIBLE);
        no5 = (TextView) rootView.findViewById(R.id.topgame_no_5);
        no5.setVisibility(View.INVISIBLE);
        no6 = (TextView) rootView.findViewById(R.id.topgame_no_6);
        no6.setVisibility(View.INVISIBLE);

        // Row container for ranks seven to nine, hidden the same way as the four-to-six row, with
        // its three labels set to INVISIBLE.
        layout79 = rootView.findViewById(R.id.topgame_7_9_layout);
        layout79.setVisibility(View.GONE);
        no7 = (TextView) rootView.findViewById(R.id.topgame_no_7);
        no7.setVisibility(View.INVISIBLE);
        no8 = (TextView) rootView.findViewById(R.id.topgame_no_8);
        no8.setVisibility(View.INVISIBLE);
        no9 = (TextView) rootView.findViewById(R.id.topgame_no_9);
        no9.setVisibility(View.INVISIBLE);
    }

}
