/*
 * Shows up to four recommended forums in fixed slots, each with an icon, a name and a click
 * listener bound to that slot's forum. bindForums first hides every slot, then fills the slots in
 * list order, so a slot becomes visible only once its forum has been bound.
 */
package com.du91.mobilegameforum.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.home.model.ForumInfo;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

import java.util.List;

public class ForumGroupView extends FrameLayout {

    private View forum1Layout;
    private View forum2Layout;
    private View forum3Layout;
    private View forum4Layout;

    private SmartImageView forum1Icon;
    private SmartImageView forum2Icon;
    private SmartImageView forum3Icon;
    private SmartImageView forum4Icon;

    private TextView forum1Name;
    private TextView forum2Name;
    private TextView forum3Name;
    private TextView forum4Name;

    public ForumGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ForumGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ForumGroupView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_forum_group_layout, this, true);

        forum1Layout = findViewById(R.id.forum_1_layout);
        forum2Layout = findViewById(R.id.forum_2_layout);
        forum3Layout = findViewById(R.id.forum_3_layout);
        forum4Layout = findViewById(R.id.forum_4_layout);

        forum1Icon = (SmartImageView) findViewById(R.id.forum_1_icon);
        forum2Icon = (SmartImageView) findViewById(R.id.forum_2_icon);
        forum3Icon = (SmartImageView) findViewById(R.id.forum_3_icon);
        forum4Icon = (SmartImageView) findViewById(R.id.forum_4_icon);

        forum1Name = (TextView) findViewById(R.id.forum_1_name);
        forum2Name = (TextView) findViewById(R.id.forum_2_name);
        forum3Name = (TextView) findViewById(R.id.forum_3_name);
        forum4Name = (TextView) findViewById(R.id.forum_4_name);
    }

    /**
     * Binding stops at the first failing step and the exception is swallowed. With two forums,
     * get(2) throws IndexOutOfBoundsException, so slots one and two show while three and four stay
     * hidden. A null list fails after the hiding and leaves all four hidden, and entries past the
     * fourth are ignored.
     */
    public final void bindForums(List<ForumInfo> recommends) {
        try {
            // INVISIBLE rather than GONE keeps each slot's space in the layout while it is hidden.
            forum1Layout.setVisibility(INVISIBLE);
            forum2Layout.setVisibility(INVISIBLE);
            forum3Layout.setVisibility(INVISIBLE);
            forum4Layout.setVisibility(INVISIBLE);

            ForumInfo forum1 = recommends.get(0);
            forum1Icon.setImageUrl(forum1.icon, R.drawable.load_image_failed,
                    R.drawable.iconloading, null);
            forum1Name.setText(forum1.name);
            // Visibility and the listener are both set before the next get, so no slot is shown
            // without its listener.
            forum1Layout.setVisibility(VISIBLE);
            // The listener holds this view and this slot's forum, so a rebind replaces it with one
            // for the new forum.
            forum1Layout.setOnClickListener(new ForumGroupClickListener(this, forum1));

            ForumInfo forum2 = recommends.get(1);
            forum2Icon.setImageUrl(forum2.icon, R.drawable.load_image_failed,
                    R.drawable.iconloading, null);
            forum2Name.setText(forum2.name);
            forum2Layout.setVisibility(VISIBLE);
            forum2Layout.setOnClickListener(new ForumGroupClickListener(this, forum2));

            ForumInfo forum3 = recommends.get(2);
            forum3Icon.setImageUrl(forum3.icon, R.drawable.load_image_failed,
                    R.drawable.iconloading, null);
            forum3Name.setText(forum3.name);
            forum3Layout.setVisibility(VISIBLE);
            forum3Layout.setOnClickListener(new ForumGroupClickListener(this, forum3));

            ForumInfo forum4 = recommends.get(3);
            forum4Icon.setImageUrl(forum4.icon, R.drawable.load_image_failed,
                    R.drawable.iconloading, null);
            forum4Name.setText(forum4.name);
            forum4Layout.setVisibility(VISIBLE);
            forum4Layout.setOnClickListener(new ForumGroupClickListener(this, forum4));
        } catch (Exception e) {
        }
    }

}
