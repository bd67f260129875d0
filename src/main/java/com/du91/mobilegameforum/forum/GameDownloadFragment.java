/*
 * Shows a game's description, screenshots and a floating download bar inside a pager page.
 * onViewReady reads fid or kuid from the arguments and requests the game, and onResult fills the
 * text, the image strip and the bar. Scroll callbacks shift the bar's bottom margin and fade the
 * bar out or in. Each fade-out reposts one runnable 300 ms later. A receiver registered in
 * onCreate and unregistered in onDestroy listens for the action that sendReflashBroadcast sends.
 */
package com.du91.mobilegameforum.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.forum.request.GameViewRequest;
import com.du91.mobilegameforum.forum.model2.GameInfo;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ObservableScrollView;
import com.du91.mobilegameforum.view.PagerStateListener;
import com.du91.mobilegameforum.view.Refreshable;

/**
 * 游戏下载页
 */
public class GameDownloadFragment extends AbsFragment implements ResponseCallback<GameInfo>, Refreshable, PagerStateListener {

	private ObservableScrollView scrollView;
	private ViewGroup imagesLayout;
	private View imagesContainer;
	private TextView descView;
	private GameInfo gameInfo;
	private LinearLayout downloadLayout;
	/**
	 * Kept so scrollToOffset can change bottomMargin in place and reapply these same params.
	 */
	private FrameLayout.LayoutParams downloadLayoutParams;
	/**
	 * The bar's bottom margin as laid out, captured once in onViewReady. scrollToOffset subtracts
	 * the scroll offset from it.
	 */
	private int bottomMarginBase;
	
