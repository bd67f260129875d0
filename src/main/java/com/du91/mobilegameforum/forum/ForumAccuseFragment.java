/*
 * Builds and sends a report about one thread or post. onViewReady takes the target from the
 * arguments, fills the reason spinner and shows a submit action. onActionClick either calls
 * submitAccuse at once or first starts the login flow with ForumAccuseLoginCallback. submitAccuse
 * reads the note and reasonId at the moment it runs, so whatever the spinner holds at submit time
 * is what is sent.
 */
package com.du91.mobilegameforum.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.forum.request.ReportRequest;

/**
 * Report screen: a reason from the spinner (reasonId, 1-based) and an optional note, sent as
 * sy/forum/report for the thread or post given by the "id" and "type" arguments. Logged out,
 * the login screen comes first.
 */
public class ForumAccuseFragment extends AbsTitleFragment {

    /**
     * Loaded from resources on every onViewReady; the adapter and listener both receive this
     * fragment.
     */
    String[] reasonItems;
    /**
     * Starts at 1 so that a report sent before any selection event still carries the first reason.
     */
    int reasonId = 1;
    private int targetId;
    private String targetType;
    private EditText messageInput;

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_forum_accuse_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.forum_accuse);
    }

    @Override
    protected final void onViewReady(View view) {
        Bundle args = getArguments();
        // Without arguments, targetId stays 0 and targetType stays null, and the request is still
        // built from those values.
        if (args != null) {
            targetId = args.getInt("id");
            targetType = args.getString("type");
        }
        reasonItems = getResources().getStringArray(R.array.forum_accuse_reasons);
        Spinner spinner = (Spinner) view.findViewById(R.id.sp_accuse_reason);
        spinner.setAdapter(new AccuseReasonAdapter(this, getActivity()));
        spinner.setOnItemSelectedListener(new AccuseTypeSelectListener(this));
        messageInput = (EditText) view.findViewById(R.id.et_accuse_message);
        // The title bar's action button is the submit trigger, and its taps arrive in
        // onActionClick.
        setActionButton(true, getString(R.string.forum_submit));
    }

    @Override
    protected final void onActionClick() {
        if (!AccountManager.instance().isLoggedIn()) {
            AccountManager.createLogoutLauncher().launch(getActivity(), new ForumAccuseLoginCallback(this));
        } else {
            submitAccuse();
        }
    }

    final void submitAccuse() {
        // The note is trimmed, so a note of only spaces is sent as an empty string; the returned
        // handle goes to onNewRequestHandle.
        onNewRequestHandle(ReportRequest.create(getActivity(), messageInput.getText().toString().trim(), targetType,
                targetId, reasonId).execute(new AccuseSubmitCallback(this)));
    }
}
