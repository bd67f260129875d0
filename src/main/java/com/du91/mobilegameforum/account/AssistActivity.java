/*
 * Title-less relay that opens LoginActivity for an AssistLauncher and hands it the result.
 * setPendingCallback must be called before this activity starts, or onCreate finishes at once;
 * onCreate moves the launcher into the instance field, clears the static slot and starts the login
 * screen with the launcher's request code. Across a configuration change the launcher is carried
 * by the non-configuration instance, and once a result arrives it is forwarded and the activity
 * finishes.
 */
package com.du91.mobilegameforum.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.du91.mobilegameforum.account.utils.AssistLauncher;

public class AssistActivity extends Activity
{
    /**
     * One shared slot: a second set before onCreate runs replaces the first launcher.
     */
    private static AssistLauncher pendingCallback;

    public static void setPendingCallback(AssistLauncher callback)
    {
        pendingCallback = callback;
    }

    private AssistLauncher callback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback != null)
        {
            callback.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        return callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savedInstanceState != null)
        {
            // Recreated while the login screen is open: the callback kept over the change takes
            // its result.
            callback = (AssistLauncher) getLastNonConfigurationInstance();
            if (callback == null)
            {
                finish();
            }
            return;
        }
        if (pendingCallback == null)
        {
            finish();
            return;
        }
        else
        {
            callback = pendingCallback;
            pendingCallback = null;
        }
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, callback.getRequestCode());
    }
}
