/*
 * Handles the turntable detail response and writes its results straight into the fragment's fields
 * and views. On error it finishes the activity. Otherwise it sets the remaining count, background,
 * rule text, the game download block, the win-record rows and the ten wheel slots, in that order.
 * The fields it fills (remainCount, app fields, logs, rewardList, emptySlots, allRewards) are read
 * later by SpinResultCallback and ChannelSpinTask. The spin button listener is set more than once,
 * and the last assignment in the reward section decides the final state.
 */
package com.du91.mobilegameforum.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.channel.model.ChannelAppInfo;
import com.du91.mobilegameforum.channel.model.ChannelLog;
import com.du91.mobilegameforum.channel.model.ChannelReward;
import com.du91.mobilegameforum.channel.parser.ChannelDetailParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

final class ChannelDataCallback implements ResponseCallback<ChannelDetailParser> {

	final ChannelTurntableFragment fragment;

	ChannelDataCallback(ChannelTurntableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int statusCode,
			Response<ChannelDetailParser> response) {
		if (fragment.loadingView != null) {
			fragment.loadingView.dismiss();
		}

		// A true result means the request failed and a toast was shown. The method returns here,
		// so response.body is only read on success.
		if (AuthProtocol.showErrorToast(
				fragment.getActivity(), statusCode, response, R.string.load_failed)) {
			fragment.getActivity().finish();
			return;
		}

		ChannelDetailParser detailParser = response.body;
		// Forcing the count to 1 when logged out keeps the spin button clickable for a guest.
		if (!AccountManager.instance().isLoggedIn()) {
			// 未登录时将剩余次数设为1
			fragment.remainCount = 1;
		} else {
			fragment.remainCount = detailParser.count;
		}
		// This listener is provisional: the reward section below overwrites it, so the button ends
		// up enabled only when the count is positive and rewards exist.
		if (fragment.remainCount <= 0) {
			fragment.spinButton.setOnClickListener(null);
		} else {
			fragment.spinButton.setOnClickListener(fragment);
		}

		if (!StringUtils.isEmpty(detailParser.bgIcon)) {
			fragment.turntableBg.setVisibility(View.VISIBLE);
			fragment.turntableBg.setRatio(1.53f);
			fragment.turntableBg.setSingleImage(detailParser.bgIcon);
		}

		fragment.remainCountText
				.setText(String.format(fragment.getString(R.string.count_remain), fragment.remainCount));
		fragment.ruleText.setText(detailParser.rule);

		// 设置游戏下载信息
		if (!fragment.showAppInfo) {
			fragment.actionButton.setOnClickListener(new ChannelAlreadyDownRetryClickListener(this));
		} else {
			ChannelAppInfo appInfo = detailParser.app;
			// The download block is used only when the app has both a package name and a URL,
			// since appUrl feeds the download and the package name identifies the installed app.
			if (appInfo == null ||
					StringUtils.isEmpty(appInfo.packageName) ||
					StringUtils.isEmpty(appInfo.url)) {
				fragment.actionButton.setOnClickListener(new ChannelAlreadyDownFallbackClickListener(this));
			} else {
				fragment.appInfoLayout.setVisibility(View.VISIBLE);
				// The fragment is registered for installed-app events before the app fields are
				// filled. alreadyDownloaded is read only after updateAppInfoViews has run.
				InstalledAppStore.getInstance().addListener(fragment);

				fragment.appPackageName = appInfo.packageName;
				fragment.appVersionCode = appInfo.versionCode;
				fragment.appUrl = appInfo.url;

				fragment.appIconView.setImageUrl(appInfo.icon);
				fragment.appInfoText.setText(appInfo.appInfo);
				fragment.appNameText.setText(appInfo.appName);
				fragment.updateAppInfoViews();

				if (!fragment.alreadyDownloaded) {
					fragment.actionButton.setOnClickListener(new ChannelDownloadClickListener(this));
				} else {
					fragment.actionButton.setOnClickListener(new ChannelAlreadyDownClickListener(this));
				}
			}
		}

		// 得奖记录
		fragment.logs = detailParser.logs;
		if (fragment.logs != null && fragment.logs.size() > 0) {
			if (fragment.emptyView != null) {
				fragment.emptyView.setVisibility(View.GONE);
			}
			// Each log gets one inflated row, and a 1dp dotted divider follows every row except
			// the last; for example, 3 logs give 3 rows and 2 dividers.
			for (int i = 0; i < fragment.logs.size(); i++) {
				ChannelLog channelLog = fragment.logs.get(i);
				View v = LayoutInflater.from(fragment.getActivity()).inflate(
						R.layout.list_winningrecord_item, null);
				// These padding values are raw pixels, not dp.
				v.setPadding(5, 5, 5, 5);
				TextView recordName = (TextView) v.findViewById(R.id.record_name);
				TextView recordInfo = (TextView) v.findViewById(R.id.record_info);
				TextView recordTime = (TextView) v.findViewById(R.id.record_time);
				recordName.setText(channelLog.logName);
				recordInfo.setText(channelLog.logInfo);
				recordTime.setText(DateUtils.formatDate(channelLog.logTime));
				fragment.recordContainer.addView(v);
				if (i < (fragment.logs.size() - 1)) {
					ImageView pic = new ImageView(fragment.getActivity());
					pic.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(fragment.getActivity(), 1.0f)));
					pic.setBackgroundResource(R.drawable.points);
					fragment.recordContainer.addView(pic);
				}
			}
		}

		// 为转盘修正奖品顺序，将间隔打散
		List<ChannelReward> rewards = detailParser.rewards;
		if (rewards != null && rewards.size() > 0) {
			fragment.rewardList = new ArrayList<ChannelReward>();
			for (int i = 0; i < rewards.size(); i++) {
				ChannelReward reward = rewards.get(i);
				// nextInt(9) yields 0 to 8, and the % 10 leaves that unchanged. Real rewards
				// therefore get a random rank from 0 to 8, and ranks can repeat.
				reward.rank = new Random().nextInt(9) % 10;
				fragment.rewardList.add(reward);

				// allRewards is appended to and never cleared here, so a second load (for example
				// after login) adds the same rewards again.
				fragment.allRewards.add(reward);
			}
			// Placeholder ranks run from size-1 to 9. For example, 3 rewards get placeholders
			// ranked 2 to 9 (8 of them), giving 11 entries, and only the first 10 after sorting
			// fill the wheel. With 10 or more rewards there is no padding.
			if (fragment.rewardList.size() < 10) {
				for (int j = fragment.rewardList.size() - 1; j < 10; j++) {
					ChannelReward reward = new ChannelReward();
					reward.rank = j;
					reward.rewardIcon = "";
					reward.rewardName = "";
					reward.rewardId = -1;
					fragment.rewardList.add(reward);
				}
			}
			// The list is sorted by ChannelReward's own ordering; its index then becomes the wheel
			// position.
			Collections.sort(fragment.rewardList);
			fragment.emptySlots = new ArrayList<Integer>();
			// Slot i shows rewardList[i]. A slot without a positive id and an icon goes into
			// emptySlots, which SpinResultCallback draws from when the result is not a win.
			for (int i = 0; i < 10; i++) {
				ChannelReward reward = fragment.rewardList.get(i);
				if (reward.rewardId > 0 && !StringUtils.isEmpty(reward.rewardIcon)) {
					fragment.spinLabels[i].setImageUrl(reward.rewardIcon);
				} else {
					fragment.emptySlots.add(i);
				}
			}
			if (fragment.remainCount > 0) {
				fragment.spinButton.setOnClickListener(fragment);
			} else {
				fragment.spinButton.setOnClickListener(null);
			}
		} else {
			// 如果奖品列表无数据，则“开始”按钮不响应点击
			fragment.spinButton.setOnClickListener(null);
		}
	}

}
