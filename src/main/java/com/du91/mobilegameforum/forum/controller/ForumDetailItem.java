/*
 * Renders one row of a thread page, either a post or a feed item. createView inflates both layouts
 * once, and bindView picks one for each PostOrder, using a nonzero hash to mean a feed item. The
 * page gives the row a ToggleListener and an AccountCallback through onResult and onAccountState,
 * and refresh reloads through that callback. Voice playback uses the shared VoicePlayer with this
 * row as its callback and a wave runnable on handler. The static helpers are the entry points that
 * the small listener classes use to reach the row.
 */
package com.du91.mobilegameforum.forum.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ItemHolder;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.common.listener.ToggleListener;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.content.AccountResultCallback;
import com.du91.mobilegameforum.forum.content.PostContentParser;
import com.du91.mobilegameforum.forum.model.ForumDetail;
import com.du91.mobilegameforum.forum.model.Post;
import com.du91.mobilegameforum.forum.model.PostDetail;
import com.du91.mobilegameforum.forum.model.PostOrder;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.util.NumberFormatter;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.VerticalImagesView;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;
import com.du91.mobilegameforum.voice.audio.PlayerCallback;
import com.du91.mobilegameforum.voice.audio.VoicePlayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row of a thread's page (ThreadPageAdapter): a post (author, floor, content, poll, voice, inline
 * comments, reply and delete) or a feed item placed between the posts. A tap on a post tells the
 * page (toggle listener) to close its input panels; changes made from a row reload the page
 * through the account callback.
 */
