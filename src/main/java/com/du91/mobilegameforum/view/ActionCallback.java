/*
 * One no-argument callback; the game download button calls it after starting a download.
 */
package com.du91.mobilegameforum.view;

public interface ActionCallback
{
    void onAction();
}
