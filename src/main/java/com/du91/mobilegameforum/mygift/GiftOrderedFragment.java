/*
 * Shows the gifts the user has ordered, merging server order state with locally stored gift
 * reminders. A list refresh runs OrderLoadListener, which asks GiftReminderStore for stored gift
 * ids; onGiftIds either sends CheckGiftRequest with them or just redraws the list. The request
 * result either updates stored statuses or, on failure, loads the stored gifts as they are, and
 * onGifts fills the adapter, marks the gifts read and posts a list redraw.
 */
package com.du91.mobilegameforum.mygift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.mygift.adapter.MyGiftOrderAdapter;
import com.du91.mobilegameforum.mygift.model.GiftInfo;
import com.du91.mobilegameforum.mygift.parser.OrderListParser;
import com.du91.mobilegameforum.mygift.request.CheckGiftRequest;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.store.ad.GiftQueryCallback;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;

import java.util.List;

public class GiftOrderedFragment extends AbsFragment implements ResponseCallback<OrderListParser>,
        GiftQueryCallback {
    /**
     * Read by OrderReloadTask in the same package to redraw the list.
     */
    protected DragListviewController listController;
    protected MyGiftOrderAdapter adapter;
    private ViewGroup listContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giftordered_layout, container, false);

        listContainer = (ViewGroup) view.findViewById(R.id.listview_layout);

        listController = new DragListviewController(getActivity());
        adapter = new MyGiftOrderAdapter(getActivity());
        listController.setAdapter(adapter);
        listController.setStateListener(new OrderLoadListener(this));
        // Opened straight on this tab, the tab was made visible before its view existed.
        listController.attachAndRefresh(listContainer, getUserVisibleHint());

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until onCreateView has run, so an early visibility change does nothing;
        // only an empty list triggers a refresh, so returning to a filled tab does not reload it.
        if (isVisibleToUser && adapter != null && adapter.getCount() == 0) {
            listController.startRefresh();
        }
    }

    @Override
    public final void onEmpty() {
        GiftReminderStore.getInstance().loadAllGifts(getActivity(), this);
    }

    @Override
    public final void onResult(int statusCode, Response<OrderListParser> response) {
        // A non-null message means the request failed; it is not displayed, and the stored gifts
        // are loaded instead.
        String msg = AuthProtocol.getErrorMessage(getActivity(), statusCode, response, R.string.load_failed);
        if (msg != null) {
            GiftReminderStore.getInstance().loadAllGifts(getActivity(), this);
        } else {
            OrderListParser body = response.body;
            GiftReminderStore.getInstance().updateGiftStatus(getActivity(), body.orders, this);
        }
    }

    @Override
    public final void onGiftIds(String idsString) {
        // An empty id string means there is nothing to check, so the list is only redrawn.
        if (idsString.length() > 0) {
            CheckGiftRequest.create(getActivity(), idsString).execute(this);            
        } else {
            listController.notifyDataChanged();
        }
    }

    @Override
    public final void onGifts(List<GiftInfo> items) {
        adapter.setItems(items);
        GiftReminderStore.getInstance().markRead(getActivity(), items);
        // The redraw goes through postToHandler rather than a direct call to listController.
        postToHandler(new OrderReloadTask(this));
    }

}
