/*
 * Callback that receives one result as an integer code and a message.
 */
package com.du91.mobilegameforum.common.listener;

public interface ResultListener {

    void onResult(int errcode, String message);
}
