package com.du91.mobilegameforum.forum;

import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;

/**
 * Hosts ForumNewCommentFragment for the post in the "post" extra (a PostDetail), with
 * "forum_name" and, when replying to someone, "reply_authorid" (Integer) and "reply_author".
 * Results of screens the chat bar starts from this activity are handed to the fragment.
 */
public class ForumNewCommentActivity extends AbsFragmentActivity {

    private ForumNewCommentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_layout);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("post", intent.getSerializableExtra("post"));
        bundle.putString("forum_name", intent.getStringExtra("forum_name"));
        bundle.putInt("reply_authorid", intent.getIntExtra("reply_authorid", 0));
        bundle.putString("reply_author", intent.getStringExtra("reply_author"));
        if (savedInstanceState != null) {
            fragment = (ForumNewCommentFragment) getSupportFragmentManager()
                    .findFragmentByTag(ForumNewCommentFragment.class.getSimpleName());
        }
        if (fragment == null) {
            fragment = new ForumNewCommentFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, ForumNewCommentFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
