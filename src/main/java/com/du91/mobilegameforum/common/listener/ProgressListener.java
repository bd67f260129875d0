/*
 * Callback contract for reset, start, read-versus-total progress, cancel and finish.
 */
package com.du91.mobilegameforum.common.listener;

public interface ProgressListener {

    void onReset();

    void onProgress(long hadread, long total);

    void onDownloadStart();

    void onCancel();

    void onFinish();
}
