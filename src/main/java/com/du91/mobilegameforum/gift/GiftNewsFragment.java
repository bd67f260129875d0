/*
 * Shows the gift news list as a pager page. onCreate builds a DragListviewController fed by a
 * GiftNewsAdapter, onViewReady attaches it to the layout's container, and the list refreshes when
 * the tab becomes visible while still empty. Scroll offsets from the parent are ignored.
 */
package com.du91.mobilegameforum.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.gift.adapter.GiftNewsAdapter;
import com.du91.mobilegameforum.view.PagerStateListener;

public class GiftNewsFragment extends AbsFragment implements PagerStateListener {

    private DragListviewController listController;
    private GiftNewsAdapter newsAdapter;
    private ViewGroup listContainer;
    
    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_listview_layout, parent, false);
    }

    @Override
    protected final void onViewReady(View root) {
        this.listContainer = (ViewGroup) root.findViewById(R.id.listview_layout);
        // listController already exists here because onCreate runs before the view is ready.
        this.listController.attachAndRefresh(listContainer, false);
    }

    @Override
    public final void scrollToOffset(int offset, boolean smooth) {
        
    }

    @Override
    public final boolean isListAtTop() {
        try {
            return this.listController.getListView().getFirstVisiblePosition() == 0;
        } catch (Exception e) {
            // Any failure reading the list counts as being at the top, which leaves the parent
            // free to scroll.
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listController = new DragListviewController(getActivity());
        newsAdapter = new GiftNewsAdapter(getActivity());
        newsAdapter.setRequestManager(this);
        listController.setLoadAdapter(newsAdapter);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatEvents.logPassEvent(getActivity(), "gift_news_click");
            // The null check covers visibility calls that arrive before onCreate. An empty adapter
            // triggers a refresh; a filled one is kept.
            if (this.newsAdapter != null && this.newsAdapter.getCount() == 0) {
                listController.startRefresh();
            }
        }
    }
    
}
