/*
 * Handles the server's draw result. It copies type, name, code and id from ChannelRewardParser
 * into the fragment, then maps the result onto a wheel slot in selectedIndex and starts the spin
 * animation. A positive id selects the first rewardList entry with the same id. Otherwise a random
 * index from emptySlots is used, and if there are no empty slots it shows a toast and finishes the
 * activity. It relies on rewardList and emptySlots as built by ChannelDataCallback.
 */
package com.du91.mobilegameforum.channel;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.Random;

final class SpinResultCallback implements ResponseCallback {

	final ChannelTurntableFragment fragment;

	SpinResultCallback(ChannelTurntableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int statusCode, Response response) {
		if (fragment.loadingView != null) {
			fragment.loadingView.dismiss();
		}

		// On error only a toast is shown; the activity stays open and no spin starts.
		if (AuthProtocol
				.showErrorToast(fragment.getActivity(), statusCode, response, R.string.channel_error_fail)) {
			return;
		}

		fragment.rewardType = ((ChannelRewardParser) response.body).type;
		fragment.prizeName = ((ChannelRewardParser) response.body).name;
		fragment.prizeCode = ((ChannelRewardParser) response.body).code;
		fragment.rewardId = ((ChannelRewardParser) response.body).id;

		// 后台返回奖品ID之后，将其对应到转盘的位置上，转盘停在对应位置
		if (fragment.rewardList != null && fragment.rewardList.size() > 0) {
			if (fragment.rewardId > 0) {
				// 中奖
				for (int i = 0; i < fragment.rewardList.size(); i++) {
					// If no entry matches the id, selectedIndex keeps its previous value.
					if (fragment.rewardList.get(i).rewardId == fragment.rewardId) {
						fragment.selectedIndex = i;
						break;
					}
				}
			} else {
				// 没有中到奖品
				if (fragment.emptySlots != null && fragment.emptySlots.size() > 0) {
					boolean choosed = false;
					int count = fragment.emptySlots.size();
					if (count == 1) {
						fragment.selectedIndex = fragment.emptySlots.get(0);
					} else {
						// This loop redraws random entries of emptySlots until the chosen slot has
						// rewardId <= 0. emptySlots can also hold slots with a positive id but no
						// icon, and those are passed over.
						while (!choosed) {
							int next = new Random().nextInt(count);
							int position = fragment.emptySlots.get(next);
							if (fragment.rewardList.get(position).rewardId <= 0) {
								fragment.selectedIndex = position;
								choosed = true;
							}
						}
					}
				} else {
					ToastUtils
							.show(fragment.getActivity(), R.string.channel_error_fail);
					fragment.getActivity().finish();
					return;
				}
			}
		} else {
			// 获取的奖品列表数据为空
			if (fragment.emptySlots != null && fragment.emptySlots.size() > 0) {
				boolean choosed = false;
				int count = fragment.emptySlots.size();
				if (count == 1) {
					fragment.selectedIndex = fragment.emptySlots.get(0);
				} else {
					while (!choosed) {
						int next = new Random().nextInt(count);
						int position = fragment.emptySlots.get(next);
						if (fragment.rewardList == null || fragment.rewardList.isEmpty()
								|| fragment.rewardList.get(position).rewardId <= 0) {
							fragment.selectedIndex = position;
							choosed = true;
						}
					}
				}
			} else {
				ToastUtils.show(fragment.getActivity(),
						R.string.channel_error_fail);
				fragment.getActivity().finish();
				return;
			}
		}

		// The animation starts only after selectedIndex is set, since ChannelSpinTask stops on
		// that index.
		fragment.startSpinAnimation();
	}

}
