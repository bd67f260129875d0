/*
 * Detail screen for one welfare item passed in the intent extra task_detail, which holds either an
 * activity snapshot or a task. An activity is shown at once in the first detail layout, with a
 * download button driven by TaskButtonController. A task is fetched with TaskViewRequest and shown
 * by showTask in the second layout. The action button goes through a login check, and
 * onButtonClick then sends an apply or draw request chosen by the task status. Touches also feed a
 * gesture detector, and closing the screen plays a bottom close animation.
 */
package com.du91.mobilegameforum.welfare;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsLoadingActivity;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.mygame.ListenerBinder;
import com.du91.mobilegameforum.util.ActionThrottle;
import com.du91.mobilegameforum.util.LoginHelper;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.welfare.model.ActivitySnapshot;
import com.du91.mobilegameforum.welfare.model.Task;
import com.du91.mobilegameforum.welfare.model.WelfareItem;
import com.du91.mobilegameforum.welfare.parser.TaskStatusParser;
import com.du91.mobilegameforum.welfare.request.TaskApplyRequest;
import com.du91.mobilegameforum.welfare.request.TaskDrawRequest;
import com.du91.mobilegameforum.welfare.request.TaskViewRequest;
import com.du91.mobilegameforum.welfare.ui.AwardTextFormatter;
import com.du91.mobilegameforum.welfare.ui.TaskButtonController;

public class TaskDetailActivity extends AbsLoadingActivity {
    protected TextView conditionText;
    private View detailLayout1;
    private View detailLayout2;
    private GestureDetector gestureDetector;
    protected SmartImageView icon;
    private TextView contentText;
    ProgressTip progressDialog = null;
    protected Button actionButton;
    /**
     * Holds the TaskButtonController bound in initData until onDestroy unbinds it.
     */
    private ListenerBinder downloadManager;
    protected TextView titleText;
    /**
     * Item taken from the intent; initData and the button handlers read its activity and task
     * members.
     */
    protected WelfareItem task;

