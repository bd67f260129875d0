/*
 * Builds and fills one row of the forum favorites list. createView inflates the layout and caches
 * the title, count and icon views in fields, so it must run on the same instance before bindView.
 * bindView fills those views and attaches new tap and long-press listeners tied to the item. The
 * long-press listener reads the listener field at press time, so a callback set after binding
 * still applies. recycleView detaches both listeners.
 */
package com.du91.mobilegameforum.myfavorite.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.Loader;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;

public final class ForumFavoriteHolder implements Loader<FavoriteItem>,
        ViewFactory {

    private TextView title;
    private TextView favCount;
    private SmartImageView icon;

    /**
     * Package-visible so ForumFavoriteLongClickListener can read it when a long press happens;
     * null until setCallback is called.
     */
    ValueCallback2<FavoriteItem> listener;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the root's layout params are not resolved against any
        // container.
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_simple_forum_item_layout, null);
        title = (TextView) view.findViewById(R.id.forum_title);
        favCount = (TextView) view.findViewById(R.id.forum_fav_number);
        icon = (SmartImageView) view.findViewById(R.id.forum_icon);
        return view;
    }

    @Override
    public void bindView(Context context, Object object, View view) {
        FavoriteItem item = (FavoriteItem) object;
        title.setText(item.title);

        // the count is shown in blue, followed by the label
        String count = String.valueOf(item.recommendCount);
        // For a count of 12 the text is "12" followed by the label string, and the blue span
        // covers indexes 0 to 2, the digits only.
        SpannableString span = new SpannableString(
                count + context.getString(R.string.people_fav));
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.text_blue_color)), 0, count.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        favCount.setText(span);

        icon.setImageUrl(item.firstImage);

        // New listeners are made on every bind, so a reused view always acts on the item it now
        // shows.
        view.setOnClickListener(new ForumFavoriteClickListener(this, context,
                item));
        view.setOnLongClickListener(new ForumFavoriteLongClickListener(this,
                item));
    }

    @Override
    public void setCallback(ValueCallback2<FavoriteItem> listener) {
        this.listener = listener;
    }

    @Override
    public void setLoading(boolean b) {
    }

    @Override
    public void recycleView(View view) {
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
    }

}
