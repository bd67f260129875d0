/*
 * Inflates its layout into itself and wires the send and share buttons. Send posts the box's text
 * through CyanSdk for the topic given by setSource. Share opens a SharePopupWindow with the title
 * and url from setShareInfo. After bindKeyboard, keyboard show and hide events make the send
 * button visible or gone. onDetachedFromWindow releases that keyboard helper.
 */
package com.du91.mobilegameforum.cyan;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.share.SharePopupWindow;
import com.sohu.cyan.android.sdk.api.CyanSdk;

/**
 * Comment bar of the Changyan comment service under a content page: a comment box, send and share.
 * The page names the topic (setSource) and what a share carries (setShareInfo).
 */
public final class CyanChatBar extends LinearLayout implements View.OnClickListener, SoftInputCallback {

    private final EditText input;
    private final View sendButton;
    private KeyboardFocusHelper keyboardHelper;
    private String sourceId;
    private String sourceUrl;
    private String shareTitle;
    private String shareUrl;

    public CyanChatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become this bar's own children, and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_cyan_chat_bar, this, true);
        input = (EditText) findViewById(R.id.cyan_input);
        sendButton = findViewById(R.id.cyan_send);
        sendButton.setOnClickListener(this);
        findViewById(R.id.cyan_share).setOnClickListener(this);
    }

    /**
     * Optional. Without it the send button's visibility never changes, and sending skips hiding
     * the keyboard.
     */
    public void bindKeyboard(ViewGroup root) {
        keyboardHelper = new KeyboardFocusHelper(root,
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        keyboardHelper.setListener(this);
    }

    public void setSource(String sourceId, String url) {
        this.sourceId = sourceId;
        this.sourceUrl = url;
    }

    public void setShareInfo(String title, String url) {
        this.shareTitle = title;
        this.shareUrl = url;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cyan_share) {
            // The share values are passed as set, and they are still null if setShareInfo was
            // never called.
            new SharePopupWindow(getContext()).show(this, shareTitle, shareUrl, 1);
        } else if (sourceId != null && !TextUtils.isEmpty(input.getText())) {
            CyanSdk.getInstance(getContext()).submitComment(sourceId, sourceUrl, input.getText().toString());
            // The box is cleared right after the submit call, so another tap cannot send the same
            // text again.
            input.setText("");
            ToastUtils.show(getContext(), R.string.cyan_comment_sent);
            if (keyboardHelper != null) {
                keyboardHelper.hideSoftInput();
            }
        }
    }

    @Override
    public void onKeyboardShow() {
        sendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHide() {
        sendButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null-checked because bindKeyboard may never have been called.
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }
}
