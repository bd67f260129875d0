package com.du91.mobilegameforum.forum;

import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;

/**
 * Hosts ForumNewThreadFragment. The forum id (and a thread id) come as String extras "fid"/"tid",
 * as navigateTo and the push bundle send them; the fragment reads them as ints. The fragment
 * starts its gallery, camera and selector screens from this activity, so their results are
 * handed on to it.
 */
public class ForumNewThreadActivity extends AbsFragmentActivity {

    private ForumNewThreadFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_layout);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("fid", intExtra(intent, "fid"));
        bundle.putInt("tid", intExtra(intent, "tid"));
        bundle.putString("forum_name", intent.getStringExtra("forum_name"));
        fragment = (ForumNewThreadFragment) getSupportFragmentManager()
                .findFragmentByTag(ForumNewThreadFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new ForumNewThreadFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, ForumNewThreadFragment.class.getSimpleName()).commit();
        }
    }

    static int intExtra(Intent intent, String name) {
        try {
            return Integer.parseInt(intent.getStringExtra(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
