/*
 * Top-three game panel. initViews() inflates view_top_three_layout and caches the avatar, name,
 * count and button of each rank, with white avatar borders. bindItems() fills those slots from the
 * first three GameEntry objects. A try/catch wraps the whole binding, so a short or null list
 * binds what it can and the rest fail silently.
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
import com.du91.mobilegameforum.home.model.GameEntry;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.CircleImageView;

import java.util.List;

public class TopThreeView extends FrameLayout {

    /**
     * Slots for rank one, then ranks two and three; bindItems() fills them from list positions 0,
     * 1 and 2 respectively.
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
     * Each constructor calls initViews(), so the slot fields are set before bindItems() can be
     * called.
     */
    public TopThreeView(Context context) {
        super(context);
        initViews();
    }

    public TopThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopThreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View rootView = inflater
                .inflate(R.layout.view_top_three_layout, this, true);

        // White border for all three avatars, unlike TopGameView, which uses its own border color
        // resource.
        int borderColor = getContext().getResources().getColor(R.color.white);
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

    }
    /**
     * The order is fixed: position 0 to first, 1 to second, 2 to third; elements past index 2 are
     * ignored.
     */
    public final void bindItems(List<GameEntry> tops) {
        // Any exception ends binding at that point and is swallowed: with a two-element list,
        // slots one and two are bound, tops.get(2) throws, and slot three keeps its previous
        // content; a null list changes nothing.
        try{
            // 1
            GameEntry gameEntry = tops.get(0);
            firstAvatar.setImageUrl(gameEntry.iconUrl);
            // Arguments go in as fid, kaid, kuid; the listener reorders them to fid, kuid, kaid
            // when it starts the forum page.
            firstAvatar.setOnClickListener(new TopThreeForumClickListener(this,
                    getContext(),
                    gameEntry.fid,
                    gameEntry.kaid,
                    gameEntry.kuid));
            firstName.setText(gameEntry.name);
            firstNumber.setText(String.valueOf(gameEntry.expectationCount));
            // With a download URL the button reads as a download and starts it; without one it is
            // relabelled as a detail link and opens the same forum page as the avatar.
            if (!StringUtils.isEmpty(gameEntry.downloadUrl)) {
                firstDownload.setText(R.string.forum_download);
                firstDownload.setOnClickListener(new TopThreeDownloadClickListener(this, gameEntry.downloadUrl));
            } else {
                firstDownload.setText(R.string.search_detail);
                firstDownload.setOnClickListener(new TopThreeForumClickListener(this,
                        getContext(),
                        gameEntry.fid,
                        gameEntry.kaid,
                        gameEntry.kuid));
            }

            // 2
            gameEntry = tops.get(1);
            // Rank two follows the same steps as rank one: avatar to forum, count as plain text,
            // button chosen by the download URL.
            secondAvatar.setImageUrl(gameEntry.iconUrl);
            secondAvatar.setOnClickListener(new TopThreeForumClickListener(this,
                    getContext(),
                    gameEntry.fid,
                    gameEntry.kaid,
                    gameEntry.kuid));
            secondName.setText(gameEntry.name);
            secondNumber.setText(String.valueOf(gameEntry.expectationCount));
            if (!StringUtils.isEmpty(gameEntry.downloadUrl)) {
                secondDownload.setText(R.string.forum_download);
                secondDownload.setOnClickListener(new TopThreeDownloadClickListener(this, gameEntry.downloadUrl));
            } else {
                secondDownload.setText(R.string.search_detail);
                secondDownload.setOnClickListener(new TopThreeForumClickListener(this,
                        getContext(),
                        gameEntry.fid,
                        gameEntry.kaid,
                        gameEntry.kuid));
            }


            // 3
            gameEntry = tops.get(2);
            // Rank three binds the same way; this is where a list with only two entries throws and
            // binding stops.
            thirdAvatar.setImageUrl(gameEntry.iconUrl);
            thirdAvatar.setOnClickListener(new TopThreeForumClickListener(this,
                    getContext(),
                    gameEntry.fid,
                    gameEntry.kaid,
                    gameEntry.kuid));
            thirdName.setText(gameEntry.name);
            thirdNumber.setText(String.valueOf(gameEntry.expectationCount));
            if (!StringUtils.isEmpty(gameEntry.downloadUrl)) {
                thirdDownload.setText(R.string.forum_download);
                thirdDownload.setOnClickListener(new TopThreeDownloadClickListener(this, gameEntry.downloadUrl));
            } else {
                thirdDownload.setText(R.string.search_detail);
                thirdDownload.setOnClickListener(new TopThreeForumClickListener(this,
                        getContext(),
                        gameEntry.fid,
                        gameEntry.kaid,
                        gameEntry.kuid));
            }
        }catch(Exception e){

        }
    }

}
