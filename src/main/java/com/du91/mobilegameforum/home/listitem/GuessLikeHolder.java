/*
 * Fills one guess-you-like game row from a GameEntry: icon, name, type, formatted size, an
 * optional title header, and a click that opens the game's forum page through
 * GuessLikeItemClickListener. createView caches the child views and must run before bindView,
 * which writes into them. The holder's own onClick does nothing; row clicks go through the
 * listener that bindView attaches to the main layout.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.home.model.GameEntry;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.util.NumberFormatter;

public class GuessLikeHolder implements View.OnClickListener, ViewFactory {
    private Context context;
    private SmartImageView icon;
    private ImageView actionButton;
    private TextView title;
    private TextView type;
    private TextView size;
    private View titleLayout;
    private View mainLayout;
    private final String TAG = GuessLikeHolder.class.getSimpleName();

    @Override
    public final View createView(Context context) {
        this.context = context;

        View v = LayoutInflater.from(context).inflate(R.layout.adapter_guess_you_like_item_layout, null);
        this.icon = (SmartImageView) v.findViewById(R.id.iv_icon);
        this.actionButton = (ImageView) v.findViewById(R.id.iv_btn);
        this.title = (TextView) v.findViewById(R.id.tv_name);
        this.type = (TextView) v.findViewById(R.id.tv_type);
        this.size = (TextView) v.findViewById(R.id.tv_size);
        this.titleLayout = v.findViewById(R.id.ll_title);
        this.mainLayout = v.findViewById(R.id.rl_main);
        return v;
    }

    @Override
    public final void bindView(Context context, Object item, View view) {
        GameEntry entry = (GameEntry) item;
        // Entries with zero or negative appSize return here before any view is touched, so the row
        // is left as the previous bind set it.
        if (entry.appSize <= 0) {
            return;
        }

        this.icon.setImageUrl(entry.iconUrl);
        this.title.setText(entry.name);
        this.type.setText(entry.type);
        // Prefixing an empty string turns whatever formatBytes returns into a String for setText.
        this.size.setText("" + NumberFormatter.formatBytes(entry.appSize));
        // The title header appears only for the entry flagged top.
        if (entry.top) {
            this.titleLayout.setVisibility(View.VISIBLE);
        } else {
            this.titleLayout.setVisibility(View.GONE);
        }

        // A click listener is attached only when kuid is positive. Otherwise this bind
        // clears any listener left from a previous entry.
        if (entry.kuid > 0) {
            // A fresh listener on each bind ties the click to this entry, so a reused row never
            // opens a previous game.
            this.mainLayout.setOnClickListener(new GuessLikeItemClickListener(context, entry));
        } else {
            this.mainLayout.setOnClickListener(null);
        }
    }

    @Override
    public final void recycleView(View view) {

    }

    @Override
    public void onClick(View view) {

    }
}