	/**
	 * Both stay 0 without arguments. loadData uses kuid when it is positive and falls back to fid.
	 */
	int fid, kuid;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_game_download, container, false);
	}
	
	@Override
	protected void onViewReady(View view) {
		Bundle args = getArguments();
		if(args != null) {
			// A missing key gives 0 from getInt, and loadData treats 0 as absent.
			fid = args.getInt("fid");
			kuid = args.getInt("kuid");
		}
		scrollView = (ObservableScrollView) view.findViewById(R.id.scrollview);
		imagesContainer = view.findViewById(R.id.images_container);
		imagesLayout = (ViewGroup) view.findViewById(R.id.images_layout);
		descView = (TextView) view.findViewById(R.id.desc);

		scrollView.setScrollListener(this);
		downloadLayout = (LinearLayout) view.findViewById(R.id.download_layout);
		downloadLayoutParams = (FrameLayout.LayoutParams) downloadLayout.getLayoutParams();
		bottomMarginBase = downloadLayoutParams.bottomMargin;
		// Taps on the download bar are answered by onClick below.
		setClickListeners(view, new int[]{R.id.download_layout});
		
		// Loading starts only after every view above is found, because onResult writes into them.
		loadData();
	}

	@Override
	public boolean isListAtTop() {
		// The page counts as at the top only with no vertical scroll; any positive scrollY counts
		// as scrolled.
		return scrollView.getScrollY() == 0;
	}

	@Override
	public void scrollToOffset(int scrollY, boolean scrollDown) {
		// The margin shrinks with the offset and is clamped at 0. With a base of 120, scrollY 50
		// gives 70 and scrollY 200 gives 0.
		int bottomMargin = bottomMarginBase - scrollY;
		if(bottomMargin < 0) {
			bottomMargin = 0;
		}
		downloadLayoutParams.bottomMargin = bottomMargin;
		downloadLayout.setLayoutParams(downloadLayoutParams);
		// Direction decides the fade: scrolling down fades the bar out, any other direction fades
		// it in.
		if(scrollDown) {
			hideDownloadLayout();
		} else {
			showDownloadLayout();
		}
	}
	
	final void loadData() {
		// kuid wins when positive, and fid is used otherwise. When neither is positive, no request
		// is sent.
		if(kuid > 0) {
			onNewRequestHandle(GameViewRequest.createByKuid(getActivity(), kuid, false).execute(this));
		} else if (fid > 0) {
			onNewRequestHandle(GameViewRequest.createByFid(getActivity(), fid, false).execute(this));
		}
	}

	@Override
	public void onResult(int code, Response<GameInfo> response) {
		// On error the toast is shown and the views keep their previous content.
		if(!AuthProtocol.showErrorToast(getActivity(), code, response, R.string.load_failed)) {
			gameInfo = response.body;
			// The bar is made visible only when there is a download URL. This method never hides
			// it.
			if (gameInfo != null && !StringUtils.isEmpty(gameInfo.downUrl)) {
				downloadLayout.setVisibility(View.VISIBLE);
			}
			descView.setText(response.body.desc);
			if(response.body.images.size() > 0) {
				imagesContainer.setVisibility(View.VISIBLE);
				// Old thumbnails are removed first, so a repeated load does not append duplicates.
				imagesLayout.removeAllViews();
				// An exception stops adding images partway; the images already added stay on
				// screen.
				try {
					for(int i = 0; i < response.body.images.size(); i++) {
						View imageLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_image_layout, null);
						SmartImageView imageView = (SmartImageView) imageLayout.findViewById(R.id.image);
						imageView.setImageUrl(response.body.images.get(i), R.drawable.iconloading, R.drawable.iconloading, null);
						imagesLayout.addView(imageLayout);
					}
				} catch (Exception e) {
				}
			} else {
				imagesContainer.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.download_layout:
			// Taps do nothing until a game with a download URL has loaded.
			if (this.gameInfo != null && !StringUtils.isEmpty(this.gameInfo.downUrl)) {
				GameInfo info = this.gameInfo;
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.gameName = info.subject;
				downloadInfo.gameId = info.gameId;
				downloadInfo.iconUrl = info.icon;
				downloadInfo.downloadUrl = info.downUrl;
				downloadInfo.packageName = info.pageName;
				// A valid record goes through DownloadTaskHelper as a tracked task. Otherwise the
				// code falls back to a plain download of the URL.
				if(downloadInfo.isValid()) {
					DownloadTaskHelper.addTask(getActivity(), downloadInfo);
				} else {
					DownloadManager2.startDownload(getActivity(), gameInfo.downUrl);
				}
			}
			break;
		}
	}
	
	/**
	 * A single instance, so removeFromHandler can cancel the run that is still pending before it
	 * is reposted.
	 */
	private Runnable hideRunnable = new GameDownloadReloadRunnable(this);
	/**
	 * True from a fade-out until the next showDownloadLayout, so repeated hides do not restart the
	 * fade-out animation.
	 */
	private boolean downloadHidden;
	
	private void hideDownloadLayout() {
		if (!downloadHidden) {
			downloadHidden = true;
			downloadLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
		}
		// 防止频繁调用
		removeFromHandler(hideRunnable);
		// Each call pushes the run back: calls at 0 ms and 200 ms leave one run at 500 ms.
		postToHandlerDelayed(hideRunnable, 300L);
	}

	final void showDownloadLayout() {
		// Fades in even if the bar was not hidden. Resetting the flag lets the next hide animate
		// again.
		downloadLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
		downloadHidden = false;
	}
	
	/**
	 * Held so onDestroy unregisters the same instance that onCreate registered.
	 */
	private BroadcastReceiver reflashReceiver;

	@Override
	public void onScroll() {
		// A scroll of the page hides the bar the same way a downward header offset does.
		hideDownloadLayout();
	}
	
	/**
	 * Sends the refresh action to every receiver registered for it, including the one this
	 * fragment registers in onCreate.
	 */
	public static void sendReflashBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.du91.mobilegameforum.gamedownload.list.reflash.action");
		context.sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reflashReceiver = new GameDownloadRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.du91.mobilegameforum.gamedownload.list.reflash.action");
		// Registered on the host activity here and unregistered in onDestroy. The two calls must
		// stay paired.
		// From API 33 it is not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(reflashReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(reflashReceiver, filter);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(reflashReceiver);
	}
}
