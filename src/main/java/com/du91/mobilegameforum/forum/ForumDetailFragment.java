/*
 * Shows one forum thread as a paged post list and lets the user like, favorite, share, report,
 * open a delete confirmation, jump, reorder, filter by author and reply with text, images or
 * voice. onViewReady reads the thread id and filters from the fragment arguments and calls
 * loadDetail, which posts a DetailBuildRunnable to the handler. Results come back through
 * onPageLoaded or onLoadFailed; onPageLoaded copies thread fields such as forum id, title, author
 * and share data into fields that the click handlers read later. Account-bound actions check
 * AccountManager first and, when logged out, launch a login flow with a callback object holding
 * this fragment. Scroll state hides or restores the bottom bar, and onDestroy releases the
 * adapter, popups and the queued refresh task.
 */
package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.listener.ToggleListener;
import com.du91.mobilegameforum.forum.adapter.ThreadPageAdapter;
import com.du91.mobilegameforum.forum.model.ForumDetail;
import com.du91.mobilegameforum.forum.model.Notice;
import com.du91.mobilegameforum.forum.model.PostDetail;
import com.du91.mobilegameforum.forum.model.PostOrder;
import com.du91.mobilegameforum.forum.model2.ThreadDetail;
import com.du91.mobilegameforum.forum.request.NewReplyRequest;
import com.du91.mobilegameforum.forum.request.RecommendRequest;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.myfavorite.request.AddFavoriteRequest;
import com.du91.mobilegameforum.net.FileUploader;
import com.du91.mobilegameforum.net.ImageUploader;
import com.du91.mobilegameforum.share.SharePopupWindow;
import com.du91.mobilegameforum.view.ChatBarView;
import com.du91.mobilegameforum.view.ImageSelectListener;
import com.du91.mobilegameforum.view.ImageSelector;
import com.du91.mobilegameforum.view.PageLoadLayout;
import com.du91.mobilegameforum.view.ProgressCallback;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.ThreeImagesView;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;
import com.du91.mobilegameforum.view.dialog.InputDialog;
import com.du91.mobilegameforum.voice.audio.VoicePlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情
 */
