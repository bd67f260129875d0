/*
 * Hosts the login screen: on a fresh start it adds one LoginFragment tagged with its simple class
 * name, and after recreation relies on the fragment manager to restore it. Back presses go to that
 * fragment's handleBack, which folds the history dropdown or finishes.
 */
package com.du91.mobilegameforum.account;

import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;

/**
 * Description: 登陆的入口Activity
 */
public class LoginActivity extends AbsFragmentActivity {

    @Override
    public void onBackPressed() {
        LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(
                LoginFragment.class.getSimpleName());
        // With no fragment found, Back is swallowed and the activity stays open.
        if (fragment != null) {
            fragment.handleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, new LoginFragment(),
                            LoginFragment.class.getSimpleName()).commit();
        }
    }
}
