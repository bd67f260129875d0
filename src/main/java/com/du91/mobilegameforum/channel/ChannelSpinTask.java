/*
 * Animates the turntable highlight before a prize is revealed. A background thread walks the
 * highlight indices with growing sleeps and publishes each one. The UI thread then shows only the
 * published highlight. The task expects SpinResultCallback to have set selectedIndex, rewardId,
 * rewardType, prizeName and prizeCode first. When it finishes, it resets the spin state, shows a
 * dialog or toast for the result, calls onSpinFinished, and re-enables the spin button only while
 * remainCount is positive.
 */
package com.du91.mobilegameforum.channel;

import android.os.AsyncTask;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.view.FillInfoDialog;
import com.du91.mobilegameforum.channel.view.GiftCodeDialog;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.dialog.MessageDialog;

/**
 * 进行转盘奖品选中时的动画
 */
public final class ChannelSpinTask extends
		AsyncTask<Object, Integer, Void> {

	final ChannelTurntableFragment fragment;

	public ChannelSpinTask(ChannelTurntableFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private Void spinning() {
		// Cancellation is checked only here, before any stepping. Once the loops start, a cancel
		// only affects onProgressUpdate, and AsyncTask then skips onPostExecute.
		if (isCancelled()) {
			ChannelTurntableFragment.resetSpinState(fragment);
		} else {
			// There are spinRounds full passes, and the delay grows with each pass: 10 ms per step
			// in the first, 30 ms in the third, so the wheel slows down.
			for (int i = 0; i < fragment.spinRounds; i++) {
				for (int j = 0; j < fragment.spinHighlights.length; j++) {
					publishProgress(j);
					try {
						Thread.sleep(10 * (i + 1));
					} catch (InterruptedException e) {
						// An interrupt is printed and swallowed; the animation carries on.
						e.printStackTrace();
					}
				}
			}
			// The final pass steps from 0 up to selectedIndex, so the last highlight left visible
			// marks the result. Each step sleeps selectedIndex*100 ms: for index 4 that is 5 steps
			// of 400 ms, and index 0 gives a single step with no wait.
			for (int i = 0; i < fragment.selectedIndex + 1; i++) {
				publishProgress(i);
				try {
					Thread.sleep(fragment.selectedIndex * 100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return spinning();
	}

	@Override
	protected void onPostExecute(Void result) {
		ChannelTurntableFragment.resetSpinState(fragment);
		// A positive rewardId means a win. Type 3 (physical) opens the info form with drawId. Type
		// 4 (code) shows the code dialog, or a plain message when the code is empty. Every other
		// type gets the obtained message.
		if (fragment.rewardId > 0) {
			if (fragment.rewardType == 3) { // 获得一个具体实物
				FillInfoDialog infoDialog = new FillInfoDialog(fragment.getActivity(), fragment.drawId, fragment.prizeName);
				infoDialog.show();
			} else if (fragment.rewardType == 4) { // 获得一个cdkey
				if (!StringUtils.isEmpty(fragment.prizeCode)) {
					GiftCodeDialog codeDialog = new GiftCodeDialog(fragment.getActivity(), fragment.prizeName, fragment.prizeCode);
					codeDialog.show();
				} else {
					MessageDialog messageDialog = new MessageDialog(fragment.getActivity(), fragment.getString(R.string.channel_success), fragment.getString(R.string.channel_success_obtain, fragment.prizeName));
					messageDialog.setYesClickListener(new ConfirmDialogDismissListener(this, messageDialog));
				}
			} else { // 其他情况一律提示已获得
				MessageDialog messageDialog = new MessageDialog(fragment.getActivity(), fragment.getString(R.string.channel_success), fragment.getString(R.string.channel_success_obtain, fragment.prizeName));
				messageDialog.setYesClickListener(new ObtainDialogDismissListener(this, messageDialog));
			}
		} else {
			ToastUtils.show(fragment.getActivity(), R.string.thank_you);
		}
		// onSpinFinished runs after the result UI and before the button is re-armed from the
		// latest remainCount.
		ChannelTurntableFragment.onSpinFinished(fragment);
		if (fragment.remainCount > 0) {
			fragment.spinButton.setOnClickListener(fragment);
		} else {
			fragment.spinButton.setOnClickListener(null);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (isCancelled()) {
			ChannelTurntableFragment.resetSpinState(fragment);
		} else {
			// Each case shows the highlight at that index and hides the rest, which needs at least
			// 10 highlights. An index outside 0 to 9 changes nothing.
			switch (values[0]) {
			case 0:
				fragment.spinHighlights[0].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 0) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 1:
				fragment.spinHighlights[1].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 1) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 2:
				fragment.spinHighlights[2].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 2) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 3:
				fragment.spinHighlights[3].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 3) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 4:
				fragment.spinHighlights[4].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 4) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 5:
				fragment.spinHighlights[5].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 5) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 6:
				fragment.spinHighlights[6].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 6) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 7:
				fragment.spinHighlights[7].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 7) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 8:
				fragment.spinHighlights[8].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 8) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 9:
				fragment.spinHighlights[9].setVisibility(View.VISIBLE);
				for (int i = 0; i < fragment.spinHighlights.length; i++) {
					if (i != 9) {
						fragment.spinHighlights[i].setVisibility(View.INVISIBLE);
					}
				}
				break;
			}
			super.onProgressUpdate(values);
		}
	}

}
