/*
 * Handles the server reply to a posted comment. It closes the progress dialog and lets
 * AuthProtocol report failures. On success it resets the compose area, shows a gold or moe reward
 * toast when there is one, and reloads the thread. It reads and writes the fragment's shared
 * fields (progressTip, imageSelector, chatEdit, chatBar) directly, so those must be set up before
 * a reply arrives.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.model2.ThreadExtra;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ImageSelector;

/**
 * 提交BBS的回调
 */
final class PostCommentCallback implements ResponseCallback<ThreadExtra> {
    final ForumDetailFragment fragment;

    PostCommentCallback(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, Response<ThreadExtra> response) {
        // The progress dialog is closed first whatever the outcome, but only if it exists and is
        // still showing.
        if (fragment.progressTip != null && fragment.progressTip.isShowing()) {
            fragment.progressTip.dismiss();
        }

        // A false return is taken as success; on true the error toast is the only effect, and
        // nothing is reset or reloaded.
        if (!AuthProtocol.showErrorToast(fragment.getActivity(), status, response,
                R.string.forum_newthread_error_failure)) {
            // 发帖成功
            ToastUtils.show(fragment.getActivity(), R.string.forum_comment_success);
            // 重置评论
            ImageSelector.clearCache(fragment.getActivity());
            fragment.imageSelector.clearImages();
            // uploadedUrls is left as it is here.
            fragment.chatEdit.setText("");
            fragment.chatBar.refreshVoicePanel();
            // Any exception while reading the reward, for example a null body, is printed and
            // swallowed, so the reload below still runs.
            try {
                if (null != response) {
                    int gold = response.body.ext1;
                    int moe = response.body.ext2;

                    String tip = "";
                    // Example: ext1 = 5 and ext2 = 0 pick the gold-only text with 5; if both are
                    // zero or below, tip stays empty and no toast appears.
                    if (0 < gold && 0 < moe) {
                        tip = fragment.getString(R.string.forum_success_gold_and_moe, gold, moe);
                    } else if (0 < gold) {
                        tip = fragment.getString(R.string.forum_success_gold, gold);
                    } else if (0 < moe) {
                        tip = fragment.getString(R.string.forum_success_moe, moe);
                    }

                    if (!StringUtils.isEmpty(tip)) {
                        ToastUtils.show(fragment.getActivity(), tip);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.reload();
        }
    }
}
