/*
 * Callbacks the task button fires: onComplete after download, onFail after start, and onCancel
 * after draw.
 */
package com.du91.mobilegameforum.welfare.ui;

public interface TaskActionListener {
    public void onComplete();
    public void onFail();
    public void onCancel();
}
