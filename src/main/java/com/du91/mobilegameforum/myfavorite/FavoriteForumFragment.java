/*
 * Shows the user's favorite forums in a pull-to-refresh grid and lets each one be deleted. The
 * adapter reports a tapped item through onValue, which stores it in selectedItem and opens a
 * confirmation dialog. The dialog's onDelete shows a progress tip and sends DeleteFavoriteRequest.
 * FavoriteForumDeleteCallback then reads selectedItem, progressTip and adapter from this fragment
 * to finish the deletion.
 */
package com.du91.mobilegameforum.myfavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.lib.request.RequestHandleListener;
import com.du91.mobilegameforum.lib.pulltoreflash.PullToRefreshGridView;
import com.du91.mobilegameforum.lib.pulltoreflash.PullToRefreshBase;
import com.du91.mobilegameforum.myfavorite.adapter.FavoriteForumAdapter;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;
import com.du91.mobilegameforum.myfavorite.request.DeleteFavoriteRequest;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.OperationDialog;
import com.du91.mobilegameforum.view.dialog.OperationDialogListener;

public class FavoriteForumFragment extends AbsFragment implements ValueCallback2, OperationDialogListener {

    /**
     * 收藏版块的列表
     */
    PullToRefreshGridView gridView;

    /**
     * Also read by the pull, load-state and delete helper classes, which is why it is
     * package-private.
     */
    FavoriteForumAdapter adapter;

    /** 删除收藏数据 */
    private OperationDialog deleteDialog;

    /**
     * Holds the last item passed to onValue, and the delete callback removes this item after the
     * server confirms.
     */
    FavoriteItem selectedItem;

    /**
     * Created on the first deletion and reused for later ones; FavoriteForumDeleteCallback
     * dismisses it.
     */
    ProgressTip progressTip;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        // 创建页面
        return inflater.inflate(R.layout.fragment_favorite_forums_layout, container, false);
    }

    @Override
    protected final void onViewReady(View view) {
        // The dialog routes its choices back to this fragment's onDelete and onAccuse.
        deleteDialog = new OperationDialog(getActivity(), true, false);
        deleteDialog.setListener(this);

        gridView = (PullToRefreshGridView) view.findViewById(R.id.favorite_forums_grid);

        // The empty view needs explicit layout params because it is inflated without a parent.
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_empty_layout, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adapter = new FavoriteForumAdapter(getActivity(), this);
        // This cast needs the fragment itself to be a RequestHandleListener; otherwise it throws
        // at runtime.
        adapter.setRequestManager((RequestHandleListener) this);
        adapter.setLoadStateListener(new FavoriteForumRefreshListener(this));
        gridView.setAdapter(adapter);
        // Only pulling at the list end is enabled, and that pull loads the next page;
        // FavoriteForumRefreshListener.onNoMore turns the mode off once no pages remain.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gridView.setOnRefreshListener(new FavoriteForumPullListener(this));
        gridView.setEmptyView(emptyView);
        // The first page loads here, after the adapter, listeners and empty view are all in place.
        adapter.refresh();
    }

    @Override
    public final void onValue(Object value) {
        // The item must be stored before the dialog shows, because onDelete reads it when the user
        // confirms.
        selectedItem = ((FavoriteItem) value);
        deleteDialog.show();
    }

    @Override
    public final void onDelete() {
        // The adapter is only null before onViewReady has run, and in that case nothing happens.
        if (adapter != null) {
            // 显示删除中的进度提示
            if (progressTip == null) {
                progressTip = (new ProgressTip(getActivity(), getString(R.string.deleting)));
            }
            progressTip.show();
            // 删除收藏的接口
            DeleteFavoriteRequest.create(getActivity(), selectedItem.favId).execute(new FavoriteForumDeleteCallback(this));
        }
    }

    /**
     * The dialog's second action has no effect on this screen.
     */
    @Override
    public final void onAccuse() {

    }

}
