/*
 * Backs the list of installed games: the given list becomes its items, and each row gets an
 * InstalledHolder that shows the item and launches it; no download state is kept here.
 */
package com.du91.mobilegameforum.download.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.download.holder.InstalledHolder;
import com.du91.mobilegameforum.download.model.DownloadTask;

import java.util.List;

public final class InstalledAdapter extends AbsAdapter<DownloadTask> {

    public InstalledAdapter(Context context, List<DownloadTask> dataList) {
        super(context);
        this.items = dataList;
    }

    @Override
    public final ViewFactory<DownloadTask> createViewHolder() {
        return new InstalledHolder();
    }

}
