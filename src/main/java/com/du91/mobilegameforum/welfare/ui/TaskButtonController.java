/*
 * Drives one game task button from an activity snapshot. Its label and click listener come from
 * the activity's log status, whether the game is installed, and whether it was started earlier in
 * this process. The listener classes read this controller's package-private fields and call back
 * into showDrawButton and showEndedButton as the task moves on. The same state choice runs at
 * construction and again in onInstalledChanged.
 */
package com.du91.mobilegameforum.welfare.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.download.model.DownloadParams;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.store.ad.InstalledChangeListener;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.welfare.model.ActivitySnapshot;

import java.util.HashMap;
import java.util.Map;

public final class TaskButtonController implements InstalledChangeListener {
    Context context;
    private Button button;
    DownloadParams task;
    ActivitySnapshot activity;
    TaskActionListener listener = null;

    ProgressTip progressTip = null;

    /**
     * 记录已经开始了的游戏(user play)
     */
    public static Map<String, Integer> startedGames = new HashMap<String, Integer>();

    public TaskButtonController(Context ctx, Button aButton, ActivitySnapshot anAct) {
        activity = anAct;
        context = ctx;
        button = aButton;

        // The snapshot fields are mapped as they stand. pageName becomes iconUrl, which
        // resolveState checks for installation and StartClickListener launches.
        DownloadParams param = new DownloadParams();
        param.iconUrl = anAct.pageName;
        param.downloadUrl = anAct.downUrl;
        param.gameName = anAct.title;
        param.packageName = anAct.litPic;

        task = param;

        progressTip = new ProgressTip(context);

        // A logStatus of 1 marks an ended task and overrides every other state.
        if (anAct.logStatus == 1) {
            showEndedButton();
        } else {
            switch (resolveState()) {
                case 1:
                    showDownloadButton();
                    // With no download URL the label reads download_failure, but the download
                    // listener stays attached and ignores taps.
                    if (StringUtils.isEmpty(task.downloadUrl)) {
                        button.setText(R.string.download_failure);
                    }
                    break;
                case 2:
                    if (StringUtils.isEmpty(task.downloadUrl)) {
                        button.setText(R.string.download_failure);
                    }
                    showUpdateButton();
                    break;
                case 3:
                    // An installed game already launched from a start button goes straight to the
                    // draw state, and otherwise it needs a start first.
                    Integer integer = startedGames.get(anAct.pageName);
                    if (integer != null) {
                        showDrawButton();
                    } else {
                        showStartButton();
                    }
                    break;
                default:
                    button.setOnClickListener(null);
                    button.setVisibility(View.GONE);
                    break;

            }
        }

    }

    /**
     *
     * @return
     * 1:请下载
     * 3:可以启动
     */
    private int resolveState() {
        // Only 1 (not installed) or 3 (installed) can come back, depending on whether the package
        // named by task.iconUrl is installed.
        int iconState = 1;

        if (InstalledAppStore.getInstance().isPackageInstalled(context, task.iconUrl)) {
            InstalledAppStore.getInstance();
            iconState = 3;
        }

        return iconState;
    }

    /**
     * 请更新
     */
    private void showUpdateButton() {
        if (button != null) {
            button.setOnClickListener(new UpdateClickListener(this));
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.game_update);
        }
    }

    /**
     * 请下载
     */
    private void showDownloadButton() {
        if (button != null) {
            button.setOnClickListener(new DownloadClickListener(this));
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.game_download);
        }
    }


    /**
     * 可以启动
     */
    private void showStartButton() {
        if (button != null) {
            button.setOnClickListener(new StartClickListener(this));
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.game_start);
        }
    }


    /**
     * 可以领取
     */
     void showDrawButton() {
        if (button != null) {
            // Reached from the constructor, from onInstalledChanged, and from StartClickListener
            // after a launch.
            button.setOnClickListener(new DrawClickListener(this));
            button.setVisibility(View.VISIBLE);

            button.setText(R.string.task_status_draw);
        }
    }

    /**
     * 已经结束
     */
    void showEndedButton() {
        if (button != null) {
            button.setOnClickListener(null);
            button.setVisibility(View.VISIBLE);

            button.setText(R.string.task_status_end);
        }
    }


    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInstalledChanged() {
        // Keeps an ended task ended. TaskRequestCallback sets logStatus to 1 after a successful
        // draw, so later install changes keep this label.
        if (activity.logStatus == 1) {
            showEndedButton();
            return;
        }
        // Same state choice as the constructor, except that an empty download URL does not swap in
        // the download_failure label here.
        int status = resolveState();

        switch (status) {
            case 1:
                showDownloadButton();
                break;
            case 2:
                showUpdateButton();
                break;
            case 3:
                Integer integer = startedGames.get(activity.pageName);
                if (integer != null) {
                    showDrawButton();
                } else {
                    showStartButton();
                }
                break;
            default:
                button.setOnClickListener(null);
                button.setVisibility(View.GONE);
                break;
        }

    }
}
