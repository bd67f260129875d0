/*
 * Gift home header that inflates the ad and search layout, shows a controller-driven ad strip
 * sized from the screen width, and opens gift search on tap. bindData builds a fresh ad controller
 * on every call with ads, and hides the ad area when the list is empty.
 */
package com.du91.mobilegameforum.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.HeadViewController;
import com.du91.mobilegameforum.gift.GiftSearchActivity;
import com.du91.mobilegameforum.gift.response.GiftHomeResponse;
import com.du91.mobilegameforum.lib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftHeadView extends LinearLayout implements View.OnClickListener {
	private ViewGroup adsLayout, adsContainer;
	private HeadViewController controller;
	int itemHeight = 0;

	public GiftHeadView(Context context) {
		super(context);
		init();
	}

	public GiftHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View mRootView = inflater.inflate(R.layout.view_gift_head_layout, this,
				true);

		// The ad item height keeps a 2.21:1 width-to-height ratio. A 1080-pixel-wide screen gives
		// 1080 / 2.21 = 488.7, truncated to 488.
		itemHeight = (int)(ScreenUtils.getScreenWidth(getContext()) / 2.21f);

		adsLayout = (ViewGroup) mRootView.findViewById(R.id.head_ads_layout);
		adsContainer = (ViewGroup) mRootView
				.findViewById(R.id.head_ads_viewgroup);

		mRootView.findViewById(R.id.head_search_layout).setOnClickListener(this);

	}
	
	public final void setItemHeight(final int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * A null response is ignored, but headResponse.ads must be non-null or the size check throws.
	 */
	public final void bindData(final GiftHomeResponse headResponse) {
		if (headResponse == null) {
			return;
		}
		
		//广告
		if (headResponse.ads.size() > 0) {
			
			final List<FeedItem> ads = new ArrayList<FeedItem>();
			final List<FeedItem> data = headResponse.ads;
			for (int i = 0; i < data.size(); i++) {
				final FeedItem item = data.get(i);
				ads.add(item);
			}
			
			adsLayout.setVisibility(View.VISIBLE);
			
			// The cast assumes adsContainer sits inside a LinearLayout. The height is forced to
			// itemHeight whether the params existed or were just created.
			LayoutParams params = (LayoutParams) adsContainer.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT,
						itemHeight);
			}
			params.height = itemHeight;
			adsContainer.setLayoutParams(params);

			// Removes the previous controller's view before a new controller replaces it, so
			// repeated binds don't stack ad strips in the container.
			if (controller != null) {
				adsContainer.removeView(controller.getView());
			}
			controller = new GiftHeadController(this, getContext());
			final ViewGroup mHeadView = (ViewGroup) controller.getView();
			adsContainer.addView(mHeadView, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			controller.setData(ads, itemHeight);
			
		} else {
			adsLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head_search_layout:
				
				GiftSearchActivity.launch(getContext());
			break;
		default:
			break;
		}
		
	}
}
