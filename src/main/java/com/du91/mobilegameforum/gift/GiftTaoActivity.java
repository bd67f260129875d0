/*
 * Shows one gift code and lets the user copy it or, when no code was passed in, fetch codes for
 * the gift through TaoGiftRequest. Fetched codes are kept in the codes list and taken from the
 * front by showNextCode, so each exchange click shows the next cached code and only an empty cache
 * starts a new request. loadCodes shows the LoadingView, which is wired to RetryListener, and
 * hides the content until showNextCode swaps them back; onCodesLoaded refills the cache from a
 * response.
 */
package com.du91.mobilegameforum.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.gift.api.TaoGiftRequest;
import com.du91.mobilegameforum.gift.model.GiftCode;
import com.du91.mobilegameforum.gift.response.GiftCodeListResponse;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.ClipboardHelper;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/** 淘号界面 */
public class GiftTaoActivity extends AbsTitleActivity {

	private static final String KEY_GIFT_ID = "";

	private static final String KEY_GIFT_CODE = "cardcode";

	LoadingView loadingView;
	private View contentLayout;
	private int giftId;
	private String cardCode = "";
	private TextView codeText;
	private View leftView;
	private View rightView;
	private Button exchangeButton;

	public static void start(Context context, long giftId, String cardCode) {
		ActivityLauncher.launch(context, GiftTaoActivity.class, new BasicNameValuePair(KEY_GIFT_ID, String.valueOf(giftId)),
				new BasicNameValuePair(KEY_GIFT_CODE, cardCode));
	}

	/** Caches the loaded codes and shows the first one, or reports failure when none came back. */
	static void onCodesLoaded(GiftTaoActivity activity, GiftCodeListResponse response) {
		// An empty response leaves the cache untouched and only shows the failure toast; otherwise
		// the cache is replaced by the codes in response order and the first is shown at once.
		List list = response.codes;
		if (list.size() <= 0) {
			ToastUtils.show(activity, R.string.gift_tao_failed);
		} else {
			activity.codes.clear();
			for (int i = 0; i < list.size(); i++) {
				GiftCode giftCode = (GiftCode) list.get(i);
				activity.codes.add(giftCode.code);
			}
			activity.showNextCode();
		}
	}

	/**
	 * Codes not yet shown, front first. Example: a response with three codes shows the first and
	 * keeps two, the next two exchange clicks use those, and the fourth sends a new request.
	 */
	List codes = new ArrayList<>();

	final void loadCodes() {
		// 如果有缓存。就不用刷新
		if (codes.size() > 0) {
			showNextCode();
		} else {
			loadingView.showLoading();
			contentLayout.setVisibility(View.GONE);
			TaoGiftRequest request = TaoGiftRequest.newInstance(this, String.valueOf(giftId));
			onNewRequestHandle(request.execute(new TaoCodeCallback(this)));
		}
	}

	final void showNextCode() {
		if (codes.size() > 0) {
			String code = (String) codes.get(0);
			codeText.setText(code);
			// Removing the shown code makes the next call move on; with an empty cache nothing
			// changes.
			codes.remove(0);
			loadingView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void initView(View rootView) {
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		loadingView.setLoadingListener(new RetryListener(this));
		contentLayout = findViewById(R.id.gift_content_layout);
		codeText = (TextView) findViewById(R.id.gift_code);
		codeText.setText(cardCode);
		leftView = findViewById(R.id.gift_left_view);
		rightView = findViewById(R.id.gift_right_view);
		exchangeButton = (Button) findViewById(R.id.gift_exchange_btn);
		setClickListeners(this, R.id.gift_exchange_btn);
		setClickListeners(this, R.id.gift_copy_btn);
		// With no card code, the exchange button is offered and codes are fetched right away. A
		// passed code is shown as is, with the side views and without the exchange button.
		if (cardCode == null || "".equals(cardCode)) {
			leftView.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
			exchangeButton.setVisibility(View.VISIBLE);
			loadCodes();
		} else {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
			exchangeButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onPreInit() {
		super.onPreInit();
		Intent intent = getIntent();
		if (intent != null) {
			String gift = intent.getStringExtra(KEY_GIFT_ID);
			try {
				// A bad gift id is ignored and leaves giftId 0.
				giftId = Integer.parseInt(gift);
			} catch (Exception e) {

			}
			cardCode = intent.getStringExtra(KEY_GIFT_CODE);
		}
	}

	@Override
	protected final String getTitleText() {
		return "";
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_gift_tao_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.gift_copy_btn:
				String code = codeText.getText().toString();
				// Copies whatever the code view shows, which is the passed card code or the last
				// fetched code.
				if (!"".equals(code)) {
					ClipboardHelper.copy(this, code);
					ToastUtils.show(this, R.string.gift_copy_success);
				} else {
					ToastUtils.show(this, R.string.gift_copy_fail);
				}
				break;
			case R.id.gift_exchange_btn:
				loadCodes();
				break;
		}
	}
}
