/*
 * Shows the flower gain log as a list on a titled page. It uses the same container layout and list
 * controller as the credit log page, but has no header row. initView logs a stat event, creates a
 * FlowerLogAdapter with this activity as request manager, and lets a DragListviewController attach
 * the list to the container.
 */
package com.du91.mobilegameforum.personalcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.personalcenter.adapter.FlowerLogAdapter;

/**
 * 花瓣获取记录
 */
public class FlowerLogActivity extends AbsTitleActivity {
    private ViewGroup container;
    private DragListviewController listController;

    public static void start(Context context) {
        ActivityLauncher.launch(context, FlowerLogActivity.class);
    }

    @Override
    protected final void initView(View contentView) {
        StatEvents.logPassEvent(this, "user_flower_click");

        container = (ViewGroup) contentView.findViewById(R.id.container);

        FlowerLogAdapter adapter = new FlowerLogAdapter(this);
        adapter.setRequestManager(this);
        listController = new DragListviewController(this);
        // The adapter is set before attachTo, the same order the credit log page uses.
        listController.setLoadAdapter(adapter);
        listController.attachTo(container);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_container_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.user_info_flower_log);
    }
}
