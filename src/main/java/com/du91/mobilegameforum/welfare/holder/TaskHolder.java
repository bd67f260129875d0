/*
 * Row factory and click handler for the welfare list, which mixes activity entries and plain
 * tasks. createView keeps the context and creates the progress tip and listener binder that the
 * callbacks in this package reuse. bindView fills the row from either the activity snapshot or the
 * task, and recycleView drops the listeners it bound. A tap on the task button goes through a
 * login check to TaskClickCallback, while a tap anywhere else on the row opens the detail screen
 * through performTask.
 */
package com.du91.mobilegameforum.welfare.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.mygame.ListenerBinder;
import com.du91.mobilegameforum.util.LoginHelper;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.welfare.model.ActivitySnapshot;
import com.du91.mobilegameforum.welfare.model.Task;
import com.du91.mobilegameforum.welfare.model.WelfareItem;
import com.du91.mobilegameforum.welfare.ui.AwardTextFormatter;
import com.du91.mobilegameforum.welfare.ui.TaskButtonController;
import com.du91.mobilegameforum.welfare.ui.TaskDetailLauncher;

public final class TaskHolder implements View.OnClickListener, ViewFactory {

    protected SmartImageView icon;
    protected TextView title;
    protected TextView condition;
    protected TextView content;
    protected Button button;
    protected Context context;
    /**
     * Shown by TaskClickCallback before a request and dismissed by the apply and draw result
     * callbacks; it is created once per holder in createView.
     */
    ProgressTip progressTip = null;
    protected WelfareItem item;
    /**
     * Collects the TaskButtonController listeners bound to this row so that recycleView can unbind
     * them all at once.
     */
    private ListenerBinder downloadManager;

    /**
     * Called by TaskClickCallback for statuses 1, 3 and 4 and by row taps; it relies on item
     * having been set by bindView.
     */
    final void performTask() {
        TaskDetailLauncher.launch(this.context, this.item);
    }

    @Override
    public final View createView(Context context) {
        this.context = context;
        this.progressTip = new ProgressTip(context);
        this.downloadManager = new ListenerBinder();
        View mainView = LayoutInflater.from(context).inflate(R.layout.list_task_item, null);
        this.icon = (SmartImageView) mainView.findViewById(R.id.task_icon);
        this.button = (Button) mainView.findViewById(R.id.task_button);
        this.title = (TextView) mainView.findViewById(R.id.task_title);
        this.condition = (TextView) mainView.findViewById(R.id.task_condition);
        this.content = (TextView) mainView.findViewById(R.id.task_content);
        return mainView;
    }

    @Override
    public final void bindView(Context context, Object item, View view) {
        this.item = (WelfareItem) item;
        if (this.item.isActivity) {
            ActivitySnapshot app = this.item.activity;
            if (app != null) {
                this.icon.setImageUrl(app.litPic);
                this.title.setText(app.title);
                this.condition.setText(AwardTextFormatter.buildAwardDetail(this.context, app.extCredits1, app.extCredits2, app.size));
                this.content.setText(app.descInfo);
                // logStatus 0 or 2 offers a download, and the controller reports back through
                // TaskStatusCallback; any other value shows the ended label.
                if (app.logStatus == 2 || app.logStatus == 0) {
                    this.button.setText(R.string.game_download);
                    TaskButtonController buttonController = new TaskButtonController(this.context, this.button, app);
                    this.downloadManager.bindListener(buttonController);
                    buttonController.setListener(new TaskStatusCallback(this, app));
                } else {
                    this.button.setText(R.string.task_status_end);
                }
            }
        } else {
            Task task = this.item.task;
            this.icon.setImageResource(R.drawable.task_icon_2);
            this.title.setText(task.name);
            this.condition.setText(AwardTextFormatter.buildAwardText(this.context, task.creditType, task.credits));
            this.content.setText(task.description);
            // The button text follows the task status, using the same codes TaskClickCallback
            // switches on; a status outside 0 to 4 leaves the previous text in place.
            switch (task.status) {
                case 0:
                    this.button.setText(R.string.task_status_apply);
                    break;
                case 1:
                    this.button.setText(R.string.task_status_end);
                    break;
                case 2:
                    this.button.setText(R.string.task_status_draw);
                    break;
                case 3:
                    this.button.setText(R.string.task_status_doing);
                    break;
                case 4:
                    this.button.setText(R.string.task_status_no_authority);
                    break;
            }
            // Only task rows register this holder on the button, and that registration is what
            // lets onClick send task-button taps to the login check.
            this.button.setOnClickListener(this);
        }
        view.setOnClickListener(this);
    }

    @Override
    public final void recycleView(View view) {
        downloadManager.unbindAll();
        this.icon.setImageResource(R.drawable.iconloading);
        this.button.setOnClickListener(null);
        view.setOnClickListener(null);
    }

    @Override
    public final void onClick(View view) {
        // The row view and the task button share this listener, so the view id decides the
        // outcome: the button goes through the login check and everything else opens the detail.
        switch (view.getId()) {
            case R.id.task_button:
                LoginHelper.requireLogin(this.context, new TaskClickCallback(this, view));
                return;
            default:
                performTask();
                return;
        }
    }
}
