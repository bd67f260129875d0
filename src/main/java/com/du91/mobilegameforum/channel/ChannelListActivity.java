/*
 * Shows the channel list: initView finds listview_layout, wires a ChannelListAdapter that uses
 * this activity as its request manager into a DragListviewController, attaches it with
 * attachAndRefresh(container, true) and sets channel_notdata as the empty-list text.
 */
package com.du91.mobilegameforum.channel;

import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.channel.adapter.ChannelListAdapter;

public class ChannelListActivity extends AbsTitleActivity {
    private DragListviewController containerHelper;
    private ViewGroup container;
    private ChannelListAdapter adapter;

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_channel);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_channel_layout;
    }

    @Override
    protected final void initView(View rootView) {
        container = (ViewGroup) rootView.findViewById(R.id.listview_layout);
        containerHelper = new DragListviewController(this);
        adapter = new ChannelListAdapter(this);
        adapter.setRequestManager(this);
        containerHelper.setLoadAdapter(adapter);
        // The controller is attached before setEmptyText is called on it.
        containerHelper.attachAndRefresh(container, true);
        containerHelper.setEmptyText(R.string.channel_notdata);
    }
}
