/*
 * Shows the recommended gift cards as the first pager page of GiftFragment and holds no data of
 * its own. showGiftItems sets the adapter's items to the parent's card list and notifies the list
 * controller. It is reached three ways: when the view is ready, when the page becomes visible with
 * an empty adapter, and from GiftFragment once home data is loaded. Whichever of view and data
 * comes last fills the list.
 */
package com.du91.mobilegameforum.gift;

import android.support.v4.app.Fragment;
import android.view.View;

import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.AbsListFragment;
import com.du91.mobilegameforum.gift.adapter.GiftIndexAdapter;
import com.du91.mobilegameforum.gift.model.GiftCard;
import com.du91.mobilegameforum.view.PagerStateListener;

import java.util.List;

public class GiftRecommendFragment extends AbsListFragment implements PagerStateListener {

    @Override
    protected final AbsAdapter createAdapter() {
        return new GiftIndexAdapter(getActivity());
    }
    
    @Override
    public final void scrollToOffset(int offset, boolean smooth) {
        
    }
    
    @Override
    public final boolean isListAtTop() {
        try {
            return this.getListController().getListView().getFirstVisiblePosition() == 0;
        } catch (Exception e) {
            // A list that cannot be read counts as being at the top.
            return true;
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatEvents.logPassEvent(getActivity(), "gift_recommend_click");
            // Filled only while empty, from the parent's live list. The parent also calls
            // showGiftItems when its data arrives.
            if (this.getAdapter() != null && this.getAdapter().getCount() == 0) {
                showGiftItems();
            }
        }
    }

    @Override
    protected final void onViewReady(View view) {
        // Covers home data that arrived before this view existed.
        showGiftItems();
    }

    /**
     * Shows the parent's live card list. Outside a GiftFragment parent, or before onCreate, no
     * items are set.
     */
    final void showGiftItems() {
        Fragment parent = this.getParentFragment();
        if (this.getAdapter() != null && parent instanceof GiftFragment) {
            List<GiftCard> items = ((GiftFragment) parent).getGiftItems();
            this.getAdapter().setItems(items);
            this.getListController().notifyDataChanged();
        }
    }
    
}
