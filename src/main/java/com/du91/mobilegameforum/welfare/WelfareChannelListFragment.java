/*
 * List fragment whose rows come from a ChannelListAdapter.
 */
package com.du91.mobilegameforum.welfare;

import android.os.Bundle;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.AbsListFragment;
import com.du91.mobilegameforum.channel.adapter.ChannelListAdapter;

public class WelfareChannelListFragment extends AbsListFragment {
    @Override
    protected final AbsAdapter createAdapter() {
        return new ChannelListAdapter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs on every creation, including recreation, so each one starts a fresh load.
        super.onCreate(savedInstanceState);
        // The campaign list loads as soon as the fragment is created.
        listController.startRefresh();
    }
}
