/*
 * Fragment for the posts tab, built the same way as the replies tab but with a MyThreadAdapter.
 * onViewReady finds the container, gives the adapter this fragment as its request manager, and
 * attaches a DragListviewController that loads and shows the pages.
 */
package com.du91.mobilegameforum.mydynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.mydynamic.adapter.MyThreadAdapter;

public class MyThreadFragment extends AbsFragment {

    private ViewGroup container;

    private DragListviewController listController;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_container_layout, container, false);
    }

    @Override
    protected final void onViewReady(View root) {
        container = (ViewGroup) root.findViewById(R.id.container);

        MyThreadAdapter adapter = new MyThreadAdapter(getActivity());
        // The fragment acts as request manager, so the adapter's page requests belong to this
        // fragment.
        adapter.setRequestManager(this);

        listController = new DragListviewController(getActivity());
        listController.setLoadAdapter(adapter);

        // Attaching happens last, once the controller already has its adapter.
        listController.attachTo(container);
    }


}
