/*
 * Shows the user's credit log as a list on a titled page that uses the shared container layout.
 * initView logs a stat event and inflates a header row. It then gives the header and a
 * CreditLogAdapter, with this activity as request manager, to a DragListviewController, which
 * attaches the list to the container. The controller field keeps that wiring referenced.
 */
package com.du91.mobilegameforum.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.personalcenter.adapter.CreditLogAdapter;

/**
 * 虫币日志的View
 */
public class CreditLogActivity extends AbsTitleActivity {

    /**
     * 虫币日志列表容器
     */
    private ViewGroup container;
    /**
     * List的头View
     */
    private View headerView;
    private DragListviewController listController;

    public static void start(Context context) {
        ActivityLauncher.launch(context, CreditLogActivity.class);
    }

    @Override
    protected final void initView(View contentView) {
        StatEvents.logPassEvent(this, "user_credit_click");

        container = (ViewGroup) contentView.findViewById(R.id.container);

        // The header is inflated without a parent, so its XML root's layout params are not
        // applied. It reaches the list only through the controller.
        headerView = LayoutInflater.from(this).inflate(R.layout.list_credit_header_layout, null);
        CreditLogAdapter adapter = new CreditLogAdapter(this);
        adapter.setRequestManager(this);
        listController = new DragListviewController(this);
        // The header goes to the controller before the adapter is set and the list is attached to
        // the container.
        listController.addHeader(headerView);
        listController.setLoadAdapter(adapter);
        listController.attachTo(container);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.user_credit_log);
    }
}