    /**
     * awardType 1 picks the gold message and every other value picks task_draw_success_moe, with
     * amount filled into the string.
     */
    static void showDrawSuccess(TaskDetailActivity activity, int awardType, int amount) {
        if (awardType == 1) {
            ToastUtils.show(activity, activity.getString(R.string.task_draw_success_gold, amount));
        } else {
            ToastUtils.show(activity, activity.getString(R.string.task_draw_success_moe, amount));
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_task_detail_layout;
    }

    @Override
    protected final void onViewInflated(View view) {
        // Read first, because initData depends on it.
        this.task = (WelfareItem) getIntent().getSerializableExtra("task_detail");
        this.progressDialog = new ProgressTip(this);
        this.downloadManager = new ListenerBinder();
        this.icon = (SmartImageView) view.findViewById(R.id.task_icon);
        this.actionButton = (Button) view.findViewById(R.id.task_button);
        this.titleText = (TextView) view.findViewById(R.id.task_title);
        this.conditionText = (TextView) view.findViewById(R.id.task_condition);
        this.detailLayout1 = view.findViewById(R.id.task_detail_1_layout);
        this.detailLayout2 = view.findViewById(R.id.task_detail_2_layout);
        this.contentText = (TextView) view.findViewById(R.id.task_content);
        // Only the close layout gets a listener here; showTask adds the action button's listener.
        setClickListeners(view, R.id.btn_close_layout);
        // Runs after all views are found, because it fills them.
        initData();
        // Created after initData, in time for the first dispatchTouchEvent.
        this.gestureDetector = new GestureDetector(this, new SwipeToFinishListener(this));
    }

    /**
     * Fills the second detail layout from the item's task and the parser's message, then hides
     * loading. With no task nothing changes and the loading view stays.
     */
    protected final void showTask(TaskStatusParser parser) {
        Task task = this.task.task;
        if (task != null) {
            this.icon.setImageResource(R.drawable.task_icon_2);
            this.titleText.setText(task.name);
            this.conditionText.setText(AwardTextFormatter.buildAwardText(this, task.creditType, task.credits));
            // The status sets the button label: 0 apply, 1 ended, 2 draw, 3 in progress, 4 no
            // authority. Other values keep the current label, and onButtonClick acts only on 0 and
            // 2.
            switch (task.status) {
                case 0:
                    this.actionButton.setText(R.string.task_status_apply);
                    break;
                case 1:
                    this.actionButton.setText(R.string.task_status_end);
                    break;
                case 2:
                    this.actionButton.setText(R.string.task_status_draw);
                    break;
                case 3:
                    this.actionButton.setText(R.string.task_status_doing);
                    break;
                case 4:
                    this.actionButton.setText(R.string.task_status_no_authority);
                    break;
                default:
                    break;
            }
            this.actionButton.setOnClickListener(this);
            this.detailLayout1.setVisibility(View.GONE);
            this.detailLayout2.setVisibility(View.VISIBLE);
            this.contentText.setText(parser.message);
            hideLoading();
        }
    }

    @Override
    protected final void initData() {
        // An activity takes precedence over a task when both are set.
        ActivitySnapshot activity = this.task.activity;
        if (activity != null) {
            this.icon.setImageUrl(activity.litPic);
            this.titleText.setText(activity.title);
            this.conditionText.setText(AwardTextFormatter.buildAwardDetail(this, activity.extCredits1, activity.extCredits2, activity.size));
            // logStatus 0 or 2 gives a download button driven by the controller; any other value
            // shows the ended label and binds no controller.
            if (activity.logStatus == 2 || activity.logStatus == 0) {
                this.actionButton.setText(R.string.game_download);
                TaskButtonController controller = new TaskButtonController(this, this.actionButton, activity);
                this.downloadManager.bindListener(controller);
                controller.setListener(new TaskStatusCallback(this, activity));
            } else {
                this.actionButton.setText(R.string.task_status_end);
            }
            this.detailLayout1.setVisibility(View.VISIBLE);
            this.detailLayout2.setVisibility(View.GONE);
            hideLoading();
            return;
        }
        Task task = this.task.task;
        // The task's details are requested for the current uid; loading stays visible while the
        // request runs, and showTask hides it.
        if (task != null) {
            showLoading();
            onNewRequestHandle(TaskViewRequest.create(this, AccountManager.instance().getUid(), task.taskId).execute(new TaskDetailCallback(this, task)));
            return;
        }
        // With neither member set, the empty state is shown.
        showEmpty();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so every event still reaches the views through super.
        this.gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the bottom close animation replaces the default transition.
        overridePendingTransition(R.anim.activity_bottom_close_in, R.anim.activity_bottom_close_out);
    }

    /**
     * Acts on the item's task by status: 0 sends an apply request, 2 a draw request, and any other
     * status does nothing. Calls are ignored while ActionThrottle denies them, and the progress
     * dialog is shown before each request.
     */
    public void onButtonClick(View v) {
        if (ActionThrottle.tryAcquire()) {
            Task task;
            switch (this.task.task.status) {
                case 0:
                    task = this.task.task;
                    if (task != null) {
                        AccountToken token = AccountManager.instance().getAccountToken();
                        // Without a token, status 0 does nothing, while status 2 below shows
                        // need_login.
                        if (token != null) {
                            this.progressDialog.show();
                            onNewRequestHandle(TaskApplyRequest.create(this, token.getUid(), token.getNickname(), task.taskId).execute(new TaskAcceptCallback(this, task)));
                            return;
                        }
                        return;
                    }
                    return;
                case 2:
                    task = this.task.task;
                    if (task != null) {
                        AccountToken account = AccountManager.instance().getAccountToken();
                        if (account != null) {
                            this.progressDialog.show();
                            onNewRequestHandle(TaskDrawRequest.create(this, account.getUid(), account.getNickname(), task.taskId).execute(new TaskCancelCallback(this, task)));
                            return;
                        }
                        ToastUtils.show(this, R.string.need_login);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Reached through ButtonCallback after a fresh login: the item is loaded again for the user
     * now logged in, whose status decides the button.
     */
    final void onLogin() {
        initData();
    }

    @Override
    public void onClick(View v) {
        // super runs the base class's click handling first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.task_button:
                // The button's work is handed to ButtonCallback through LoginHelper.requireLogin
                // instead of running here.
                LoginHelper.requireLogin(this, new ButtonCallback(this, v));
                return;
            case R.id.btn_close_layout:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller bound in initData.
        this.downloadManager.unbindAll();
    }
}
