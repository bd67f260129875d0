package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.AbsListFragment;
import com.du91.mobilegameforum.channel.adapter.ChannelListAdapter;

/**
 * Plain list fragment showing channels through ChannelListAdapter.
 */
public class WelfareChannelListFragment extends AbsListFragment {
    @Override
    protected final AbsAdapter createAdapter() {
        return new ChannelListAdapter(getActivity());
    }
}
