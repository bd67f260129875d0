/*
 * Pairs the AccountCallback of one launch with optional extras, stored by request code.
 */
package com.du91.mobilegameforum.account.utils;

import android.os.Bundle;

final class CallbackHolder {
    public AccountCallback callback;
    public Bundle extras;
}
