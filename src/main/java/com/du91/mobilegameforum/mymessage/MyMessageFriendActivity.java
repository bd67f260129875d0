package com.du91.mobilegameforum.mymessage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.lib.request.RequestHandleListener;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.mymessage.adapter.MyMessageFriendAdapter;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

public class MyMessageFriendActivity extends AbsTitleActivity implements ValueCallback2 {
    public static void start(Context context) {
        ActivityLauncher.launch(context, MyMessageFriendActivity.class);
    }

    public static void sendUpdateBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(FriendUpdateReceiver.ACTION_UPDATE_FRIEND_MESSAGE);
        context.sendBroadcast(intent);
    }

    private ViewGroup listViewLayout;
    private DragListviewController listController;
    MyMessageFriendAdapter adapter;
    ProgressTip progressTip;
    private FriendUpdateReceiver updateReceiver;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_listview_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_mymessage_friend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateReceiver = new FriendUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FriendUpdateReceiver.ACTION_UPDATE_FRIEND_MESSAGE);
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected final void initView(View contentView) {
        listViewLayout = (ViewGroup) findViewById(R.id.listview_layout);
        listController = new DragListviewController(this);
        adapter = new MyMessageFriendAdapter(this);
        adapter.setRequestManager((RequestHandleListener) this);
        listController.setLoadAdapter(adapter);
        listController.attachTo(listViewLayout);
    }

    @Override
    public final void onValue(Object value) {
        MyMessage message = (MyMessage) value;
        if (adapter != null) {
            ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.delete),
                    getString(R.string.mymessage_del_message));
            dialog.setYesClickListener(new DeleteMessageClickListener(this, dialog, message));
            dialog.setNoClickListener(new CancelClickListener(this, dialog));
            dialog.show();
        }
    }

    public final void refreshList() {
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
