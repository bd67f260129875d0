/*
 * Adapter for the record list that supplies a new WinningRecordHolder, carrying the owning
 * WinningRecordView, for every row the base adapter creates.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.channel.model.ChannelNotice;

/**
 * @description 战绩列表的数据适配器
 */
final class WinningRecordAdapter extends AbsAdapter<ChannelNotice>
{
    final WinningRecordView recordView;

    public WinningRecordAdapter(WinningRecordView recordView, Context context)
    {
        super(context);
        this.recordView = recordView;
    }

    @Override
    public final ViewFactory<ChannelNotice> createViewHolder()
    {
        return new WinningRecordHolder(recordView);
    }
}
