/*
 * Fills the three containers of a HomeHeadView from its items list on the UI thread. It chooses
 * which entries to show: all of them when there are fewer than four, otherwise three distinct
 * random ones. It then binds each chosen entry's icon, name, size text and download button into
 * container1, 2 or 3 in turn. Forum listeners are attached only when the entry has a forumId above
 * zero, and the download listener only when it has a download URL. In every other case the old
 * listener is cleared, so containers reused across refreshes keep no stale actions.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.home.model.AppEntry;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.util.NumberFormatter;

import java.util.Arrays;

final class PopulateHeadRunnable implements Runnable {
    final HomeHeadView headView;

    PopulateHeadRunnable(HomeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void run()
    {
        int[] indices;
        View itemView;
        // items is read when the runnable executes, not when it was posted, so the list current at
        // that moment is what gets shown.
        int size = headView.items.size();
        // Below four entries the order is kept as is: size 2 gives indices {0, 1} and leaves
        // container3 untouched.
        if (size < 4) {
            if (size == 3)
                indices = new int[]{
                        0, 1, 2};
            else if (size == 2)
                indices = new int[]{
                        0, 1};
            else if (size == 1) {
                indices = new int[]{
                        0};
            } else {
                indices = null;
            }
        } else {
            // pick three distinct random item indices
            int count = size - 1 - 0 + 1;
            // With size at least 4 here, count is at least 4, so this branch does not produce null
            // in practice.
            if ((3 > count) || (count < 0)) {
                indices = null;
            } else {
                indices = new int[3];
                // -1 marks a free slot, so index 0 can be picked too
                Arrays.fill(indices, -1);
                int filled = 0;
                // Rejection sampling: a candidate already present in the array is dropped and
                // redrawn, so the loop ends only after three distinct indices.
                while (filled < 3) {
                    // Maps a random double in [0, 1) to an index in [0, count); with count 10 and
                    // a random value of 0.37 the candidate is 3.
                    int candidate = 0 + (int) (count * Math.random());
                    int unique = 1;
                    for (int i = 0; i < 3; i++) {
                        if (candidate != indices[i])
                            continue;
                        unique = 0;
                        break;
                    }
                    if (unique != 0) {
                        indices[filled] = candidate;
                        filled++;
                    }
                }
            }
        }
        int i = 0;
        AppEntry entry;
        // Slot i goes to container i + 1, so the first chosen entry always lands in container1.
        while (i < indices.length) {
            entry = headView.items.get(indices[i]);
            // A null entry skips its container entirely, leaving the content bound on an earlier
            // run.
            if (entry != null) {
                if (i == 1) {
                    itemView = headView.container2;
                } else if (i == 2) {
                    itemView = headView.container3;
                } else {
                    itemView = headView.container1;
                }

                SmartImageView iconView = (SmartImageView) itemView.findViewById(R.id.iv_icon);
                // Forum taps are attached only when forumId > 0; otherwise any listener from an
                // earlier run is cleared.
                if (entry.forumId > 0) {
                    iconView.setOnClickListener(new ForumInfoClickListener(this, entry));
                } else {
                    iconView.setOnClickListener(null);
                }
                TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
                if (entry.forumId > 0) {
                    nameView.setOnClickListener(new ForumNameClickListener(this, entry));
                } else {
                    nameView.setOnClickListener(null);
                }
                TextView sizeView = (TextView) itemView.findViewById(R.id.tv_size);
                if (entry.forumId > 0) {
                    sizeView.setOnClickListener(new ForumSizeClickListener(this, entry));
                } else {
                    sizeView.setOnClickListener(null);
                }
                ImageView buttonView = (ImageView) itemView.findViewById(R.id.iv_btn);

                iconView.setImageUrl(entry.iconUrl, R.drawable.iconloading);
                nameView.setText(entry.name);

                // The empty-string concatenation turns the formatted size into the text set on the
                // view.
                sizeView.setText("" + NumberFormatter.formatBytes(entry.size));
                // Without a download URL, the button's previous image and listener are cleared.
                if (!StringUtils.isEmpty(entry.downloadUrl)) {
                    buttonView.setImageResource(R.drawable.home_btn_1);
                    buttonView.setOnClickListener(new DownloadClickListener(this, entry));
                } else {
                    buttonView.setImageDrawable(null);
                    buttonView.setOnClickListener(null);
                }
            }
            i++;
        }
    }
}
