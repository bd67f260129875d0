package com.du91.mobilegameforum.mymessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.RemindService;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.OnCountChangedListener;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.mymessage.action.MyMessageCheckNewAction;
import com.du91.mobilegameforum.mymessage.adapter.MyMessageListAdapter;
import com.du91.mobilegameforum.mymessage.model.MyMessage;

public class MyMessageListActivity extends AbsTitleActivity implements OnCountChangedListener {
    public static void start(Context context) {
        ActivityLauncher.launch(context, MyMessageListActivity.class);
    }

    private ViewGroup listViewLayout;
    private DragListviewController listController;
    private MyMessageListAdapter adapter;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_listview_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_mymessage);
    }

    @Override
    protected final void initView(View contentView) {
        StatEvents.logPassEvent(this, "user_message_click");
        listViewLayout = (ViewGroup) findViewById(R.id.listview_layout);
        listController = new DragListviewController(this);
        adapter = new MyMessageListAdapter(this);
        adapter.setRequestManager(this);
        listController.setLoadAdapter(adapter, this);
        listController.attachTo(listViewLayout);
        RemindService.startMyMessageReminder(this, 1);
    }

    final void refreshUnreadStatus() {
        for (int i = 0; i < adapter.getCount(); i++) {
            MyMessage message = (MyMessage) adapter.getItem(i);
            switch (message.type) {
            case MYPOST:
                message.subtitle = AppSettings.getSubBadgeCount();
                break;
            case SYSTEM:
                message.subtitle = AppSettings.getMainBadgeCount();
                break;
            case FRIEND:
                message.subtitle = AppSettings.getTabBadgeCount();
                break;
            default:
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnreadStatus();
    }

    @Override
    public final void onItemCountChanged(int removeCount) {
        MyMessageCheckNewAction request = new MyMessageCheckNewAction(this);
        onNewRequestHandle(request.execute(new NewMessageCallback(this)));
    }
}
