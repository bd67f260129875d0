/*
 * Lists stored downloads with status 0 in a drag list driven by DownloadingAdapter, and keeps a
 * header with their count and a start-all or pause-all switch. The list is reloaded from the store
 * on resume and whenever the fragment becomes visible in the pager. If the download service is not
 * connected, it is bound and a weakly referenced connect listener refreshes the adapter on the UI
 * thread on connect and disconnect. onCountChanged, the ProgressCallback method registered with
 * the adapter, decides what the switch shows and does.
 */
package com.du91.mobilegameforum.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.download.adapter.DownloadingAdapter;
import com.du91.mobilegameforum.download.adapter.ProgressCallback;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.lang.ref.WeakReference;

public class DownloadingFragment extends AbsFragment implements ProgressCallback {

    private DragListviewController dragController;

    private ViewGroup container;

    /**
     * Package-visible so the click listeners and runnables here can read it; null until
     * onViewReady runs.
     */
    DownloadingAdapter adapter;

    private TextView taskNumberView;

    private TextView startPauseAllView;

    /**
     * Both click listeners are created once and swapped onto startPauseAllView by onCountChanged.
     */
    private View.OnClickListener pauseAllListener = new PauseAllClickListener(this);

    private View.OnClickListener startAllListener = new StartAllClickListener(this);

    /**
     * ResumeAllRunnable reposts this same instance while the adapter reports restarting.
     */
    Runnable refreshRunnable = new ResumeAllRunnable(this);

    // Lets the package's listeners and runnables post through the fragment's handler.
    final void postRefreshDelayed(Runnable runnable, long delayMillis) {
        postToHandlerDelayed(runnable, delayMillis);
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_downloading_layout, container, false);
    }

    @Override
    protected final void onViewReady(View view) {

        startPauseAllView = (TextView) view.findViewById(R.id.start_pause_all);

        taskNumberView = (TextView) view.findViewById(R.id.task_number);
        // Initial count read straight from the store; onCountChanged overwrites it later.
        taskNumberView.setText(String.valueOf(DownloadInfoStore.getInstance().queryByStatus(getActivity(), 0).size()));

        for (DownloadTask task : DownloadInfoStore.getInstance().queryByStatus(getActivity(), 0)) {
        }
        container = (ViewGroup) view.findViewById(R.id.container);
        adapter = new DownloadingAdapter(getActivity(), DownloadInfoStore.getInstance().queryByStatus(getActivity(), 0));
        adapter.setProgressCallback(this);
        dragController = new DragListviewController(getActivity());
        dragController.disableEmptyState();
        dragController.setAdapter(adapter);
        dragController.attachAndRefresh(container, false);

        // Registers only when the download service is not connected. Any earlier listener from this
        // fragment is removed first, so at most one stays registered.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            // A weak reference lets the listener skip refreshing once this fragment has been
            // collected.
            final WeakReference reference = new WeakReference(this);
            if (downloadListener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
            }
            downloadListener = new FragmentDownloadListener(this, reference);
            FileDownloader.getImpl().addServiceConnectListener(downloadListener);
        }

        adapter.notifyProgress();
    }

    private FileDownloadConnectListener downloadListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops connect callbacks from reaching this fragment after it is
        // destroyed.
        FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
        downloadListener = null;
        adapter.clearTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up tasks added or finished while the fragment was paused.
        adapter.setItems(DownloadInfoStore.getInstance().queryByStatus(getActivity(), 0));
        adapter.notifyDataSetChanged();
        adapter.notifyProgress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter null check covers the pager setting the hint before onViewReady has built
        // the adapter.
        if (isVisibleToUser && adapter != null) {
            adapter.setItems(DownloadInfoStore.getInstance().queryByStatus(getActivity(), 0));
            adapter.notifyDataSetChanged();
            adapter.notifyProgress();
        }
    }

    public final void refreshAdapter() {
        if (adapter != null) {
            // Posted to the UI thread because connect callbacks call this, and the list views must
            // be changed on that thread.
            getActivity().runOnUiThread(new NotifyAdapterRunnable(this));
        }
    }

    @Override
    public final void onCountChanged(int all, int downloading, int completed) {
        taskNumberView.setText(String.valueOf(all));
        // With no tasks the switch is hidden, leaving only the zero count.
        if (all == 0) {
            startPauseAllView.setVisibility(View.GONE);
        }
        else {
            startPauseAllView.setVisibility(View.VISIBLE);
            // True when every unfinished task is downloading, e.g. all 5, completed 2, downloading 3. Text
            // and listener change together, so the label always names the action bound to it.
            if (all - completed == downloading) {
                startPauseAllView.setText(R.string.download_pause_all);
                startPauseAllView.setOnClickListener(pauseAllListener);
            }
            else {
                startPauseAllView.setText(R.string.download_start_all);
                startPauseAllView.setOnClickListener(startAllListener);
            }
        }
    }
}
