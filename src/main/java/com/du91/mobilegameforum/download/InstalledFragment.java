/*
 * Lists stored downloads with status 1 in a drag list and shows how many there are. On first view
 * it deletes every such row whose package is no longer found on the device, then builds the
 * adapter and count from what remains. On resume and on becoming visible in the pager it reloads
 * the rows and takes the count from the adapter, without pruning again.
 */
package com.du91.mobilegameforum.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.download.adapter.InstalledAdapter;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;

public class InstalledFragment extends AbsFragment {

    private DragListviewController dragController;

    private ViewGroup container;

    private TextView taskNumberView;

    private InstalledAdapter adapter;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_installed_layout, container, false);
    }

    @Override
    protected final void onViewReady(View view) {

        // Pruning before the adapter is built keeps rows for uninstalled packages out of the list
        // and out of the count.
        for (DownloadTask downloadTask : DownloadInfoStore.getInstance().queryByStatus(getActivity(), 1)) {
            if (PackageUtils.getPackageInfo(getActivity(), downloadTask.pageName) == null) {
                DownloadInfoStore.getInstance().deleteById(getActivity(), downloadTask.id);
            }
        }

        taskNumberView = (TextView) view.findViewById(R.id.task_number);
        container = (ViewGroup) view.findViewById(R.id.container);
        adapter = new InstalledAdapter(getActivity(), DownloadInfoStore.getInstance().queryByStatus(getActivity(), 1));
        dragController = new DragListviewController(getActivity());
        dragController.disableEmptyState();
        dragController.setAdapter(adapter);
        dragController.attachAndRefresh(container, false);
        // Queried after pruning, so e.g. four rows with one package gone shows 3.
        taskNumberView.setText(String.valueOf(DownloadInfoStore.getInstance().queryByStatus(getActivity(), 1).size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setItems(DownloadInfoStore.getInstance().queryByStatus(getActivity(), 1));
        adapter.notifyDataSetChanged();
        taskNumberView.setText(String.valueOf(adapter.getCount()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers the hint arriving before onViewReady has built the adapter.
        if (isVisibleToUser && adapter != null) {
            adapter.setItems(DownloadInfoStore.getInstance().queryByStatus(getActivity(), 1));
            adapter.notifyDataSetChanged();
            taskNumberView.setText(String.valueOf(adapter.getCount()));
        }
    }
}
