/*
 * Handles the raw result of an upload that carries a file, with the fragment referenced directly.
 * Status 1 means a JSON reply arrived, which is parsed for the result code, the message, a
 * signing-key update and a gold or moe reward, and is followed by a reload. Statuses 2 and 3 show
 * fixed error toasts, and other statuses only close the progress dialog. Progress callbacks are
 * ignored.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.request.KeyType;
import com.du91.mobilegameforum.lib.request.SignKeys;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.net.UploadListener;
import com.du91.mobilegameforum.view.ImageSelector;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交BBS的回调
 */
final class UploadCallback implements UploadListener {
    final ForumDetailFragment fragment;
    final File file;

    UploadCallback(ForumDetailFragment fragment, File attachFile) {
        super();
        this.fragment = fragment;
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
        if (fragment.progressTip != null && fragment.progressTip.isShowing()) {
            fragment.progressTip.dismiss();
        }

        // Only status 1 reloads the thread, including after a nonzero ret or a parse failure.
        switch (status) {
        case 1:
            try {
                JSONObject obj = new JSONObject(content);
                // Missing keys read as 0 or an empty string, so a reply without "ret" is treated
                // as success.
                int ret = obj.optInt("ret");
                String msg = obj.optString("msg");

                /** 同步签名 timestamp */
                int stime = obj.optInt("stime");
                String skey = obj.optString("skey");
                // The signing key changes only when a positive stime and a non-empty skey both
                // arrive.
                if (stime > 0 && !"".equals(skey)) {
                    SignKeys.getInstance().updateKey(KeyType.apikey, stime, skey);
                }

                // A nonzero ret shows the server message and keeps the compose content and the
                // file.
                if (0 != ret) {
                    ToastUtils.show(fragment.getActivity(), msg);
                } else {
                    // 重置评论
                    ImageSelector.clearCache(fragment.getActivity());
                    fragment.imageSelector.clearImages();
                    // uploadedUrls is not replaced here, unlike in PostUploadCallback.
                    fragment.chatEdit.setText("");

                    fragment.chatBar.refreshVoicePanel();

                    // deleteOnExit only marks the file for removal when the virtual machine exits,
                    // not now.
                    file.deleteOnExit();
                }

                // The reward toast depends only on a body being present, not on ret.
                JSONObject body = obj.optJSONObject("body");
                if (null != body) {
                    int gold = body.optInt("ext1");
                    int moe = body.optInt("ext2");

                    String tip = "";
                    // Example: ext1 = 3 and ext2 = 1 use the combined text; ext1 = 0 and ext2 = 0
                    // leave tip empty and no toast appears.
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
            } catch (JSONException e) {
                // On a parse failure the analysis-failure toast is shown, and the reload below
                // still runs.
                e.printStackTrace();
                ToastUtils.show(fragment.getActivity(), R.string.upload_fail_analysis);
            }
            fragment.reload();
            break;
        case 2:
            ToastUtils.show(fragment.getActivity(), R.string.upload_no_file);
            break;
        case 3:
            ToastUtils.show(fragment.getActivity(), R.string.upload_error);
            break;
        default:
            break;
        }
    }
}
