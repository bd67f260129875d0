/*
 * Header for the search screen that shows saved search history and rows of new games. The history
 * section is built once, during construction, from AppSettings. Each entry is wired to
 * HistoryItemListener and the delete button to HistoryDeleteListener, and those listeners reach
 * back into historyLayout and historyListener, which is why both fields are package-private.
 * New-game rows are rebuilt on each showNewGames call, with DownloadClickListener on the button
 * and ForumClickListener on the whole row. Call setHistoryListener before entries are clicked, or
 * the clicks report nothing.
 */
package com.du91.mobilegameforum.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.search.model.NewGame;
import com.du91.mobilegameforum.util.NumberFormatter;

import java.util.List;

public class SearchHeaderView extends FrameLayout {
    private LayoutInflater inflater;
    private View adsLayout;
    private View newGameLayout;
    /**
     * Hidden by HistoryDeleteListener once the history is cleared.
     */
    View historyLayout;
    /**
     * Null until setHistoryListener is called; HistoryItemListener checks for null before using
     * it.
     */
    SearchHistoryListener historyListener;
    public SearchHeaderView(Context context) {
        super(context);
        initViews();
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this, so the layout and history exist no matter how the view is
     * created.
     */
    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        // Because the layout is inflated with this view as root and attached, convertView is this
        // header itself, and lookups on it find the inflated children.
        View convertView = inflater.inflate(R.layout.view_search_header_layout,
                this, true);
        adsLayout = convertView.findViewById(R.id.search_ads_layout);
        newGameLayout = convertView.findViewById(R.id.search_new_game_layout);
        historyLayout = convertView.findViewById(R.id.search_history_layout);
        // History is read only here, so entries saved after the header was built appear only in a
        // new header.
        String[] enties = AppSettings.getSearchHistory();
        // With empty history, the section keeps its layout-defined visibility and the delete
        // button gets no listener.
        if (enties.length > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            ViewGroup parent = (ViewGroup) convertView
                    .findViewById(R.id.search_history_container);
            // The container is emptied first so that only the stored entries appear in it.
            parent.removeAllViews();
            for (int i = 0; i < enties.length; i++) {
                View history = inflater.inflate(
                        R.layout.adapter_search_history_layout, null);
                TextView text = (TextView) history
                        .findViewById(R.id.search_history);
                text.setText(enties[i]);
                history.setOnClickListener(new HistoryItemListener(this,
                        enties[i]));
                // Stored newest first, shown in that order: {"a","b","c"} shows a, b, c from top to
                // bottom.
                parent.addView(history);
            }
            convertView.findViewById(R.id.history_delete).setOnClickListener(
                    new HistoryDeleteListener(this));
        }
    }

    public final void setHistoryListener(SearchHistoryListener listener) {
        historyListener = listener;
    }

    /**
     * A null or empty list leaves the section untouched: it is not hidden and earlier rows stay.
     */
    public final void showNewGames(List<NewGame> data) {
        if (data != null && data.size() > 0) {
            newGameLayout.setVisibility(View.VISIBLE);
            ViewGroup container = (ViewGroup) findViewById(R.id.search_new_game_container);
            // Clearing first makes each call replace the rows instead of appending to them.
            container.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                NewGame entity = data.get(
                        i);
                View convertView = inflater.inflate(
                        R.layout.adapter_search_game_layout, null);
                SmartImageView icon = (SmartImageView) convertView
                        .findViewById(R.id.icon);
                icon.setImageUrl(entity.iconUrl,
                        R.drawable.iconloading,
                        R.drawable.iconloading, null);
                TextView name = (TextView) convertView.findViewById(R.id.name);
                name.setText(entity.subject);
                TextView gameType = (TextView) convertView
                        .findViewById(R.id.game_type);
                gameType.setText(entity.gameType);
                TextView appSize = (TextView) convertView
                        .findViewById(R.id.app_size);
                // A size of 0 still goes through formatBytes, but the separate size label beside
                // it is hidden below.
                appSize.setText(NumberFormatter.formatBytes(entity.size));
                View sizeText = convertView.findViewById(R.id.size_text);
                if (entity.size == 0) {
                    sizeText.setVisibility(View.GONE);
                }
                Button function = (Button) convertView
                        .findViewById(R.id.function);
                // With an empty download URL, the button keeps its layout text and gets no click
                // listener.
                if (StringUtils.isEmpty(entity.downloadUrl)) {
                } else {
                    function.setText(R.string.search_download);
                    function.setOnClickListener(new DownloadClickListener(this,entity.downloadUrl));
                }

                // A click anywhere else on the row opens the game's forum; the button's own
                // listener handles clicks on the button.
                convertView.setOnClickListener(new ForumClickListener(this,
                        entity.forumId, entity.kuid, entity.kaid));
                container.addView(convertView);
            }
        }
    }
}
