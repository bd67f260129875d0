/*
 * Lists the gifts the user has received, or a login prompt when nobody is logged in. onCreateView
 * builds the list controller with a MyGiftListAdapter, and onResume switches between prompt and
 * list and sets the adapter's fid from the account token. A refresh starts only when someone is
 * logged in and the list is empty.
 */
package com.du91.mobilegameforum.mygift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.account.LoginActivity;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.mygift.adapter.MyGiftListAdapter;

public class GiftSignedFragment extends AbsFragment {
    public DragListviewController listController;
    protected MyGiftListAdapter adapter;
    private View unloginLayout;
    private ViewGroup listContainer;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
          // Tapping the prompt opens the login screen; coming back runs onResume, which shows the
          // list once logged in.
          case R.id.unlogin_layout:
            navigateTo(LoginActivity.class);
            return;
          default:
            //do nothing
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giftsigned_layout, container, false);

        unloginLayout = view.findViewById(R.id.unlogin_layout);

        setClickListeners(view, R.id.unlogin_layout);

        listContainer = (ViewGroup) view.findViewById(R.id.listview_layout);

        listController = new DragListviewController(getActivity());
        // The adapter starts with an empty fid; onResume replaces it with the account token before
        // starting its own refresh.
        adapter = new MyGiftListAdapter(getActivity(), "");
        adapter.setRequestManager(this);
        listController.setLoadAdapter(adapter);
        // Passed false, unlike the ordered tab's visibility hint; loading is left to onResume and
        // setUserVisibleHint, which check login first.
        listController.attachAndRefresh(listContainer, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AccountManager.instance().isLoggedIn()) {
            String fid = AccountManager.instance().getToken();
            adapter.setFid(fid);
            if (adapter.getCount() == 0) {
                listController.startRefresh();
            }
            unloginLayout.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            unloginLayout.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same guard as onResume plus the null check, because this can run before onCreateView has
        // created the adapter.
        if (isVisibleToUser
                &&  AccountManager.instance().isLoggedIn()
                && adapter != null && adapter.getCount() == 0) {
            listController.startRefresh();
        }
    }
}
