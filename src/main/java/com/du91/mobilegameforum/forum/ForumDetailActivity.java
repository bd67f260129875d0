package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

/**
 * A thread's page, hosting ForumDetailFragment. The ids arrive as String extras ("tid", as the
 * push bundle and navigateTo send it; startThreadAtAuthorPost adds "authorid" and "pid") and go
 * to the fragment as int arguments. The back key and the results of screens started from this
 * activity (images, camera, voice) are handed to the fragment.
 */
public class ForumDetailActivity extends AbsFragmentActivity {

    private ForumDetailFragment fragment;

    public static void startThread(Context context, int tid) {
        ActivityLauncher.launch(context, ForumDetailActivity.class,
                new BasicNameValuePair("tid", String.valueOf(tid)));
    }

    public static void startThreadAtAuthorPost(Context context, int tid, int authorId, int pid) {
        ActivityLauncher.launch(context, ForumDetailActivity.class,
                new BasicNameValuePair("tid", String.valueOf(tid)),
                new BasicNameValuePair("authorid", String.valueOf(authorId)),
                new BasicNameValuePair("pid", String.valueOf(pid)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_layout);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        for (String key : new String[] {"tid", "ordertype", "postno", "authorid", "pid"}) {
            bundle.putInt(key, ForumNewThreadActivity.intExtra(intent, key));
        }
        fragment = (ForumDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(ForumDetailFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new ForumDetailFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, ForumDetailFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        fragment.onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
