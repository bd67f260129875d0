/*
 * Handles the raw result of an upload that carries a file attached to a reply from
 * DetailReplyClickListener. The status code picks the path. Status 1 means a JSON reply arrived,
 * which is parsed for the result code, the message, a signing-key update and the reward. Statuses
 * 2 and 3 show fixed error toasts, and any other status does nothing beyond closing the progress
 * dialog. Progress callbacks are ignored.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.KeyType;
import com.du91.mobilegameforum.lib.request.SignKeys;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.UploadListener;
import com.du91.mobilegameforum.view.ImageSelector;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交BBS的回调
 */
final class PostUploadCallback implements UploadListener {
    final DetailReplyClickListener holder;
    final File file;

    PostUploadCallback(DetailReplyClickListener holder, File attachFile) {
        super();
        this.holder = holder;
        this.file = attachFile;
    }

    @Override
    public void onProgress(long sofar) {
    }

    @Override
    public void onTotal(long total) {
    }

    @Override
    public void onResult(int status, String content) {
        if (holder.fragment.progressTip != null && holder.fragment.progressTip.isShowing()) {
            holder.fragment.progressTip.dismiss();
        }

        // Only status 1 reloads the thread, and it does so even after a nonzero ret or an
        // unparsable body.
        switch (status) {
        case 1:
            try {
                JSONObject obj = new JSONObject(content);
                // optInt and optString return 0 and an empty string for missing keys, so a reply
                // without "ret" counts as success.
                int ret = obj.optInt("ret");
                String msg = obj.optString("msg");

                /** 同步签名 timestamp */
                int stime = obj.optInt("stime");
                String skey = obj.optString("skey");
                // The key is updated only when a positive stime and a non-empty skey both came
                // back; otherwise the stored key stays as it is.
                if (stime > 0 && !"".equals(skey)) {
                    SignKeys.getInstance().updateKey(KeyType.apikey, stime, skey);
                }

                // A nonzero ret shows the server's message and leaves the typed text, the images
                // and the file in place.
                if (0 != ret) {
                    ToastUtils.show(holder.fragment.getActivity(), msg);
                } else {
                    // 重置评论
                    ImageSelector.clearCache(holder.fragment.getActivity());
                    holder.fragment.imageSelector.clearImages();
                    holder.fragment.uploadedUrls = new HashMap<>();
                    holder.fragment.chatEdit.setText("");
                    holder.fragment.chatBar.refreshVoicePanel();
                    // deleteOnExit only marks the file for deletion when the virtual machine
                    // exits, so it stays on disk for now.
                    file.deleteOnExit();
                }

                // The reward is read whether or not ret was 0, as long as a body object is
                // present.
                JSONObject body = obj.optJSONObject("body");
                if (null != body) {
                    int gold = body.optInt("ext1");
                    int moe = body.optInt("ext2");

                    String tip = "";
                    // Example: ext1 = 2 and ext2 = 4 use the combined text with 2 and 4.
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
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(holder.fragment.getActivity(), R.string.upload_fail_analysis);
            }
            holder.fragment.reload();
            break;
        case 2:
            ToastUtils.show(holder.fragment.getActivity(), R.string.upload_no_file);
            break;
        case 3:
            ToastUtils.show(holder.fragment.getActivity(), R.string.upload_error);
            break;
        default:
            break;
        }
    }
}
