/*
 * Processes the server reply to a post sent through a DetailReplyClickListener and reaches the
 * fragment through holder.fragment. The progress dialog is closed first, and AuthProtocol reports
 * failures. On success the compose area and the recorded image attachment ids are reset. A reward
 * toast is shown when ext1 or ext2 is positive, and the thread is reloaded.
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

import java.util.HashMap;

/**
 * 提交BBS的回调
 */
final class PostResponseCallback implements ResponseCallback<ThreadExtra> {
    final DetailReplyClickListener holder;

    PostResponseCallback(DetailReplyClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onResult(int status, Response<ThreadExtra> response) {
        if (holder.fragment.progressTip != null && holder.fragment.progressTip.isShowing()) {
            holder.fragment.progressTip.dismiss();
        }

        // Only a false return leads to the reset and the reload; on true nothing else happens.
        if (!AuthProtocol.showErrorToast(holder.fragment.getActivity(), status, response,
                R.string.forum_newthread_error_failure)) {
            // 重置评论
            ImageSelector.clearCache(holder.fragment.getActivity());
            holder.fragment.imageSelector.clearImages();
            // A fresh map drops the attachment ids recorded by UploadProgressListener, so the next
            // post starts without them.
            holder.fragment.uploadedUrls = new HashMap<>();
            holder.fragment.chatEdit.setText("");
            holder.fragment.chatBar.refreshVoicePanel();
            // Exceptions from reading the body are printed and swallowed, so the reload below
            // still runs.
            try {
                if (null != response) {
                    int gold = response.body.ext1;
                    int moe = response.body.ext2;

                    String tip = "";
                    // Example: ext1 = 0 and ext2 = 3 give the moe-only text with 3; when both are
                    // positive the combined text is used.
                    if (0 < gold && 0 < moe) {
                        tip = holder.fragment.getString(R.string.forum_success_gold_and_moe, gold, moe);
                    } else if (0 < gold) {
                        tip = holder.fragment.getString(R.string.forum_success_gold, gold);
                    } else if (0 < moe) {
                        tip = holder.fragment.getString(R.string.forum_success_moe, moe);
                    }

                    if (!StringUtils.isEmpty(tip)) {
                        ToastUtils.show(holder.fragment.getActivity(), tip);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.fragment.reload();
        }
    }
}
