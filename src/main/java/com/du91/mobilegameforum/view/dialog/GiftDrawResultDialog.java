/*
 * Form dialog that collects the details a drawn gift needs. One labelled input row is built per
 * GiftMaterial and keyed by its key. Pressing yes gathers the typed text into a key-to-value map
 * and sends it with the draw id, and GiftDrawResultCallback finishes the flow. No just closes the
 * dialog.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.gift.api.FatGiftInfoRequest;
import com.du91.mobilegameforum.gift.model.GiftMaterial;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GiftDrawResultDialog extends AbsDialog {
	private List<GiftMaterial> fields = new ArrayList<GiftMaterial>();
	private ViewGroup inputLayout;
	/**
	 * Maps each material key to its inflated row; with duplicate keys only the last row stays in
	 * the map, so only its text is submitted.
	 */
	private Map<String, View> inputViews = new HashMap<String, View>();
	private String drawId;
	ProgressTip progressTip;
	SubmitSuccessListener resultListener;

	public GiftDrawResultDialog(Context context, String drawId, List<GiftMaterial> giftfillinforms) {
		super(context);
		this.drawId = drawId;
		progressTip = new ProgressTip(this.context);
		// The given list replaces the empty default list; unlike some sibling dialogs, this one is
		// not shown here.
		fields = giftfillinforms;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_gift_draw_result, null);
	}

	@Override
	protected final void onContentCreated(View content)
	{
		super.onContentCreated(content);
		inputLayout = (ViewGroup) content.findViewById(R.id.input_layout);
		setCanceledOnTouchOutside(false);
		setClickListeners(content, R.id.btn_yes, R.id.btn_no);
		// Rows and map are cleared first, so a repeated content callback does not duplicate rows.
		inputLayout.removeAllViews();
		inputViews.clear();
		for (int i = 0; i < fields.size(); i++) {
			GiftMaterial giftfillinform = fields.get(i);
			View v = LayoutInflater.from(getContext()).inflate(R.layout.input_item_layout, null);
			TextView labelView = (TextView)v.findViewById(R.id.input_label);
			labelView.setText(StringUtils.toDisplayText(giftfillinform.title));
			inputLayout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			inputViews.put(giftfillinform.key, v);
		}
	}
	
	public final void setResultListener(SubmitSuccessListener listener) {
		this.resultListener = listener;
	}

    @Override
    public final void onBackPressed()
    {
        // do nothing
    }

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_yes : {
				Map<String, String> resultMap = new HashMap<String, String>();
				for(String key : inputViews.keySet()) {
					// Empty inputs are still sent, as empty strings.
					EditText editText = (EditText)inputViews.get(key).findViewById(R.id.input_edit);
					resultMap.put(key, editText.getText().toString());
				}
				// The tip stays up until GiftDrawResultCallback dismisses it.
				progressTip.show();
				FatGiftInfoRequest.newInstance(context, drawId, resultMap).execute(new GiftDrawResultCallback(this));
				break;
			}
			case R.id.btn_no : {
				dismiss();
				break;
			}
		}
	}
	
}
