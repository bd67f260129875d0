/*
 * Blocking update dialog that back presses cannot close. Pressing yes starts an UpdateDownloader
 * with this dialog as its progress listener, and the exit button logs out and ends the process.
 * Each download event is first forwarded to the outer listener and then shown through the progress
 * bar, the percentage text and button visibility.
 */
package com.du91.mobilegameforum.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsDialog;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.listener.ProgressListener;
import com.du91.mobilegameforum.core.model.UpdateInfo;
import com.du91.mobilegameforum.core.update.ConfigCenter;
import com.du91.mobilegameforum.core.update.UpdateDownloader;
import com.du91.mobilegameforum.lib.util.StringUtils;

public final class ForceUpdateDialog extends AbsDialog implements ProgressListener {
	private String title;
	private String content;
	private UpdateInfo updateInfo;
	private View yesButton;
	private View exitButton;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView contentText;
	private ScrollView infoScroll;
	private TextView infoText;
	/**
	 * Receives every download event before this dialog updates its own views; each
	 * ProgressListener method calls it without a null check.
	 */
	private ProgressListener listener;

	public ForceUpdateDialog(Context context, String title, String content, UpdateInfo updateInfo, ProgressListener listener) {
		super(context);
		this.title = title;
		this.content = content;
		this.updateInfo = updateInfo;
		this.listener = listener;
		show();
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_forceupdate, null);
	}

	@Override
	public void onProgress(long currentProgress, long totalProgress) {
		listener.onProgress(currentProgress, totalProgress);
		// show progress
		long percent = currentProgress * 100 / totalProgress;
		// Percent is current * 100 / total in long arithmetic: 2500 of 10000 gives 25. A current
		// above the total would give more than 100, so it is clamped to 100.
		percent = percent > 100 ? 100 : percent;
		progressBar.setProgress(new Long(percent).intValue());
		progressText.setText(percent + "%");
	}

	@Override
	protected final void onContentCreated(View content) {
		super.onContentCreated(content);
		((TextView) content.findViewById(R.id.title_dialog)).setText(title);
		contentText = (TextView) content.findViewById(R.id.content_dialog);
		contentText.setText(this.content);
		infoScroll = (ScrollView)content.findViewById(R.id.sv_info);
		infoText = (TextView)content.findViewById(R.id.info_dialog);
		// The changelog area is shown only when the update info carries a non-empty description.
		if (updateInfo != null && !StringUtils.isEmpty(updateInfo.description)) {
			infoScroll.setVisibility(View.VISIBLE);
			infoText.setText(updateInfo.description);
		} else {
			infoScroll.setVisibility(View.GONE);
		}
		yesButton = content.findViewById(R.id.btn_yes);
		yesButton.setOnClickListener(this);
		exitButton = content.findViewById(R.id.btn_exit);
		exitButton.setOnClickListener(this);
		progressBar = (ProgressBar) content.findViewById(R.id.pb_forceupdate);
		progressText = (TextView) content.findViewById(R.id.tv_curValue);
	}
	
	/**
	 * Returns the layout to its state before the download: progress and exit are hidden, and the
	 * yes button and changelog are shown again.
	 */
	@Override
	public void onReset() {
		listener.onReset();
		progressText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		exitButton.setVisibility(View.GONE);
		yesButton.setVisibility(View.VISIBLE);
		infoScroll.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches to download mode: the bar restarts at 0 with empty text, yes and changelog are
	 * hidden, and exit becomes the only button.
	 */
	@Override
	public void onDownloadStart() {
		listener.onDownloadStart();
		// refresh ui
		progressText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressText.setText("");
		progressBar.setProgress(0);
		yesButton.setVisibility(View.GONE);
		infoScroll.setVisibility(View.GONE);
		exitButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCancel() {
		listener.onCancel();
	}
	
	@Override
	public void onFinish() {
		listener.onFinish();
	}
	
	/**
	 * Back presses are swallowed, so the dialog stays on screen.
	 */
	@Override
	public final void onBackPressed() {
		// can't be back
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_yes: {
				// Without update info the yes button does nothing.
				if (updateInfo != null) {
					yesButton.setVisibility(View.GONE);
					infoScroll.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(0);
					contentText.setText(R.string.download_updating);

					// The download directory is prepared before the downloader is given its path.
					ConfigCenter.prepareDownloadDir(context);
					UpdateDownloader downloader = new UpdateDownloader(
							context,
							updateInfo.downloadUrl,
							ConfigCenter.getDownloadPath(context),
							true);
					downloader.setListener(this);
					downloader.start();
				}
				break;
			}
			case R.id.btn_exit: {
				// The user is logged out before the process ends; System.exit does not return, so
				// the break below is never reached.
				AccountManager.instance().logout(context);
				System.exit(0);
				break;
			}
		}
	}
}
