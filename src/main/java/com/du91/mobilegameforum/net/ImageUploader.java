/*
 * One shared uploader posts a forum image as the multipart field Filedata to the forum upload
 * module. The forum id goes in the query string, and uid, openid and a hash go in as extra form
 * fields. ImageUploadCallback interprets the reply.
 */
package com.du91.mobilegameforum.net;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.HashUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader {

    static final String TAG = ImageUploader.class.getSimpleName();

    private static ImageUploader instance;

    private ImageUploader() {

	}

    public static ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    /**
     * 
     * @param fid
     *            论坛id
     * @param file
     *            文件对象
     */
    public final void upload(Context context, String fid, File file,
            ImageUploadListener listener) {

        ImageUploadCallback callback = new ImageUploadCallback(this, listener,
                context);

        String url = "http://bbs.forum.example/api/mobile/index.php?module=forumupload&version=1&type=image&fid=" + fid;

        long uid = AccountManager.instance().getUid();

        // Without a logged-in uid, only a toast is shown and the listener is never called.
        if (uid <= 0L) {
            ToastUtils.show(context, R.string.user_info_unloggin);
        } else {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("openid", "OPEN_ID_PLACEHOLDER");
            // HashUtils.hash is applied twice: first to the fixed salt, then to that digest minus
            // its first eight characters with the uid appended. For uid 42, the second input is
            // that digest tail followed by 42.
            extraParams
                    .put("hash",
                            HashUtils.hash(HashUtils.hash("HASH_SALT_PLACEHOLDER").substring(8) + uid));
            extraParams.put("uid", String.valueOf(uid));
            FileUploader.uploadMultipart(url, "Filedata", file, extraParams,
                    callback);
        }

    }

}
