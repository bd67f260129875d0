/*
 * Container activity for the admin application form: it parses the forum id, which arrives as a
 * string extra, into an int and passes it to a new ForumApplyForAdminFragment as an int argument.
 */
package com.du91.mobilegameforum.forum;

import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;

public class ForumApplyForAdminActivity extends AbsFragmentActivity {
	private static final String KEY_FORUM_ID = "";

	private int forumId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			try {
				// A missing or non-numeric extra makes parseInt throw; the exception is logged and
				// forumId stays 0.
				forumId = Integer.parseInt(intent.getStringExtra(KEY_FORUM_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setContentView(R.layout.activity_container_layout);
		int id = R.id.fragment_container;
		ForumApplyForAdminFragment fragment = new ForumApplyForAdminFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_FORUM_ID, forumId);
		fragment.setArguments(bundle);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(id, fragment, ForumApplyForAdminFragment.class.getSimpleName())
					.commit();
	}
}
