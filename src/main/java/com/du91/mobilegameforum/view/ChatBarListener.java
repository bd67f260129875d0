/*
 * Callback through which the chat bar reports visibility changes and resets.
 */
package com.du91.mobilegameforum.view;

public interface ChatBarListener
{
    void onVisibilityChanged(boolean visible);

    void onReset();
}
