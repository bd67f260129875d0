/*
 * Podium header that shows the avatar, nickname and value of the first three entries of a ranking
 * board. The constructor inflates the layout into this frame, finds the nine child views, gives
 * the first avatar a red border and the other two a blue one, and starts all three on the default
 * avatar. RankingFragment calls setTops each time the list count changes, and setTops clears all
 * three slots and then refills them from the sorted entry list.
 */
package com.du91.mobilegameforum.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.view.CircleImageView;

import java.util.List;

public class RankingTops extends FrameLayout {
    private CircleImageView firstAvatar;
    private CircleImageView secondAvatar;
    private CircleImageView thirdAvatar;
    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;
    private TextView firstValue;
    private TextView secondValue;
    private TextView thirdValue;

    public RankingTops(Context context) {
        super(context);
        // Because attachToRoot is true, the inflated layout is placed inside this FrameLayout, so
        // the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_ranking_tops_layout, this, true);
        this.firstAvatar = (CircleImageView) this.findViewById(R.id.ranking_first_avatar);
        // First place is marked by the red border; second and third share the blue one.
        this.firstAvatar.setBorderColor(context.getResources().getColor(R.color.text_red_color));
        // Each avatar starts on the default image, so the podium shows placeholders until the
        // first setTops call.
        this.firstAvatar.setImageResource(R.drawable.default_avatar);
        this.secondAvatar = (CircleImageView) this.findViewById(R.id.ranking_second_avatar);
        this.secondAvatar.setBorderColor(context.getResources().getColor(R.color.text_blue_color));
        this.secondAvatar.setImageResource(R.drawable.default_avatar);
        this.thirdAvatar = (CircleImageView) this.findViewById(R.id.ranking_third_avatar);
        this.thirdAvatar.setBorderColor(context.getResources().getColor(R.color.text_blue_color));
        this.thirdAvatar.setImageResource(R.drawable.default_avatar);
        this.firstName = (TextView) this.findViewById(R.id.ranking_first_name);
        this.secondName = (TextView) this.findViewById(R.id.ranking_second_name);
        this.thirdName = (TextView) this.findViewById(R.id.ranking_third_name);
        this.firstValue = (TextView) this.findViewById(R.id.ranking_first_value);
        this.secondValue = (TextView) this.findViewById(R.id.ranking_second_value);
        this.thirdValue = (TextView) this.findViewById(R.id.ranking_third_value);
    }

    /**
     * Fills the slots in order from entries 0, 1 and 2. Any exception, such as a short list or a
     * null list, is swallowed. All slots are first reset, so slots after the failing one stay
     * empty: with 2 entries, the third slot shows the default avatar with no name, value or click
     * target.
     */
    public final void setTops(List<RankingEntry> entries) {
        // Clearing first means a refresh with fewer entries does not keep the previous users'
        // names, values or click targets in the unused slots.
        clearSlot(this.firstAvatar, this.firstName, this.firstValue);
        clearSlot(this.secondAvatar, this.secondName, this.secondValue);
        clearSlot(this.thirdAvatar, this.thirdName, this.thirdValue);
        try {
            this.firstAvatar.setImageUrl(entries.get(0).avatarUrl);
            // The listener carries this entry's uid, so tapping the avatar opens that user's
            // profile.
            this.firstAvatar.setOnClickListener(new RankingTopClickListener(this, this.getContext(), entries.get(0).uid));
            this.firstName.setText(entries.get(0).nickname);
            this.firstValue.setText(String.valueOf(entries.get(0).value));
            this.secondAvatar.setImageUrl(entries.get(1).avatarUrl);
            this.secondAvatar.setOnClickListener(new RankingTopClickListener(this, this.getContext(), entries.get(1).uid));
            this.secondName.setText(entries.get(1).nickname);
            this.secondValue.setText(String.valueOf(entries.get(1).value));
            this.thirdAvatar.setImageUrl(entries.get(2).avatarUrl);
            this.thirdAvatar.setOnClickListener(new RankingTopClickListener(this, this.getContext(), entries.get(2).uid));
            this.thirdName.setText(entries.get(2).nickname);
            this.thirdValue.setText(String.valueOf(entries.get(2).value));
        } catch (Exception e) {
        }
    }

    /**
     * Resets one slot to the default avatar with empty texts. Removing the listener stops an empty
     * slot from opening any profile.
     */
    private static void clearSlot(CircleImageView avatar, TextView name, TextView value) {
        avatar.setImageResource(R.drawable.default_avatar);
        avatar.setOnClickListener(null);
        name.setText("");
        value.setText("");
    }
}
