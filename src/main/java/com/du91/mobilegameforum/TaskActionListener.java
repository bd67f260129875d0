/*
 * A callback interface that takes an action string and its Intent; TaskReceiver forwards
 * broadcasts through it.
 */
package com.du91.mobilegameforum;

import android.content.Intent;

public interface TaskActionListener {
    public void callTaskAction(String action, Intent intent);
}