public class ForumDetailFragment extends AbsFragment implements
		OnScrollListener,ToggleListener,AccountCallback,ImageSelectListener,
		ProgressCallback {
	/**
	 * 帖子id
	 */
	int pid,postNo,threadId;
	/**
	 * Set from the thread's fid in onPageLoaded and used as the upload target and by the
	 * back-to-forum item, which opens the forum only when this is above 0.
	 */
	int forumId = 0;
	int replyCount;
	private String threadTitle;
	private String shareTitle;
	private String shareLink;
	private SharePopupWindow sharePopup;
	
	
	/**
	 * When true the menu label offers descending order and the mnu_desc click sends orderType 1;
	 * each click flips it.
	 */
	private boolean descOrder = true;
	private TextView descText;
	//多选
	HashMap pendingUploads = new HashMap();
	/**
	 * Keyed by image Uri with the uploaded url as value; joinUploadedImages joins the values for
	 * the reply request.
	 */
	HashMap uploadedUrls = new HashMap();
	/**
	 * The more-menu opens only when over 200 ms have passed since this time.
	 */
	long lastClickTime;
	/**
	 * filterAuthorId above 0 means the list is filtered to one author; the more-menu then offers
	 * "see all" instead of "only author".
	 */
	int filterAuthorId,orderType;
	/**
	 * Posts of the last loaded page, taken from ThreadDetail.posts and searched by
	 * findPostPosition.
	 */
	List posts;
	ProgressTip progressTip;
	ThreadPageAdapter pageAdapter;
	
	View adView,likeView;
	private View seeAllView,onlyAuthorView,delThreadView,moreView,accuseView;
	private View replyView;
	
	PageLoadLayout pageLoadLayout;
	ChatBarView chatBar;
	ImageSelector imageSelector;
	private LinearLayout menuLayout,bottomLayout;
	ThreeImagesView adImage;
	ImageView likeIcon,collectIcon,adClose;
	
	/**
	 * Order values of the adapter's first, second and last items, recorded in onPageLoaded; they
	 * keep older values when the adapter has too few items.
	 */
	int firstOrder = 0,secondOrder = 0,lastOrder = 0;
	EditText chatEdit;
	private InputMethodManager inputMethodManager;
	private View contentView;
	
	private PopupWindow menuPopup,tipPopup;
	private Notice notice;
	private ForumDetail detail;
	/**
	 * Guards both bar methods so repeated scroll events change visibility once per hide/show
	 * transition.
	 */
	private boolean bottomHidden;
	/**
	 * Compared with the logged-in uid to decide whether report and delete appear in the more-menu.
	 */
	private int threadAuthorId;
	
	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		contentView = inflater.inflate(R.layout.fragment_forum_detail_layout,container, false);
		return contentView;
	}

	/**
	 * Every load, first or repeated, goes through here with the values passed in; the build work
	 * runs from the handler, not inline.
	 */
	private void loadDetail(int threadId,int orderType,int postNo,int filterAuthorId,int pid){
		postToHandler(new DetailBuildRunnable(this, threadId, orderType, postNo, filterAuthorId, pid));
	}

	/**
	 * 返回帖子在列表中的位置（从1开始），未找到时返回0
	 */
	final int findPostPosition(int postId){
		// Example: posts with ids 10, 20, 30 and postId 20 returns 2; null entries are skipped and
		// a null or empty list returns 0.
		if(posts!=null&&posts.size()>0){
			for(int index=0;index<posts.size();index++){
				PostDetail post = (PostDetail) posts.get(index);
				if(post!=null&&post.postId==postId){
					return index+1;
				}
			}
		}
		return 0;
	}

	@Override
	public void onStop() {
		super.onStop();
		//播放任务取消
		VoicePlayer.getInstance().clearCallback();
    };
	
	final void checkLoginForLike() {
		// When logged out, no like is sent here; the login flow gets a ForumDetailLoginCallback
		// holding this fragment instead.
		if(!AccountManager.instance().isLoggedIn()){
			AccountManager.instance().createLogoutLauncher()
			.launch(getActivity(), new ForumDetailLoginCallback(this));
		return;
		}
		doLike();
	}
	final void doLike(){
		// Detaching the listener keeps repeated taps from sending more requests while one is
		// pending. onPageLoaded reattaches it only if the thread is not liked.
		likeView.setOnClickListener(null);
		// LikeCallback receives the result of the recommend request for this thread id.
		RecommendRequest request = RecommendRequest.create(getActivity(), threadId);
		request.execute(new LikeCallback(this));
	}
	/**
	 * 添加收藏
	 */
	final void addFavorite(){
		onNewRequestHandle(AddFavoriteRequest.create(getActivity(), threadId,"thread").execute(new DetailFavoriteCallback(this)));
	}
	final void accuse(){
		ForumAccuseActivity.startAccuse(getActivity(), threadId, "thread");
	}

	/**
	 * Empty text is rejected unless the chat bar flag is set, which selects the voice path.
	 * Pending uploads lead to a confirm dialog whose yes-listener gets the text; otherwise the
	 * progress tip shows and either the recorded file or a NewReplyRequest is sent. After any of
	 * these, HideViewRunnable is posted when a chat bar exists.
	 */
	final void sendReply() {
		String postContent = chatEdit.getText().toString();
		// 判断是否为空
		if (StringUtils.isEmpty(postContent)&&!chatBar.isFlagSet()) {
			ToastUtils.show(getActivity(), R.string.forum_newpost_error_not_empty);
			return;
		}
		// This branch does not show the progress tip or send anything; DetailReplyClickListener
		// receives the text captured above.
		if(pendingUploads!=null&&!pendingUploads.isEmpty()){
			ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),getActivity().getString(R.string.text_plz_confirm),getActivity().getString(R.string.forum_newthread_confirm_do_imageuploading));
			confirmDialog.setYesClickListener(new DetailReplyClickListener(this, confirmDialog, postContent));
			confirmDialog.setNoClickListener(new DismissDialogListener(this, confirmDialog));
		}else{
			progressTip.show();
			if(chatBar!=null&&chatBar.isFlagSet()){
				//语音回复
				VoicePlayer instance = VoicePlayer.getInstance();
				String path = instance.getRecordPath(getActivity());
				File file = new File(path);
				// A voice reply needs the recorded file to exist. Without it the progress tip
				// shown above closes and a toast is shown.
				if(file.isFile()&&file.exists()){
					// The voice upload carries the same fields as a text reply: thread id, message
					// and the joined image urls, with the file under the "Filedata" field.
					Map<String, String> params = new HashMap();
					params.put("tid", Integer.toString(threadId));
					params.put("message", postContent);
					params.put("images", joinUploadedImages());
					FileUploader.uploadSigned("http://api.gameforum.example/sy/forum/newreply", "Filedata", file, params, new UploadCallback(this, file));
				}else{
					progressTip.dismiss();
					ToastUtils.show(getActivity(), R.string.upload_no_file);
				}
			}else{
				// A text reply sends the joined uploaded image urls with the message; an empty
				// string is sent when nothing was uploaded.
				onNewRequestHandle(NewReplyRequest.create(getActivity(), threadId, postContent,joinUploadedImages()).execute(new PostCommentCallback(this)));
			}
		}
		if(chatBar!=null){
			postToHandler(new HideViewRunnable(this));
		}
	}
	/**
	 * 确认删除弹出框
	 */
	final void confirmDelete() {
		// Returns silently when logged out; the mnu_delthread click launches login before it
		// reaches here.
		if(!AccountManager.instance().isLoggedIn()){
			return;
		}
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),
				getString(R.string.text_plz_confirm),
				getString(R.string.forum_thread_confirm_delete));
		confirmDialog.setYesClickListener(new OpenForumInfoListener(this, confirmDialog));
		confirmDialog.setNoClickListener(new CancelDialogListener(this, confirmDialog));
	}
	final void reload(){
		// Reuses the current field values, so click handlers change orderType or filterAuthorId
		// first and then call this.
		loadDetail(threadId, orderType, postNo, filterAuthorId, pid);
	}
	final void dismissMenu(){
		if(menuPopup!=null){
			menuPopup.dismiss();
			// Cleared so later dismissMenu and onDestroy calls skip an already dismissed popup.
			menuPopup = null;
		}
	}
	final void hideKeyboard(){
		if(inputMethodManager!=null){
			if(inputMethodManager.isActive()){
				try {
					// getCurrentFocus can return null; the resulting exception is caught and
					// printed, and the keyboard is left as it is.
					inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Example: two entries with urls u1 and u2 give "u1,u2"; the order follows HashMap key
	 * iteration, not the order images were chosen, and an empty or null map gives "".
	 */
	final String joinUploadedImages(){
		String urls = "";
		if(uploadedUrls!=null&&!uploadedUrls.isEmpty()){
			Iterator next = uploadedUrls.keySet().iterator();
			while(next.hasNext()){
				if(StringUtils.isEmpty(urls)){
					urls = uploadedUrls.get(next.next()).toString();
				}else{
					urls = urls+","+uploadedUrls.get(next.next()).toString();
				}
			}
		}
		return urls;
	}
	@Override
	public final void onSuccess() {
		reload();
		
	}
	@Override
	public final void onPageLoaded(int mode) {
		if(progressTip!=null&&progressTip.isShowing()){
			progressTip.dismiss();
		}
		// The adapter's param carries the ThreadDetail; nothing is updated when it or its thread
		// is null.
		ThreadDetail object = (ThreadDetail) pageAdapter.getParam();
		if(object!=null && object.thread !=null){
			// A liked thread keeps no click listener on the like view, so a second like cannot be
			// sent from this screen.
			if(object.thread.isRecommend){
				likeIcon.setBackgroundResource(R.drawable.icon_mnu_doliked);
				likeView.setOnClickListener(null);
			}else{
				likeIcon.setBackgroundResource(R.drawable.icon_mnu_dolike);
				likeView.setOnClickListener(this);
			}
			menuLayout.setVisibility(View.VISIBLE);
			int count = pageAdapter.getCount();
			// Example: items with order 1 to 10 give first 1, second 2, last 10. With one item
			// only firstOrder changes, and posts is replaced only when there are at least two
			// items.
			if(count>0){
				PostOrder postOrder = (PostOrder) pageAdapter.getItem(0);
				if(postOrder!=null){
					firstOrder = postOrder.order;
				}
			}
			if(count>1){
				PostOrder postOrder = (PostOrder) pageAdapter.getItem(1);
				if(postOrder!=null){
					secondOrder = postOrder.order;
				}
				postOrder = (PostOrder) pageAdapter.getItem(count-1);
				if(postOrder!=null){
					lastOrder = postOrder.order;
				}
				posts = object.posts;
				if(posts!=null && posts.size()>0){
					postToHandler(new ShowLoadingRunnable(this));
				}
			}
			detail = object.thread;
			forumId = detail.fid;
			threadTitle = detail.title;
			threadAuthorId = detail.authorId;
			if(mode==1){
				if(AppContext.isShowTip()){
					//执行弹出任务
					postToHandler(new ForumDetailLoadTask(ForumDetailFragment.this));
				}else{
					//隐藏广告条
					if(adView!=null){
						adView.setVisibility(View.GONE);
					}
				}
			}
			replyCount = detail.replyCount;
			int page = detail.pageNo;
			// When the server reports a page other than the adapter's, the layout is asked to load
			// that page.
			if(page!=pageAdapter.getPage()){
				pageLoadLayout.loadPage(page);
			}
			// The share title is the first post's subject, falling back to the thread title when
			// there are no posts.
			if(object!=null && object.posts.size()>0){
				shareTitle = object.posts.get(0).subject;
			}else{
				shareTitle = detail.title;
			}
			shareLink = detail.url;
			if(detail.special ==1 ||detail.special ==2){
			}else if(detail.special ==3){
				if(detail.price>0||detail.price<0){
				}
			}
			// The reply bar and menu stay visible only when the notice url equals "end" ignoring
			// case and status is above 0; for example url "end" with status 0 hides both.
			if(detail.rushInfo!=null){
				notice = detail.rushInfo;
				String url = notice.url;
				int status = notice.status;
				if(!url.equalsIgnoreCase("end")||status<=0){
					chatBar.setVisibility(View.GONE);
					menuLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public final void onLoadFailed(String msg, int code) {
		// Codes 50002 and 50003 show an error in the list, using a fallback text when msg is
		// empty; 50007 toasts and closes the activity; 50014 reloads and then toasts; any other
		// code only toasts.
		if(code==50002||code==50003){
			//无数据
			if(StringUtils.isEmpty(msg)){
				msg = getActivity().getString(R.string.loadview_nofound);
			}
			ToastUtils.show(getActivity(), msg);
			pageLoadLayout.showError(msg);
		}else{
			if(code==50007){
				ToastUtils.show(getActivity(), msg);
				getActivity().finish();
				return;
			}
			if(code==50014){
				reload();
			}
			ToastUtils.show(getActivity(), msg);
		}
	}
	@Override
	protected final void onViewReady(View view) {
		// Missing arguments leave every id at 0, and that is what the first load sends.
		Bundle data = getArguments();
		if(data!=null){
			threadId = data.getInt("tid", 0);
			orderType = data.getInt("ordertype", 0);
			postNo = data.getInt("postno", 0);
			filterAuthorId = data.getInt("authorid", 0);
			pid = data.getInt("pid", 0);
		}
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		pageLoadLayout = (PageLoadLayout) view.findViewById(R.id.post_list);
		pageLoadLayout.setScrollListener(this);
		chatBar = (ChatBarView) view.findViewById(R.id.layout_bottom);
		// The reply bar and the menu stay hidden until onPageLoaded has thread data to show.
		chatBar.setVisibility(View.GONE);
		chatEdit = (EditText) view.findViewById(R.id.et_chat_msg);
		imageSelector = (ImageSelector) view.findViewById(R.id.image_selector);
		imageSelector.addListener(this);
		
		bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
		menuLayout = (LinearLayout) view.findViewById(R.id.layout_mnu);
		menuLayout.setVisibility(View.GONE);
		moreView = view.findViewById(R.id.ll_more);
		likeView = view.findViewById(R.id.ll_dolike);
		likeIcon = (ImageView) view.findViewById(R.id.iv_dolike);
		collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
		
		adView = view.findViewById(R.id.view_ad);
		adImage = (ThreeImagesView) view.findViewById(R.id.iv_ad_image);
		adClose = (ImageView) view.findViewById(R.id.iv_ad_close);
		// The ad bar starts hidden; onPageLoaded hides it again for mode 1 when no tip is shown.
		adView.setVisibility(View.GONE);
		replyView = view.findViewById(R.id.ll_reply);
		
		// The like view is not wired here; onPageLoaded attaches its listener once it knows the
		// thread is not liked.
		setClickListeners(view,R.id.btn_chat_sendmsg,R.id.ll_share,R.id.ll_collect,R.id.ll_reply,R.id.ll_more,R.id.iv_back);
		progressTip = new ProgressTip(getActivity());
		
		sharePopup = new SharePopupWindow(getActivity());
		loadDetail(threadId, orderType, postNo, filterAuthorId, pid);
	}
	
	@Override
	public final void onToggle(boolean refresh) {
		if(refresh){
			reload();
		}
		if(chatBar!=null){
			chatBar.hideAllPanels();
		}
		if(menuLayout.getVisibility()==View.VISIBLE){
			chatBar.setVisibility(View.GONE);
		}
		hideKeyboard();
	}
	@Override
	public final void onSelectedCountChanged(int count) {
	}

	@Override
	public final void onImageAdded(Uri uri) {
		// Uploading needs an account; LoginUriCallback keeps the uri so the image can still be
		// handled after login.
		if(!AccountManager.instance().isLoggedIn()){
			AccountManager.instance().createLogoutLauncher()
				.launch(getActivity(), new LoginUriCallback(this,uri));
			return;
		}
		uploadImage(uri);
	}
	
	final void uploadImage(Uri uri){
		// The image is marked as uploading before the upload starts; UploadProgressListener is
		// given the same uri.
		imageSelector.setUploading(uri, true);
		ImageUploader.getInstance().upload(getActivity(), Integer.toString(forumId), imageUri2File(uri),
				new UploadProgressListener(this, uri));
	}
	
	@Override
	public final void onImageRemoved(Uri uri) {
		// Removing the uri from both maps keeps its url out of joinUploadedImages and stops it
		// from blocking sendReply.
		if(pendingUploads!=null){
			if(pendingUploads.containsKey(uri)){
				pendingUploads.remove(uri);
			}			
		}
		if(uploadedUrls!=null){
			if(uploadedUrls.containsKey(uri)){
				uploadedUrls.remove(uri);
			}			
		}
	}
	private void hideBottomBar(){
		if(!bottomHidden){
			if(bottomLayout!=null){
				bottomLayout.setVisibility(View.GONE);
			}
			bottomHidden = true;
		}
	}
	final void showBottomBar(){
		// A queued refresh is cancelled and the chat bar hidden each time; the menu and bottom
		// layout are restored only if they were hidden.
		removeFromHandler(refreshRunnable);
		if(chatBar!=null){
			chatBar.setVisibility(View.GONE);
		}
		if(bottomHidden){
			bottomHidden = false;
			if(menuLayout!=null){
				menuLayout.setVisibility(View.VISIBLE);
			}
			if(bottomLayout!=null){
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * One instance is kept so removeFromHandler in showBottomBar, the reply click and onDestroy
	 * can cancel the same queued object.
	 */
	private Runnable refreshRunnable = new RefreshRunnable(this);

	/**
	 * Popups close first; back then collapses an open tools or voice panel, and only with none
	 * open does it move on to confirmExit.
	 */
	public final void onBack(){
		if(tipPopup!=null&&tipPopup.isShowing()){
			tipPopup.dismiss();
		}
		dismissMenu();
		if(sharePopup!=null){
			sharePopup.dismiss();
		}
		if(chatBar!=null){
			if(!chatBar.isToolsShown()&&!chatBar.isVoicePanelShown()){
				confirmExit();
			}else{
				chatBar.hideAllPanels();
			}
		}else{
			confirmExit();
		}
	}
	private void confirmExit() {
		// Leaves at once when the text is empty and no voice flag is set; any typed text or set
		// flag asks for confirmation first.
		if (StringUtils.isEmpty(chatEdit.getText().toString())) {
			if (chatBar==null||!chatBar.isFlagSet()) {
				getActivity().finish();
				return;
			}
		}
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),
				getActivity().getText(R.string.text_plz_confirm).toString(),
				getActivity().getText(R.string.forum_newpost_confirm_exit)
						.toString());
		confirmDialog.setYesClickListener(new BackClickListener(this));
		confirmDialog.setNoClickListener(new DialogDismissListener(this, confirmDialog));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Activity results go only to the chat bar, which handles what its panels started.
		chatBar.onActivityResultHandled(requestCode, resultCode, intent);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_dolike:
			//点赞
			checkLoginForLike();
			break;
		case R.id.iv_back:
			onBack();
			break;
		case R.id.ll_share://分享
			sharePopup.show(v, shareTitle, shareLink, 4);
			break;
		case R.id.ll_collect:
			if(!AccountManager.instance().isLoggedIn()){
				AccountManager.instance().createLogoutLauncher()
					.launch(getActivity(), new ForumDetailAccountCallback(this));
				return;
			}
			addFavorite();
			break;
		case R.id.ll_reply:
			// Opening the reply bar cancels a queued refresh and swaps the menu bar for the chat
			// bar.
			removeFromHandler(refreshRunnable);
			if(menuLayout!=null){
				menuLayout.setVisibility(View.GONE);
			}
			if(chatBar!=null){
				chatBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_more:
			// Taps within 200 ms of lastClickTime are ignored, so a quick double tap does not open
			// a second menu.
			if(System.currentTimeMillis()-lastClickTime>200){
				if(chatBar!=null){
					chatBar.hideAllPanels();
				}
				hideKeyboard();
				View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popup_forumdetail_function, null);
				View mainView = inflate.findViewById(R.id.rl_popup_main);
				mainView.setOnClickListener(new DismissMenuClickListener(this));
				menuPopup = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				// A transparent background together with outside touch lets a touch outside the
				// popup dismiss it.
				menuPopup.setBackgroundDrawable(new ColorDrawable(0));
				menuPopup.setOutsideTouchable(true);
				menuPopup.setOnDismissListener(new DismissTimeListener(this));
				int[] postition = new int[2];
				moreView.getLocationOnScreen(postition);
				Logger.log("viewMore.getHeight():"+inflate.getHeight());
				// The popup is drawn at moreView's screen x, shifted up from its screen y by the
				// inflated view's height plus 50 pixels.
				menuPopup.showAtLocation(moreView, 0, postition[0], postition[1]-inflate.getHeight()-50);
				descText = (TextView) inflate.findViewById(R.id.tv_popup_desc);
				if(descOrder){
					descText.setText(R.string.popup_desc);
				}else{
					descText.setText(R.string.popup_asc);
				}
				accuseView = inflate.findViewById(R.id.mnu_accuse);
				AccountManager accountManager = AccountManager.instance();
				// Report is offered only to a logged-in user with a non-null token whose uid
				// differs from the thread author's.
				boolean showAccuse = false;
				if(accountManager.isLoggedIn()){
					AccountToken token = accountManager.getAccountToken();
					if(token==null || token.getUid()==threadAuthorId){
						//如果当前登录账户就是帖主，自然就无权举报自己的帖子
					}else{
						showAccuse = true;
					}
				}
				if(showAccuse){
					accuseView.setVisibility(View.VISIBLE);
					setClickListeners(inflate, R.id.mnu_accuse);
				}else{
					accuseView.setVisibility(View.GONE);
				}
				delThreadView = inflate.findViewById(R.id.mnu_delthread);
				accountManager = AccountManager.instance();
				// Delete is offered to a logged-in user with a non-null token who is an admin or
				// the thread author.
				boolean showDelete = false;
				if(accountManager.isLoggedIn()){
					AccountToken token = accountManager.getAccountToken();
					if(token==null || (!AccountToken.isAdmin()&&token.getUid()!=threadAuthorId)){
						//管理员与帖主都可以删除帖子
					}else{
						showDelete = true;
					}
				}
				if(showDelete){
					delThreadView.setVisibility(View.VISIBLE);
					setClickListeners(inflate, R.id.mnu_delthread);
				}else{
					delThreadView.setVisibility(View.GONE);
				}
				onlyAuthorView = inflate.findViewById(R.id.mnu_onlyauthor);
				seeAllView = inflate.findViewById(R.id.mnu_seeall);
				// Exactly one of "see all" and "only author" is shown and clickable, depending on
				// whether an author filter is set.
				if(filterAuthorId>0){
					seeAllView.setVisibility(View.VISIBLE);
					setClickListeners(inflate, R.id.mnu_seeall);
					onlyAuthorView.setVisibility(View.GONE);
					onlyAuthorView.setOnClickListener(null);
				}else{
					seeAllView.setVisibility(View.GONE);
					seeAllView.setOnClickListener(null);
					onlyAuthorView.setVisibility(View.VISIBLE);
					setClickListeners(inflate, R.id.mnu_onlyauthor);
				}
				setClickListeners(inflate, R.id.mnu_jump);
				setClickListeners(inflate, R.id.mnu_desc);
				setClickListeners(inflate, R.id.mnu_backforum);
			}
			break;
		case R.id.mnu_seeall://查看全部
			dismissMenu();
			// Clearing the filter before reload makes the next request fetch all authors' posts.
			filterAuthorId = 0;
			reload();
			break;
		case R.id.mnu_onlyauthor:
			dismissMenu();
			// The author-only view opens in a new activity instead of reloading this fragment.
			ForumDetailActivity.startThreadAtAuthorPost(getActivity(), threadId, threadAuthorId, 0);
			break;
		case R.id.mnu_desc:
			dismissMenu();
			// Example: with descOrder true, orderType becomes 1, the thread reloads, then
			// descOrder turns false and the label switches to ascending.
			if(descOrder){
				orderType = 1;
			}else{
				orderType = 0;
			}
			reload();
			if(descOrder){
				descOrder= false;
				if(descText!=null){
					descText.setText(R.string.popup_asc);
				}
			}else{
				descOrder = true;
				if(descText!=null){
					descText.setText(R.string.popup_desc);
				}
			}
			
			break;
		case R.id.mnu_jump:
			dismissMenu();
			InputDialog dialog = new InputDialog(getActivity(), getString(R.string.forum_jump_title), getString(R.string.forum_jump_content));
			dialog.setYesAction(new DetailJumpConfirmListener(this, dialog));
			dialog.setNoAction(new DetailJumpCancelListener(this, dialog));
			break;
		case R.id.mnu_backforum://返回贴吧
			// The activity always closes; the forum is opened first only when its id has been
			// loaded.
			if(forumId>0){
				ForumInfoActivity.startForum(getActivity(), forumId);
			}
			getActivity().finish();
			break;
		case R.id.mnu_accuse:
			dismissMenu();
			if(!AccountManager.instance().isLoggedIn()){
				AccountManager.instance().createLogoutLauncher()
					.launch(getActivity(), new DetailLoginCallback(this));
				return;
			}
			accuse();
			break;
		case R.id.mnu_delthread:
			dismissMenu();
			if(!AccountManager.instance().isLoggedIn()){
				AccountManager.instance().createLogoutLauncher()
					.launch(getActivity(), new LoginCallback(this));
				return;
			}
			confirmDelete();
			break;
		case R.id.btn_chat_sendmsg:
			// Sending needs an account; DetailReloginCallback is handed to the login flow instead
			// of sending now.
			if(!AccountManager.instance().isLoggedIn()){
				AccountManager.instance().createLogoutLauncher()
					.launch(getActivity(), new DetailReloginCallback(this));
				return;
			}
			sendReply();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//数据适配器执行清空任务
		pageAdapter.release();
		pageAdapter = null;
		if(sharePopup!=null){
			sharePopup.dismiss();
			sharePopup = null;
		}
		if(menuPopup!=null){
			menuPopup.dismiss();
			menuPopup = null;
		}
		if(pageLoadLayout!=null){
			pageLoadLayout.setProgressCallback(null);
			pageLoadLayout.setScrollListener(null);
			pageLoadLayout = null;
		}
		//移除刷新任务
		removeFromHandler(refreshRunnable);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//滚动导致调整显示
		if(scrollState==OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			hideBottomBar();
			Logger.log("SCROLL_STATE_TOUCH_SCROLL");
		}else if(scrollState==OnScrollListener.SCROLL_STATE_FLING){
			hideBottomBar();
			Logger.log("SCROLL_STATE_FLING");
		}else if(scrollState==OnScrollListener.SCROLL_STATE_IDLE){
			showBottomBar();
			Logger.log("SCROLL_STATE_IDLE");
		}
	}
	@Override
	public final void onCancel() {
		
	}
	public final void onProgress(int progress) {
		
	}
	

}
