/*
 * Builds one forum-group block: a colored icon, the group name, and the group's forums split into
 * rows of ForumGroupView. createView must run first because it caches the child views that
 * bindGroup writes into. bindView only casts the item and hands it to bindGroup. Each bind
 * rebuilds the rows from scratch, so a reused view never keeps an earlier group's forums.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.home.model.ForumGroup;
import com.du91.mobilegameforum.home.view.ForumGroupView;

public final class ForumGroupHolder implements ViewFactory {
    private View topLine;
    private ImageView colorfulSign;
    private TextView groupName;
    private ViewGroup forumsLayout;

    @Override
    public final View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_forum_group_layout, null);
        this.topLine = v.findViewById(R.id.top_line);
        this.colorfulSign = ((ImageView) v.findViewById(R.id.colorful_sign));
        this.groupName = ((TextView) v.findViewById(R.id.group_name));
        this.forumsLayout = ((ViewGroup) v.findViewById(R.id.forums_layout));
        return v;
    }

    @Override
    public final void bindView(Context context, Object item, View convertView) {
        bindGroup(context, (ForumGroup) item);
    }

    public final void bindGroup(Context context, ForumGroup info) {
        this.topLine.setVisibility(info.visible ? View.GONE : View.VISIBLE);
        ImageView imageview = this.colorfulSign;
        // The icon cycles through four drawables by groupId: for example, groupId 6 gives 2 and
        // the third icon. A negative groupId gives a negative remainder (-1 % 4 is -1), which
        // falls to the default icon.
        switch ((info.groupId % 4)) {
            case 0:
                imageview.setImageResource(R.drawable.gift_list_draw_icon);
                break;
            case 1:
                imageview.setImageResource(R.drawable.gift_list_order_icon);
                break;
            case 2:
                imageview.setImageResource(R.drawable.gift_list_tao_icon);
                break;
            default:
                imageview.setImageResource(R.drawable.gift_list_vip_icon);
                break;
        }

        this.groupName.setText(info.groupName);

        // Clears the rows from the previous bind; without this, a reused view would stack old and
        // new rows.
        this.forumsLayout.removeAllViews();

        // Forums are laid out in rows of four, separated by a one-pixel divider
        for (int i = 0, forumCount = info.forums.size(); i < forumCount; i += 4) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.interval_head_bottom_bg));
                this.forumsLayout.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            ForumGroupView forumView = new ForumGroupView(context);
            forumView.bindForums(info.forums.subList(i, Math.min(i + 4, info.forums.size())));
            this.forumsLayout.addView(forumView);
        }
    }

    @Override
    public final void recycleView(View view) {

    }

}
