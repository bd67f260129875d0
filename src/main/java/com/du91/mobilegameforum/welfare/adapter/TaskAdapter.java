/*
 * List adapter over WelfareItem entries that leaves storage and row recycling to AbsAdapter and
 * only supplies TaskHolder as the factory that creates and binds each row.
 */
package com.du91.mobilegameforum.welfare.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.welfare.holder.TaskHolder;
import com.du91.mobilegameforum.welfare.model.WelfareItem;

public class TaskAdapter extends AbsAdapter<WelfareItem> {

    public TaskAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public final ViewFactory<WelfareItem> createViewHolder() {
        return new TaskHolder();
    }
}
