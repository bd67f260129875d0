/*
 * Hosts the token-returning web login fragment in the shared login container; the fragment sets
 * this activity's result and finishes it. The fragment is added only on first creation, because a
 * recreated activity restores it.
 */
package com.du91.mobilegameforum.account;

import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;

/**
 * Description: 百度网页登录，结果 "userlogintoken" 交给 LoginFragment（请求码 3）
 */
public class LoginWebBaiduActivity extends AbsFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LoginWebBaiduFragment()).commit();
        }
    }
}
