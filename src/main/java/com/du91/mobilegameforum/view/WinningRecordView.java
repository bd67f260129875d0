/*
 * Inflates a framed list showing winning records. setRecords turns each ChannelLog into a
 * ChannelNotice by copying its name, info and time into title, content and time. When there are no
 * records, the whole view is hidden. Otherwise it shows the view and feeds the notices to a
 * WinningRecordAdapter that is created once. All three constructors inflate the same layout into
 * this view.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.model.ChannelLog;
import com.du91.mobilegameforum.channel.model.ChannelNotice;

import java.util.ArrayList;
import java.util.List;

public class WinningRecordView extends FrameLayout {

    private WinningRecordAdapter adapter;
    private ListViewTrend recordList;

    public WinningRecordView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_winning_record, this, true);
    }

    public WinningRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_winning_record, this, true);
    }

    public WinningRecordView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_winning_record, this, true);
    }

    /**
     * A null list is treated the same as an empty one.
     */
    public final void setRecords(List<ChannelLog> objectlist){
        List<ChannelNotice> list=new ArrayList<ChannelNotice>();
        if (objectlist != null) {
            for (int i = 0; i < objectlist.size(); i++) {
                ChannelLog note = objectlist.get(i);
                ChannelNotice cannote = new ChannelNotice();
                cannote.title = note.logName;
                cannote.content = note.logInfo;
                cannote.time = note.logTime;
                list.add(cannote);
            }
        }
        // With no records the view is set to GONE, so it takes no space, and the adapter keeps its
        // previous items.
        if (list.size() <= 0) {
            setVisibility(View.GONE);
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            // The adapter is created and attached on the first non-empty call only, and later
            // calls reuse it.
            if (adapter == null) {
                if (recordList == null) {
                    recordList = (ListViewTrend) findViewById(R.id.record_listview);
                }
                adapter = new WinningRecordAdapter(this, getContext());
                recordList.setAdapter(adapter);
            }
            adapter.setItems(list);
            // notifyDataSetChanged makes the list redraw with the new items.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // recordList is looked up here; setRecords looks it up itself if this has not run.
        recordList = (ListViewTrend) findViewById(R.id.record_listview);
    }

}
