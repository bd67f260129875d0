/*
 * Builds the Discover tab: it hides the back button, registers six entry rows for clicks and
 * routes each click to its screen. onClick lets the base class handle the view first, then picks
 * the destination by view id; ids not listed fall through with no action.
 */
package com.du91.mobilegameforum.discover;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleFragment;
import com.du91.mobilegameforum.apprecommend.AppRecommendActiviy;
import com.du91.mobilegameforum.util.ActionLauncher;
import com.du91.mobilegameforum.ranking.RankingActivity;
import com.du91.mobilegameforum.search.SearchForumActivity;
import com.du91.mobilegameforum.shop.ShopIndexActivity;

public class DiscoverFragment extends AbsTitleFragment {

	@Override
	protected final void onViewReady(View rootView) {
		showBackButton(false);
		setClickListeners(rootView, R.id.item_gift_layout);
		setClickListeners(rootView, R.id.item_shop_layout);
		setClickListeners(rootView, R.id.item_channel_layout);
		setClickListeners(rootView, R.id.item_task_layout);
		setClickListeners(rootView, R.id.item_ranking_layout);
		setClickListeners(rootView, R.id.item_recommend_layout);
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.title_discover);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.fragment_discover_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.item_gift_layout:
				SearchForumActivity.start(getActivity());
				break;
			case R.id.item_shop_layout:
				navigateTo(ShopIndexActivity.class);
				break;
			case R.id.item_channel_layout:
				// The channel and task entries go through ActionLauncher with an action object
				// bound to this fragment instead of opening an activity class; shop and recommend
				// use navigateTo, and gift and ranking use the start methods of their activities.
				ActionLauncher.launch(getActivity(), new ChannelAction(this));
				break;
			case R.id.item_task_layout:
				ActionLauncher.launch(getActivity(), new TaskAction(this));
				break;
			case R.id.item_ranking_layout:
				RankingActivity.start(getActivity());
				break;
			case R.id.item_recommend_layout:
				navigateTo(AppRecommendActiviy.class);
				break;
		}
	}
}
