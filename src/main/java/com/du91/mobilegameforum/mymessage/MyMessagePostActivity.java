package com.du91.mobilegameforum.mymessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.mymessage.adapter.MyMessagePostAdapter;

public class MyMessagePostActivity extends AbsTitleActivity {
    public static void start(Context context) {
        ActivityLauncher.launch(context, MyMessagePostActivity.class);
    }

    private ViewGroup listViewLayout;
    private DragListviewController listController;
    private MyMessagePostAdapter adapter;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_listview_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_mymessage_post);
    }

    @Override
    protected final void initView(View contentView) {
        listViewLayout = (ViewGroup) findViewById(R.id.listview_layout);
        listController = new DragListviewController(this);
        adapter = new MyMessagePostAdapter(this);
        adapter.setRequestManager(this);
        listController.setLoadAdapter(adapter);
        listController.attachTo(listViewLayout);
    }
}
