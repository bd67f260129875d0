/*
 * Maps the outcome of a forum image upload to toasts and ImageUploadListener calls. For code 1 the
 * body is a plain integer. A positive value is the new list id passed to onSuccess. Zero or a
 * negative value is an error code, shown as a toast before onError. Codes 2 and 3 show a no-file
 * or a generic upload error.
 */
package com.du91.mobilegameforum.net;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class ImageUploadCallback implements UploadListener {

    final ImageUploader owner;
    final ImageUploadListener listener;
    final Context context;

    ImageUploadCallback(ImageUploader owner, ImageUploadListener listener,
            Context context) {
        this.owner = owner;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResult(int responseCode, String message) {
        Logger.debug(ImageUploader.TAG, "responseCode:" + responseCode
                + ",message:" + message);

        switch (responseCode) {
            case 1:
                // 成功

                int listid;
                try {
                    // A body that is not an integer, for example "ok", reaches onError with no
                    // toast.
                    listid = Integer.valueOf(message);
                } catch (NumberFormatException e) {
                    if (listener != null) {
                        listener.onError();
                    }
                    break;
                }
                // With no listener the body is parsed but nothing is shown, even for error codes.
                if (listener != null) {
                    // Example: body "123" calls onSuccess(123); body "-3" shows the size-exceeded
                    // toast, then calls onError.
                    if (listid > 0) {// 上传成功，listid为结果
                        listener.onSuccess(listid);
                    } else {// listid为错误码

                        // 返回提示
                        switch (listid) {

                            // Codes -2 and -4 share the generic failure text. Zero, -8, -9 and any
                            // unlisted code get no toast but still reach onError.
                            case -1:
                                ToastUtils
                                        .show(context, R.string.upload_error_format);
                                break;
                            case -2:
                                ToastUtils.show(context, R.string.upload_fail);
                                break;
                            case -3:
                                ToastUtils.show(context,
                                        R.string.upload_error_exceed_size);
                                break;
                            case -4:
                                ToastUtils.show(context, R.string.upload_fail);
                                break;
                            case -5:
                                ToastUtils.show(context,
                                        R.string.upload_error_type_quantity_limit);
                                break;
                            case -6:
                                ToastUtils.show(context,
                                        R.string.upload_quantity_limit);
                                break;
                            case -7:
                                ToastUtils
                                        .show(context, R.string.upload_forbit_type_file);
                                break;
                            case -10:
                                ToastUtils
                                        .show(context, R.string.upload_error_hash);
                                break;
                            case -11:
                                ToastUtils
                                        .show(context, R.string.upload_file_exceed_size);
                                break;

                        }

                        listener.onError();
                    }

                }

                break;
            case 2:
                ToastUtils.show(context, R.string.upload_no_file);
                listener.onError();
                break;
            case 3:
                ToastUtils.show(context, R.string.upload_error);
                listener.onError();
                break;
        }
    }

    @Override
    public void onProgress(long uploadSize) {
        Logger.debug(ImageUploader.TAG, "uploadSize:" + uploadSize);

        if (listener != null) {
            // 进度不回调给listener
        }
    }

    @Override
    public void onTotal(long fileSize) {
        Logger.debug(ImageUploader.TAG, "fileSize:" + fileSize);
        // Receiving the total file size is the only event that produces onStart; progress is only
        // logged.
        if (listener != null) {
            listener.onStart();
        }
    }
}
