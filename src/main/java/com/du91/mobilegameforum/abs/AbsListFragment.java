package com.du91.mobilegameforum.abs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment showing one DragListviewController list over the adapter from createAdapter(). A
 * LoadAdapter pages through its requests with this fragment as request manager; loading starts
 * when a subclass calls listController.startRefresh().
 */
public abstract class AbsListFragment extends AbsFragment {

    protected DragListviewController listController;
    private AbsAdapter adapter;

    protected abstract AbsAdapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listController = new DragListviewController(getActivity());
        adapter = createAdapter();
        if (adapter instanceof LoadAdapter) {
            ((LoadAdapter) adapter).setRequestManager(this);
            listController.setLoadAdapter((LoadAdapter) adapter);
        } else {
            listController.setAdapter(adapter);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout layout = new FrameLayout(getActivity());
        listController.attachAndRefresh(layout, false);
        return layout;
    }

    protected final AbsAdapter getAdapter() {
        return adapter;
    }

    protected final DragListviewController getListController() {
        return listController;
    }
}
