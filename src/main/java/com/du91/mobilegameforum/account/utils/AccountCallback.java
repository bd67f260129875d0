/*
 * Callback pair telling the caller of a login launch whether it succeeded or was cancelled.
 */
package com.du91.mobilegameforum.account.utils;

public interface AccountCallback {
    
    public void onSuccess();
    
    public void onCancel();
}
