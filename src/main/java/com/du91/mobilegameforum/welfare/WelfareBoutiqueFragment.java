/*
 * List fragment backed by IntegralTuiAdapter that logs a stat event when it is shown to the user.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.AbsListFragment;
import com.du91.mobilegameforum.welfare.adapter.IntegralTuiAdapter;

public class WelfareBoutiqueFragment extends AbsListFragment {
    @Override
    protected final AbsAdapter createAdapter() {
        return new IntegralTuiAdapter(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The event is logged each time the hint turns true, never when it turns false.
        if (isVisibleToUser) {
            StatEvents.logPassEvent(getActivity(), "welfare_boutique_click");
        }
    }
}
