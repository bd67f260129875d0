/*
 * Receives the three counts that DownloadingAdapter reports after each task change.
 */
package com.du91.mobilegameforum.download.adapter;

public interface ProgressCallback {

    void onCountChanged(int total, int downloading, int installing);
    
}
