/*
 * Callback that receives a new count whenever a watched total changes.
 */
package com.du91.mobilegameforum.download;

public interface CountListener {
    void onCountChanged(int count);
}
