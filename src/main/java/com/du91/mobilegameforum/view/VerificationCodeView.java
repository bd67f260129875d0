/*
 * Inflates a layout with a verification code button and runs the flow for requesting an SMS code.
 * A click goes through VerificationClickListener, which fills phone, bindToken and userId.
 * requestVerificationCode then checks the phone, shows a ProgressTip and sends BindPhoneRequest.
 * VerificationCodeCallback sets countdown to 60 and starts CountdownRunnable on handler, which
 * redraws the button each second through updateCountdownButton. onFinishInflate must run before
 * any of this, because it looks up codeButton.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.personalcenter.request.BindPhoneRequest;

public class VerificationCodeView extends LinearLayout {
    Button codeButton;
    Context context;
    String phone, bindToken, userId;
    ProgressTip progressTip = null;
    VerificationListener listener;
    /**
     * Seconds left before the button can be used again; at zero or below the button is active.
     */
    int countdown = 0;
    /**
     * Used only to post countdown runs; a Handler built without arguments is bound to the looper
     * of the thread that constructs the view.
     */
    Handler handler = new VerificationHandler(this);
    Runnable countdownTask = new CountdownRunnable(this);
    VerificationInfoProvider infoProvider;
    public VerificationCodeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_vericode_layout, this, true);
        this.context = context;
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_vericode_layout, this, true);
        this.context = context;
    }

    static void updateCountdownButton(VerificationCodeView view, int count) {
        // Zero or below re-enables the button with a new click listener, the blue background and
        // the "gain code" text.
        if (count <= 0) {
            view.codeButton.setOnClickListener(new VerificationClickListener(view));
            view.codeButton.setBackgroundResource(R.drawable.selector_blue_btn);
            view.codeButton.setText(R.string.gift_phone_validate_gain);
        } else {
            // Removing the listener blocks new requests while the countdown runs.
            view.codeButton.setOnClickListener(null);
            view.codeButton.setBackgroundResource(R.drawable.gray_rectangle_nonborder);
            String countText = String.valueOf(count);
            String prompt = String.format(view.getResources().getString(R.string.reg_phone_count_down), countText);
            SpannableString spannableString = new SpannableString(prompt);
            int fcolor = view.getResources().getColor(R.color.white);
            // The span covers the whole formatted prompt, so all of it is drawn white on the gray
            // background.
            spannableString.setSpan(new ForegroundColorSpan(fcolor), 0, String.valueOf(prompt).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.codeButton.setText(spannableString);
        }
    }

    static void requestVerificationCode(VerificationCodeView view) {
        boolean canRequest;
        // An empty phone shows a hint toast and stops before any progress tip or request.
        if (StringUtils.isEmpty(view.phone)) {
            ToastUtils.show(view.context, R.string.gift_phone_validate_gain_hint);
            canRequest = false;
        } else {
            canRequest = true;
        }
        if (canRequest) {
            // The progress tip is created lazily and reused for later requests; the callback
            // dismisses it.
            if (view.progressTip == null) {
                view.progressTip = new ProgressTip(view.context);
            }
            view.progressTip.show();
            // The request is built only when bindToken is non-null.
            if (view.bindToken != null) {
                BindPhoneRequest.create(view.context, view.phone, view.userId, view.bindToken).execute(new VerificationCodeCallback(view));
            }
        }
    }

    /**
     * Returns the new value, 60, and also stores it in countdown.
     */
    static int resetCountdown(VerificationCodeView view) {
        view.countdown = 60;
        return 60;
    }

    public final void setInfoProvider(VerificationInfoProvider provider) {
        this.infoProvider = provider;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        codeButton = (Button) findViewById(R.id.code_btn);
        // The click listener is attached here so the button works before any countdown has run.
        codeButton.setOnClickListener(new VerificationClickListener(this));
    }

    public static int sentinelCount;
    static {
        sentinelCount=0;
    }
}
