/*
 * Builds and fills one order-list row for a GiftInfo. bindView first turns an ORDER status into
 * DRAW, END or OTHER by comparing the gift's time window with now. It then sets the image, title,
 * dates and an action button whose text and background follow that status. The row and the button
 * both open GiftDetailActivity for the bound gift. Views and context are kept in fields by
 * createView, so bindView must come after it.
 */
package com.du91.mobilegameforum.mygift.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.gift.model.GiftStatus;
import com.du91.mobilegameforum.gift.text.GiftTextHelper;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.mygift.model.GiftInfo;

public final class MyGiftOrderHolder implements ViewFactory<GiftInfo>, OnClickListener {

	private Context context;

	private SmartImageView imageView;

	private TextView titleView;

	private TextView startTimeView;

	private TextView endTimeView;

	private Button operationButton;

	private GiftInfo gift;

	@Override
	public View createView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.list_mygiftorder_item_layout, null);
		imageView = (SmartImageView) view
				.findViewById(R.id.item_layout_imageview);
		titleView = (TextView) view.findViewById(R.id.item_layout_title);
		startTimeView = (TextView) view.findViewById(R.id.item_gift_starttime);
		endTimeView = (TextView) view.findViewById(R.id.item_gift_endtime);
		operationButton = (Button) view.findViewById(R.id.item_view_operation);
		return view;
	}

	@Override
	public void bindView(Context context, GiftInfo item, View view) {
		this.gift = item;
		// Only ORDER is resolved by time; other statuses are shown as they arrive.
		if (gift.status == GiftStatus.ORDER) {
			long curTime = System.currentTimeMillis();
			// Both bounds are strict, so a time exactly equal to startTime or endTime falls to
			// OTHER. With a window of 1000 to 2000, a time of 1500 gives DRAW, 2500 gives END, and
			// 500 or 2000 gives OTHER.
			if (curTime > gift.startTime && curTime < gift.endTime) {
			    // Writes into the shared model, so later binds of the same item skip the time
			    // check because status is no longer ORDER.
			    gift.status = GiftStatus.DRAW;
			} else if (curTime > gift.endTime) {
			    gift.status = GiftStatus.END;
			} else {
			    gift.status = GiftStatus.OTHER;
			}
		}
		if (!StringUtils.isEmpty(gift.picUrl)) {
			imageView.setImageUrl(gift.picUrl);
		}
		titleView.setText(gift.title);

		startTimeView.setText(context.getString(R.string.gift_starttime)
				+ DateUtils.formatDate(gift.startTime));
		endTimeView.setText(context.getString(R.string.gift_endtime)
				+ DateUtils.formatDate(gift.endTime));

		// Set visible on every bind because a reused row view may carry an earlier state.
		operationButton.setVisibility(View.VISIBLE);
		operationButton.setText(GiftTextHelper.getButtonText(context, gift.status, 0));
        operationButton.setBackgroundResource(GiftTextHelper.getButtonDrawable(gift.status));

		view.setOnClickListener(this);
		// Row and button share one listener, so either tap opens the same detail screen.
		operationButton.setOnClickListener(this);
	}

	@Override
	public void recycleView(View view) {
		imageView.recycle();
		view.setOnClickListener(null);
		// Both listeners set in bindView are cleared here.
		operationButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// Passes the fid and title of the gift bound last to the detail screen.
		GiftDetailActivity.start(context, gift.fid, gift.title);
	}
}
