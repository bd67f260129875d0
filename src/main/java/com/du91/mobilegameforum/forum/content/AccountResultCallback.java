package com.du91.mobilegameforum.forum.content;

import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.common.listener.ToggleListener;

/**
 * Groups a toggle result callback with an account-state callback; T is not used by either method.
 */
public interface AccountResultCallback<T> {
    void onResult(ToggleListener listener);

    void onAccountState(AccountCallback callback);
}
