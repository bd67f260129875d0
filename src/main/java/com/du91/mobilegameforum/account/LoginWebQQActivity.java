/*
 * Hosts the cookie-based web login fragment in the shared login container; that fragment sets this
 * activity's result and finishes it. It is added only on first creation, since a recreated
 * activity restores it.
 */
package com.du91.mobilegameforum.account;

import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;

/**
 * Description: QQ网页登录，结果 "webauth"/"saltkey" 交给 LoginFragment（请求码 2）
 */
public class LoginWebQQActivity extends AbsFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LoginWebQQFragment()).commit();
        }
    }
}
