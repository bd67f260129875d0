/*
 * Builds and fills one record row. createView inflates the row and keeps its three text views, and
 * bindView writes a notice's title, content and formatted time into them. bindView writes to those
 * stored fields and never uses the parent argument. So each holder serves only the row it created,
 * and createView must run before bindView.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.channel.model.ChannelNotice;
import com.du91.mobilegameforum.lib.util.DateUtils;

final class WinningRecordHolder implements ViewFactory<ChannelNotice>
{
    private TextView titleView;
    private TextView infoView;
    private TextView timeView;
    final WinningRecordView recordView;

    WinningRecordHolder(WinningRecordView recordView)
    {
        this.recordView = recordView;
    }

    /**
     * Nothing is released when a row is recycled.
     */
    @Override
    public final void recycleView(View parent)
    {
        // Nothing todo
    }

    @Override
    public final View createView(Context context)
    {
        // Inflated with no parent view; the text views are looked up once here and reused on every
        // bind.
        View view = LayoutInflater.from(context).inflate(R.layout.list_winningrecord_item, null);
        titleView = (TextView) view.findViewById(R.id.record_name);
        infoView = (TextView) view.findViewById(R.id.record_info);
        timeView = (TextView) view.findViewById(R.id.record_time);
        return view;
    }

    @Override
    public final void bindView(Context context, ChannelNotice dataObject, View parent)
    {
        titleView.setText(dataObject.title);
        infoView.setText(dataObject.content);
        timeView.setText(DateUtils.formatTime(dataObject.time));
    }

}
