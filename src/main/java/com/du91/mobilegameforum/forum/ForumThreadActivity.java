/*
 * Opens the thread list of one forum. The start overloads send the forum id, title and filter as
 * string extras, using "" for any that are left out. onCreate turns them back into int and string
 * arguments for a ForumThreadFragment placed in the container.
 */
package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;

public class ForumThreadActivity extends AbsFragmentActivity {
	private static final String KEY_FORUM_ID = "fid";

	private int forumId;

	private String title;

	public static void start(Context context, int forumId) {
		start(context, forumId, "", "");
	}

	public static void start(Context context, int forumId, String title) {
		start(context, forumId, title, "");
	}

	public static void start(Context context, int forumId, String title, String filter) {
		ActivityLauncher.launch(context, ForumThreadActivity.class, new BasicNameValuePair(KEY_FORUM_ID, String.valueOf(forumId)),
				new BasicNameValuePair("title", title), new BasicNameValuePair("filter", filter));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			try {
				// If the fid extra is missing or not numeric, parseInt throws, the error is logged
				// and forumId stays 0.
				forumId = Integer.parseInt(intent.getStringExtra(KEY_FORUM_ID));
				title = intent.getStringExtra("title");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setContentView(R.layout.activity_container_layout);
		int id = R.id.fragment_container;
		ForumThreadFragment fragment = new ForumThreadFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_FORUM_ID, forumId);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		// After recreation the fragment manager restores the fragment added before, so adding only
		// when there is no saved state avoids a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(id, fragment, ForumThreadFragment.class.getSimpleName()).commit();
	}
}
