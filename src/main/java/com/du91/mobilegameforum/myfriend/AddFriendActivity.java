/*
 * Screen for sending a friend request, with a short note, to the user whose id arrives as the
 * "uid" string extra. initView reads that id, opens the keyboard on the note field and caps the
 * note at 30 characters. The send button either starts the login flow or sends FriendPassAction,
 * whose reply is handled by AddFriendRequestCallback.
 */
package com.du91.mobilegameforum.myfriend;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.request.FriendPassAction;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.InputHelper;

import org.apache.http.message.BasicNameValuePair;

public class AddFriendActivity extends AbsTitleActivity {
    private int userId;
    private EditText requestInput;

    /**
     * The id is passed as a string because onPreInit reads it back with getStringExtra and
     * parseInt.
     */
    public static void start(Context context, int userId) {
	ActivityLauncher.launch(context, AddFriendActivity.class,
		new BasicNameValuePair("uid", String.valueOf(userId)));
    }

    @Override
    protected final void initView(View content) {
	onPreInit();

	setClickListeners(content, R.id.send_button);
	requestInput = (EditText) content.findViewById(R.id.add_friend_request);
	InputHelper.showKeyboard(this, requestInput);
	// This 30-character cap must match the length that AddFriendTextWatcher checks before showing
	// its toast.
	requestInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
	requestInput.addTextChangedListener(new AddFriendTextWatcher(this));
    }

    @Override
    protected final String getTitleText() {
	return getString(R.string.friend_add_request);
    }

    @Override
    protected final int getLayoutResId() {
	return R.layout.activity_add_friend_layout;
    }

    @Override
    protected final void onPreInit() {
	// A missing extra gives null, so parseInt throws and the screen is closed.
	try {
	    userId = Integer.parseInt(getIntent().getStringExtra("uid"));
	} catch (Exception e) {
	    e.printStackTrace();
	    finish();
	}
    }

    @Override
    public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.send_button:
	    // When logged out, the login flow is started and the break skips the request. Nothing
	    // sends it after login, so the user must tap send again.
	    if (!AccountManager.instance().isLoggedIn()) {
		AccountManager.instance();
		AccountManager.createLogoutLauncher()
			.launch(this, new AddFriendLoginListener(this));
		break;
	    }
	    FriendPassAction
		    .create(this, userId, requestInput.getText().toString())
		    .execute(new AddFriendRequestCallback(this));
	    break;
	}
    }
}
