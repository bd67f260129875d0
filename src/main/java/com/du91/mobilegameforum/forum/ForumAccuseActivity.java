/*
 * Reports a thread or post. startAccuse passes the id as a String extra together with the kind.
 * onCreate copies both into the arguments of a ForumAccuseFragment and adds it to the container on
 * first creation only.
 */
package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

/**
 * Hosts ForumAccuseFragment: reports the thread or post "id" of kind "type" ("thread", "post").
 */
public class ForumAccuseActivity extends AbsFragmentActivity {

    public static void startAccuse(Context context, int id, String type) {
        ActivityLauncher.launch(context, ForumAccuseActivity.class,
                new BasicNameValuePair("id", String.valueOf(id)),
                new BasicNameValuePair("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the fragment is added, since the transaction needs
        // R.id.fragment_container to exist.
        setContentView(R.layout.activity_container_layout);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The id was launched as a String extra, so it is read back through
        // ForumNewThreadActivity.intExtra.
        bundle.putInt("id", ForumNewThreadActivity.intExtra(intent, "id"));
        bundle.putString("type", intent.getStringExtra("type"));
        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            ForumAccuseFragment fragment = new ForumAccuseFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, ForumAccuseFragment.class.getSimpleName()).commit();
        }
    }
}
