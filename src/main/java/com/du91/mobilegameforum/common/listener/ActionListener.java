/*
 * Callback contract with one method for success and one for failure.
 */
package com.du91.mobilegameforum.common.listener;

public interface ActionListener {

    void onSuccess();

    void onFailure();
}
