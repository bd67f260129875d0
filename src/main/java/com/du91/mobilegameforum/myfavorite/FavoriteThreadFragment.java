/*
 * Lists the user's favorite threads and lets each be deleted. A DragListviewController attached to
 * the layout's container displays the adapter's data. A tapped item reaches onValue, is kept in
 * selectedItem and triggers a confirmation dialog. Confirming sends DeleteFavoriteRequest, and
 * FavoriteThreadDeleteCallback uses this fragment's fields to finish.
 */
package com.du91.mobilegameforum.myfavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.lib.request.RequestHandleListener;
import com.du91.mobilegameforum.myfavorite.adapter.FavoriteThreadAdapter;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;
import com.du91.mobilegameforum.myfavorite.request.DeleteFavoriteRequest;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.OperationDialog;
import com.du91.mobilegameforum.view.dialog.OperationDialogListener;

public class FavoriteThreadFragment extends AbsFragment implements ValueCallback2, OperationDialogListener {

    private ViewGroup container;
    /**
     * The controller owns the list view inside container and gets its data from adapter.
     */
    private DragListviewController listController;

    /** 我的收藏适配器 */
    FavoriteThreadAdapter adapter;

    /** 删除收藏数据 */
    private OperationDialog deleteDialog;

    /**
     * This is the item the pending deletion applies to, set in onValue and read by the delete
     * callback.
     */
    FavoriteItem selectedItem;

    /**
     * It is built on first use in onDelete, reused after that, and dismissed by the callback.
     */
    ProgressTip progressTip;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        // 创建页面
        return inflater.inflate(R.layout.activity_container_layout, container, false);
    }

    @Override
    protected final void onViewReady(View view) {
        deleteDialog = new OperationDialog(getActivity(), true, false);
        deleteDialog.setListener(this);

        container = (ViewGroup) view.findViewById(R.id.container);

        adapter = new FavoriteThreadAdapter(getActivity(), this);
        // This cast relies on the fragment also being a RequestHandleListener.
        adapter.setRequestManager((RequestHandleListener) this);

        listController = new DragListviewController(getActivity());
        listController.setLoadAdapter(adapter);
        // The adapter must be set before attachTo so the attached list has a data source.
        listController.attachTo(container);
    }

    @Override
    public final void onValue(Object value) {
        selectedItem = ((FavoriteItem) value);
        deleteDialog.show();
    }

    @Override
    public final void onDelete() {
        // This check skips deletion if onViewReady has not yet created the adapter.
        if (adapter != null) {
            // 显示删除中的进度提示
            if (progressTip == null) {
                progressTip = (new ProgressTip(getActivity(), getString(R.string.deleting)));
            }
            progressTip.show();
            // 删除收藏的接口
            DeleteFavoriteRequest.create(getActivity(), selectedItem.favId).execute(new FavoriteThreadDeleteCallback(this));
        }
    }

    @Override
    public final void onAccuse() {

    }

}
