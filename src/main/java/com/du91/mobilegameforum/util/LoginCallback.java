/*
 * Outcome callbacks for LoginHelper.requireLogin; a cancelled login is reported as a failure.
 */
package com.du91.mobilegameforum.util;

public interface LoginCallback {

    void onAlreadyLoggedIn();

    void onLoginSuccess();

    void onLoginFailure();
}