public final class ForumDetailItem extends ItemHolder implements AccountResultCallback, VoteDetailListener, PlayerCallback,
		View.OnClickListener {

	Context context;
	/**
	 * Also stored as the holder's tag on each post bind.
	 */
	int postId;
	PostDetail detail;
	ForumDetail forumDetail;
	TextView numText;
	TextView voiceTimeText;
	/**
	 * Starts at the full length in milliseconds and is replaced by the player's figure in
	 * onDurationReady.
	 */
	int playPosition;
	/**
	 * The wave frame index; resetVoiceWave returns it to 0.
	 */
	int playState;
	View voiceWaveImage;
	/**
	 * Bound to the Looper of the thread that constructs the row.
	 */
	Handler handler = new Handler();

	private View postLayout, feedLayout, voiceLayout, deleteButton;
	private SmartImageView avatar, feedIcon;
	private AuthorTextView author;
	private TextView time, floor, feedTitle, feedInfo;
	private ViewGroup contentLayout, voteLayout, commentLayout;
	private ToggleListener toggleListener;
	private AccountCallback accountCallback;
	private Runnable waveRunnable = new VoiceWaveRunnable(this);

	public ForumDetailItem(ForumDetail forumDetail) {
		// forumDetail may be null, in which case the poll is never shown.
		this.forumDetail = forumDetail;
	}

	/** Reloads the page the row is on. */
	static void refresh(ForumDetailItem item) {
		// Does nothing until onAccountState has supplied a callback.
		if (item.accountCallback != null) {
			item.accountCallback.onSuccess();
		}
	}

	/** Opens the comments of the post, replying to authorId/author when given; login comes first. */
	static void openReply(ForumDetailItem item, Integer authorId, String author) {
		// The same callback runs after a successful login or, if the user is already logged in, at
		// once.
		ReplyLoginCallback callback = new ReplyLoginCallback(item, authorId, author);
		if (!AccountManager.instance().isLoggedIn()) {
			AccountManager.createLogoutLauncher().launch(item.context, callback);
		} else {
			callback.onSuccess();
		}
	}

	/** A thread link of the forum opens in the app; any other link in the browser. */
	static void openLink(ForumDetailItem item, String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// The thread id is the text between the marker and the next dash. For example,
		// "123-1-1.html" after the marker gives thread 123.
		int index = url.indexOf("bbs.forum.example/thread-");
		if (index >= 0) {
			String rest = url.substring(index + "bbs.forum.example/thread-".length());
			try {
				// No dash makes substring throw, and a non-numeric id makes parseInt throw; both
				// are caught, and the link then opens in the browser.
				ForumDetailActivity.startThread(item.context, Integer.parseInt(rest.substring(0, rest.indexOf("-"))));
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// If no app can view the URL, the exception is caught and nothing opens.
			item.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The post is gone: this page closes (the thread was opened again). */
	static void onPostDeleted(ForumDetailItem item) {
		// Only an Activity context can be finished; any other context leaves the page open.
		if (item.context instanceof Activity) {
			((Activity) item.context).finish();
		}
	}

	static void resetVoiceWave(ForumDetailItem item) {
		item.playState = 0;
	}

	/** Milliseconds as minutes'seconds", e.g. 75000 gives 1'15"; below 0 gives 0'0". */
	public static String formatDuration(int ms) {
		// Negative input is clamped to 0, and the seconds are truncated, so 1999 gives 0'1".
		int seconds = Math.max(ms, 0) / 1000;
		return (seconds / 60) + "'" + (seconds % 60) + "\"";
	}

	@Override
	public final View createView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_forum_detail_item_layout, null);
		postLayout = view.findViewById(R.id.ll_post);
		feedLayout = view.findViewById(R.id.ll_feed);
		avatar = (SmartImageView) view.findViewById(R.id.iv_avatar);
		author = (AuthorTextView) view.findViewById(R.id.tv_author);
		time = (TextView) view.findViewById(R.id.tv_time);
		floor = (TextView) view.findViewById(R.id.tv_floor);
		contentLayout = (ViewGroup) view.findViewById(R.id.ll_post_content);
		voteLayout = (ViewGroup) view.findViewById(R.id.ll_vote);
		voiceLayout = view.findViewById(R.id.ll_voice);
		voiceWaveImage = view.findViewById(R.id.iv_voice_wave);
		voiceTimeText = (TextView) view.findViewById(R.id.tv_voice_time);
		commentLayout = (ViewGroup) view.findViewById(R.id.ll_container);
		deleteButton = view.findViewById(R.id.tv_delete);
		feedIcon = (SmartImageView) view.findViewById(R.id.iv_feed_icon);
		feedTitle = (TextView) view.findViewById(R.id.tv_title);
		feedInfo = (TextView) view.findViewById(R.id.tv_content);
		numText = (TextView) view.findViewById(R.id.tv_num);
		view.findViewById(R.id.tv_reply).setOnClickListener(new DeleteClickListener(this));
		return view;
	}

	@Override
	public final void bindView(Context context, Object data, View view, Object position) {
		PostOrder order = (PostOrder) data;
		// Feed rows return early; bindFeed clears detail, so the post fields are left as they
		// were.
		if (order.hash != 0) {
			bindFeed(view, order.hash, order.post);
			return;
		}
		postLayout.setVisibility(View.VISIBLE);
		feedLayout.setVisibility(View.GONE);
		detail = order.detail;
		postId = detail.postId;
		setTag(Integer.valueOf(postId));
		// A reused row starts from the default image rather than the previous author's while the
		// new URL loads.
		avatar.setImageResource(R.drawable.default_avatar);
		avatar.setImageUrl(detail.authorAvatar);
		avatar.setOnClickListener(new AuthorClickListener(this, asPost(detail.authorId, detail.author)));
		author.setAuthorTextWithVip(detail.author, detail.vip, true, R.color.text_username_comment_color);
		author.setOnClickListener(new AuthorClickListener(this, asPost(detail.authorId, detail.author)));
		time.setText(DateUtils.formatTime(detail.postTime));
		// first == 1 marks the opening post; every other post shows its position.
		floor.setText(detail.first == 1 ? this.context.getString(R.string.forum_detail_floor_first)
				: this.context.getString(R.string.forum_detail_floor, detail.position));

		// Rows are reused, so content from the previous bind is removed first.
		contentLayout.removeAllViews();
		// The parser renders ten blocks a page; all pages of the post are shown.
		PostContentParser parser = new PostContentParser();
		HashMap result;
		int page = 1;
		// Pages 1, 2, 3 and so on are parsed until isContentParseEnd is TRUE; the body runs at
		// least once, even for a post that ends on page 1.
		do {
			result = parser.parseContentPage(this.context, detail.message, page++);
			if (result.get("contentView") != null) {
				contentLayout.addView((View) result.get("contentView"));
			}
		} while (!Boolean.TRUE.equals(result.get("isContentParseEnd")));
		// Attachment images are appended below the text only when there is at least one.
		ArrayList<String> images = PostContentParser.collectTexts(detail.attachments);
		if (images.size() > 0) {
			VerticalImagesView imagesView = new VerticalImagesView(this.context);
			imagesView.setImages(images);
			contentLayout.addView(imagesView);
		}

		voteLayout.removeAllViews();
		// A poll appears only on the first post of a poll thread (special == 1) that has options.
		if (detail.first == 1 && forumDetail != null && forumDetail.special == 1 && forumDetail.pollOptions.size() > 0) {
			VoteDetailView voteView = new VoteDetailView(this.context, forumDetail);
			voteView.setListener(this);
			voteLayout.addView(voteView);
		}

		// Stops any wave animation left over from the previous post bound to this row.
		handler.removeCallbacks(waveRunnable);
		if (!StringUtils.isEmpty(detail.soundUrl)) {
			voiceLayout.setVisibility(View.VISIBLE);
			voiceTimeText.setText(formatDuration(detail.soundWidth * 1000));
			voiceLayout.setOnClickListener(this);
		} else {
			voiceLayout.setVisibility(View.GONE);
		}

		commentLayout.removeAllViews();
		for (Post comment : detail.comments) {
			commentLayout.addView(createComment(comment));
		}
		// The comment area is hidden when the post has no comments.
		commentLayout.setVisibility(detail.comments.size() > 0 ? View.VISIBLE : View.GONE);

		// Admins see delete on every post, and other users see it only on their own; a hidden
		// button also loses its listener.
		if (isAuthorOrAdmin(detail.authorId)) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(this);
		} else {
			deleteButton.setVisibility(View.GONE);
			deleteButton.setOnClickListener(null);
		}
		// A tap anywhere else on the row falls to onClick's default case.
		view.setOnClickListener(this);
	}

	private void bindFeed(View view, int hash, FeedItem item) {
		postLayout.setVisibility(View.GONE);
		feedLayout.setVisibility(View.VISIBLE);
		detail = null;
		feedIcon.setImageResource(R.drawable.default_avatar);
		feedIcon.setImageUrl(item.avatar);
		feedTitle.setText(item.subject);
		feedInfo.setText(item.info);
		// Cleared first so that a reused row never keeps a download count for a non-game item.
		numText.setText("");
		// 3 gift, 6 game (download count shown), other codes route by their type.
		if (hash == 6 && item.detail != null) {
			numText.setText(this.context.getString(R.string.game_num,
					NumberFormatter.formatCount(this.context, item.detail.downloadCount)));
		}
		if (hash == 3) {
			view.setOnClickListener(new GiftClickListener(this, item));
		} else if (hash == 6) {
			view.setOnClickListener(new GameAdClickListener(this, item));
		} else {
			view.setOnClickListener(new ItemClickListener(this, item));
		}
	}

	/** An inline comment: "author: text"; the author opens the profile, the text replies to them. */
	private View createComment(Post comment) {
		View row = LayoutInflater.from(this.context).inflate(R.layout.adapter_forum_detail_comment_layout, null);
		TextView text = (TextView) row.findViewById(R.id.tv_comment);
		SpannableString name = new SpannableString(comment.author + ": ");
		// The span covers the name and the ": " separator, so tapping either one opens the
		// profile.
		name.setSpan(new AuthorSpan(this, comment.authorId), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString body = new SpannableString(comment.comment);
		body.setSpan(new ContentLinkSpan(this, comment), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setText(name);
		text.append(body);
		text.setMovementMethod(LinkMovementMethod.getInstance());
		View delete = row.findViewById(R.id.btn_delcomment);
		// The same author-or-admin rule as for posts; the delete listener receives the comment's
		// postId.
		if (isAuthorOrAdmin(comment.authorId)) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new CommentDeleteClickListener(this, comment.postId));
		} else {
			delete.setVisibility(View.GONE);
		}
		return row;
	}

	private static Post asPost(int authorId, String author) {
		Post post = new Post();
		post.authorId = authorId;
		post.author = author;
		return post;
	}

	private static boolean isAuthorOrAdmin(int authorId) {
		AccountManager am = AccountManager.instance();
		AccountToken token = am.getAccountToken();
		// False when logged out or with no token; an admin passes for any author.
		return am.isLoggedIn() && token != null && (AccountToken.isAdmin() || token.getUid() == authorId);
	}

	/** Asks before deleting the post (PostConfirmListener sends it). */
	private void confirmDeletePost() {
		ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.text_plz_confirm),
				context.getString(R.string.forum_post_confirm_delete));
		dialog.setYesClickListener(new PostConfirmListener(this, dialog));
		dialog.setNoClickListener(new DialogCancelListener(this, dialog));
	}

	/** Plays the post's voice with the wave animation. */
	private void playVoice() {
		// Starts at the full length from soundWidth seconds, for example 12 becomes 12000 ms.
		playPosition = detail.soundWidth * 1000;
		resetVoiceWave(this);
		// The callback is set before play so that completion, stop and duration events come to
		// this row.
		VoicePlayer.getInstance().setCallback(this);
		VoicePlayer.getInstance().play(detail.soundUrl);
		// Removing first keeps a second tap from running two wave runnables.
		handler.removeCallbacks(waveRunnable);
		handler.post(waveRunnable);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete:
			confirmDeletePost();
			break;
		case R.id.ll_voice:
			playVoice();
			break;
		default:
			// A tap on the post closes the page's input panels.
			if (toggleListener != null) {
				toggleListener.onToggle(false);
			}
			break;
		}
	}

	@Override
	public final void recycle() {
		// Stops the wave when the row is recycled so that it does not animate another item.
		handler.removeCallbacks(waveRunnable);
	}

	@Override
	public final void onResult(ToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	public final void onAccountState(AccountCallback callback) {
		accountCallback = callback;
	}

	/** The poll changed (voted, or logged in): reload. */
	@Override
	public final void refresh() {
		refresh(this);
	}

	@Override
	public final void onCompleted() {
		handler.removeCallbacks(waveRunnable);
		if (voiceWaveImage != null) {
			// Leaves the wave on its resting frame.
			voiceWaveImage.setBackgroundResource(R.drawable.voicewave_r_min_3);
		}
	}

	@Override
	public final void onStopped() {
		// A stop is shown the same way as a finished playback.
		onCompleted();
	}

	@Override
	public final void onDurationReady(int duration) {
		// The player's duration replaces the estimate taken from soundWidth.
		playPosition = duration;
	}
}
