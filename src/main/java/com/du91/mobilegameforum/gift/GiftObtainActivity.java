/*
 * Shows an obtained gift code and lets the user copy it. launch passes the code as the cardcode
 * extra, onPreInit reads it back into giftCode, initView displays it, and the copy button puts it
 * on the clipboard.
 */
package com.du91.mobilegameforum.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.ClipboardHelper;
import com.du91.mobilegameforum.lib.util.ToastUtils;

import org.apache.http.message.BasicNameValuePair;

public class GiftObtainActivity extends AbsTitleActivity {

    private String giftCode = "";
    
    public static void launch(Context context, String code) {
        ActivityLauncher.launch(context, GiftObtainActivity.class, new BasicNameValuePair("cardcode",code));
    }
    
    @Override
    protected final String getTitleText() {
        return "";
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_gift_obtain_layout;
    }

    @Override
    protected final void onPreInit() {
        super.onPreInit();
        Intent i = getIntent();
        if (i != null) {
            // getStringExtra returns null when the extra is missing, so giftCode can become null
            // here despite its empty default.
            this.giftCode = i.getStringExtra("cardcode");
        }
    }

    @Override
    protected final void initView(View root) {
        ((TextView) findViewById(R.id.gift_code)).setText(giftCode);
        setClickListeners(this, R.id.gift_copy_btn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.gift_copy_btn:
                // A null or empty code is not copied; the user gets the copy-failed toast instead.
                if (giftCode != null && !"".equals(giftCode)) {
                    ClipboardHelper.copy(this, giftCode);
                    ToastUtils.show(this, R.string.gift_copy_success);
                } else {
                    ToastUtils.show(this, R.string.gift_copy_fail);
                }
                break;
            default:
                break;
        }
    }
}
