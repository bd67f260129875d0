/*
 * Callback that is given a single boolean state when notified.
 */
package com.du91.mobilegameforum.common.listener;

public interface ToggleListener {

    void onToggle(boolean myStatus);
}
