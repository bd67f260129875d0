/*
 * Shows one post and its paged comments, and sends new comments or replies. onViewReady reads the
 * post and the reply target from the arguments, shows the post text and, when there is a sound,
 * the voice row, then starts loading comments. The send button goes through login or calls
 * sendComment. A tapped comment arrives in onResult, which offers a reply dialog. A tap on the
 * voice row sets the playback fields and starts VoicePlayTask and the wave ticker on handler2, and
 * onDestroy stops the ticker. The fields are package-visible and are handed, through this
 * fragment, to the helper tasks and listeners.
 */
package com.du91.mobilegameforum.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.listener.ResultListener;
import com.du91.mobilegameforum.forum.adapter.CommentPageAdapter;
import com.du91.mobilegameforum.forum.controller.ForumDetailItem;
import com.du91.mobilegameforum.forum.model.PostDetail;
import com.du91.mobilegameforum.forum.request.NewCommentRequest;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ChatBarView;
import com.du91.mobilegameforum.view.PageLoadLayout;
import com.du91.mobilegameforum.view.ProgressCallback;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

/**
 * The comments of one post (sy/forum/comment, paged) under the post's text, with the chat bar to
 * send a comment (sy/forum/newcomment), after login when logged out. Tapping a comment offers to
 * reply to its author; the post's voice, when it has one, plays with a wave animation.
 */
public class ForumNewCommentFragment extends AbsTitleFragment implements ResultListener, ProgressCallback {

    PostDetail post;
    PageLoadLayout commentsList;
    CommentPageAdapter adapter;
    ChatBarView chatBar;
    EditText messageInput;
    /**
     * 0 means a plain comment on the post; otherwise it is the author being replied to, and it is
     * sent with the comment.
     */
    int replyAuthorId;
    String replyAuthor;

    String voiceFilePath;
    TextView voiceTimeView;
    View voiceWaveView;
    /**
     * Starts at the sound's full length in milliseconds on each voice tap.
     */
    int playPosition;
    /**
     * The wave frame index; 0 is the first frame.
     */
    int voiceState;
    /**
     * Created when the fragment is constructed, so it posts to the Looper of that thread.
     */
    Handler handler2 = new Handler();
    private Runnable waveTicker = new VoiceWaveTicker(this);
    private String forumName;

    /** Back to the first wave frame. */
    static void resetVoiceAnimation(ForumNewCommentFragment fragment) {
        fragment.voiceState = 0;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_forum_newcomment_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.forum_comment);
    }

    @Override
    protected final void onViewReady(View view) {
        Bundle args = getArguments();
        if (args != null) {
            // The post is required, because onViewReady reads post.message and post.soundUrl
            // without a null check.
            post = (PostDetail) args.getSerializable("post");
            forumName = args.getString("forum_name");
            replyAuthorId = args.getInt("reply_authorid", 0);
            replyAuthor = args.getString("reply_author");
        }
        commentsList = (PageLoadLayout) view.findViewById(R.id.comment_list);
        chatBar = (ChatBarView) view.findViewById(R.id.layout_bottom);
        messageInput = (EditText) view.findViewById(R.id.et_chat_msg);
        // The hint changes only when a reply target came in; otherwise the chat bar keeps its own
        // hint.
        if (!StringUtils.isEmpty(replyAuthor)) {
            chatBar.setInputHint(String.format(getString(R.string.forum_reply_somebody), replyAuthor));
        }
        ((TextView) view.findViewById(R.id.tv_post_message)).setText(post.message);
        View voiceLayout = view.findViewById(R.id.ll_voice);
        if (!StringUtils.isEmpty(post.soundUrl)) {
            voiceLayout.setVisibility(View.VISIBLE);
            voiceTimeView = (TextView) view.findViewById(R.id.tv_voice_time);
            voiceWaveView = view.findViewById(R.id.iv_voice_wave);
            // soundWidth is in seconds. For example, 75 becomes 75000 ms and is shown as 1'15".
            voiceTimeView.setText(ForumDetailItem.formatDuration(post.soundWidth * 1000));
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
        setClickListeners(view, R.id.btn_chat_sendmsg, R.id.ll_voice);
        requestCommentList();
    }

    final void requestCommentList() {
        postToHandler(new ForumNewCommentInitTask(this));
    }

    final void sendComment() {
        String message = messageInput.getText().toString().trim();
        // Whitespace-only input trims to empty, shows a toast and sends nothing.
        if (StringUtils.isEmpty(message)) {
            ToastUtils.show(getActivity(), R.string.forum_send_need_content);
            return;
        }
        // The thread id, the post id, the trimmed text and the reply target (0 when not replying)
        // form the request.
        onNewRequestHandle(NewCommentRequest.create(getActivity(), post.threadId, post.postId, message, replyAuthorId)
                .execute(new CommentSubmitCallback(this)));
    }

    /** A comment was tapped: offer to reply to its author. */
    @Override
    public final void onResult(int authorId, String author) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), getString(R.string.text_plz_confirm),
                String.format(getString(R.string.forum_reply_somebody), author));
        // The Yes listener receives the chosen author id and name along with the dialog, and the
        // No listener receives only the dialog.
        dialog.setYesClickListener(new ReplySomebodyClickListener(this, authorId, author, dialog));
        dialog.setNoClickListener(new DismissClickListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_chat_sendmsg:
                if (!AccountManager.instance().isLoggedIn()) {
                    AccountManager.createLogoutLauncher().launch(getActivity(), new CommentLoginCallback(this));
                } else {
                    sendComment();
                }
                break;
            case R.id.ll_voice:
                // The sound URL and full length are copied from the post before the play task is
                // posted.
                voiceFilePath = post.soundUrl;
                playPosition = post.soundWidth * 1000;
                resetVoiceAnimation(this);
                postToHandler(new VoicePlayTask(this));
                // Removing the ticker first keeps repeated taps from running two tickers at once.
                handler2.removeCallbacks(waveTicker);
                handler2.post(waveTicker);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPageLoaded(int page) {
    }

    @Override
    public final void onLoadFailed(String msg, int error) {
        // The failure message is shown as it is; the error code is not used.
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity forwards results here, and the chat bar handles the screens it started.
        chatBar.onActivityResultHandled(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the ticker could keep posting itself after the fragment is destroyed.
        handler2.removeCallbacks(waveTicker);
    }
}
