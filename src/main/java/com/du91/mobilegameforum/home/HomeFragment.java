/*
 * Home screen built on a tab pager. onCreate lists four pages (choiceness, gossip, belle, video)
 * and gives them to a ViewPagerAdapter on the child fragment manager. onViewReady binds that
 * adapter to the pager and the tab line indicator. On a mobile network, if the user has neither
 * been notified nor switched flow saving on, it builds a confirm dialog about saving mobile data
 * and marks the notice as given.
 */
package com.du91.mobilegameforum.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.HttpUtils;
import com.du91.mobilegameforum.lib.viewpagerindicator.TabLinePageIndicator;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AbsFragment {
	/**
	 * The order of adds is the tab index setCurrentTab takes: 0 is choiceness, 3 is video.
	 */
	private List<PageInfo> tabs = new ArrayList<PageInfo>();

	private ViewPager pager;

	private ViewPagerAdapter pagerAdapter;

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_home_layout, container,
				false);
	}

	public final void setCurrentTab(int tab) {
		// Does nothing before onViewReady, while pager is still null.
		if (pager != null) {
			pager.setCurrentItem(tab);
		}
	}

	@Override
	protected final void onViewReady(View rootView) {
		super.onViewReady(rootView);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		((TabLinePageIndicator) rootView.findViewById(R.id.indicator))
				.setViewPager(pager);
		if (HttpUtils.isMobileNetwork(getActivity())
				&& !AppSettings.isFlowNotified()
				&& !AppSettings.isFlowSwitch()) {
			// Marked before the dialog is built, so later views fail the isFlowNotified check and
			// the prompt is not built again.
			AppSettings.markFlowNotified();
			ConfirmDialog dialog = new ConfirmDialog(getActivity(),
					getString(R.string.save_mobile_data_title),
					getString(R.string.save_mobile_data_content));
			dialog.setNoClickListener(new HomeDialogCancelListener(this, dialog));
			dialog.setYesClickListener(new HomeDialogConfirmListener(this, dialog));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity();
		tabs.add(new PageInfo(getString(R.string.title_home_choiceness),
				HomeChoicenessFragment.class));
		tabs.add(new PageInfo(getString(R.string.title_home_gossip),
				HomeGossipFragment.class));
		tabs.add(new PageInfo(getString(R.string.title_home_belle),
				HomeBelleFragment.class));
		tabs.add(new PageInfo(getString(R.string.title_home_video),
				HomeVideoFragment.class));
		// The child manager is used because the pages are nested in this fragment; pagerAdapter
		// must exist before onViewReady sets it on the pager.
		pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		pagerAdapter.setPages(tabs);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
