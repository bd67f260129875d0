/*
 * Renders one forum comment row in a list: createView inflates the layout and keeps its child
 * views and Context, and bindView fills them from a Post. The comment text is built from clickable
 * spans: an optional reply prefix naming the replied-to user, then the comment body. A delete
 * button appears only for admins or the comment's author, and its tap goes to
 * CommentMenuClickListener. createView must run before bindView, because bindView uses the views
 * it stores.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ItemHolder;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.listener.ResultListener;
import com.du91.mobilegameforum.forum.content.ContentCallback;
import com.du91.mobilegameforum.forum.model.Post;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

public final class ForumCommentItem extends ItemHolder implements ContentCallback {

	View rootView;
	private AuthorTextView authorView;
	private TextView contentView, dateView;
	private View deleteButton;

	Context context;
	ResultListener resultListener;

	Post post;
	private int authorId;

	// Asks the logged-in user to confirm deleting the comment.
	static void showDeleteDialog(ForumCommentItem item) {
		// Nothing happens without a login; the yes and no listeners both receive this item and the
		// same dialog.
		AccountManager accountManager = AccountManager.instance();
		if (accountManager.isLoggedIn()) {
			ConfirmDialog dialog = new ConfirmDialog(item.context, item.context.getString(R.string.text_plz_confirm),
					item.context.getString(R.string.forum_comment_confirm_delete));
			dialog.setYesClickListener(new SubmitCommentConfirmListener(item, dialog));
			dialog.setNoClickListener(new DialogDismissListener(item, dialog));
		}
	}

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_forum_comment_item_layout, null);
		contentView = (TextView) view.findViewById(R.id.tv_comment);
		authorView = (AuthorTextView) view.findViewById(R.id.tv_author);
		deleteButton = view.findViewById(R.id.btn_delcomment);
		dateView = (TextView) view.findViewById(R.id.tv_dateline);
		this.context = context;
		rootView = view;
		return view;
	}

	@Override
	public void bindView(Context context, Object data, View view, Object callback) {
		Post model = (Post) data;
		setTag(model.parentId);
		post = model;
		authorId = model.authorId;
		// contentView is set only by createView; if that has not run, text binding is skipped.
		if (contentView != null) {
			// Clearing comes first because the rest of this block appends; without it, a rebound
			// holder would show the previous post's text ahead of the new one.
			contentView.setText("");
			int authorId = model.authorId;
			String author = model.author;
			String content = model.comment;
			long datetime = model.postTime;
			int replyAuthorId = model.replyAuthorId;
			String replyAuthor = model.replyAuthor;

			authorView.setAuthorTextWithVip(author,model.vip,true,R.color.text_username_comment_color);
			authorView.setOnClickListener(new UserNameClickListener(this, authorId));

			dateView.setText(DateUtils.formatTime(model.postTime));

			// The reply prefix needs both a positive replyAuthorId and a non-empty name;
			// replyAuthorId 0 or replyAuthor "" shows only the comment body.
			if (replyAuthorId > 0 && !StringUtils.isEmpty(replyAuthor)) {
				SpannableString replyString = new SpannableString(this.context.getResources().getString(R.string.forum_reply));
				contentView.append(replyString);
				// The colon and space go inside the span, so for "Bob" the span covers all 5
				// characters of "Bob: ".
				replyAuthor=replyAuthor+": ";
				SpannableString replyAuthorString = new SpannableString(replyAuthor);
				replyAuthorString.setSpan(new UserNameSpan(this, replyAuthorId), 0, replyAuthorString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentView.append(replyAuthorString);
			}

			SpannableString contentSpanSb = new SpannableString(content);
			// The whole body is one LinkSpan carrying the comment author's id and name.
			contentSpanSb.setSpan(new LinkSpan(this, authorId, author), 0, contentSpanSb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			contentView.append(contentSpanSb);

			// LinkMovementMethod is what lets taps reach the clickable spans appended above.
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		// isAdmin ends true for an admin account or when the logged-in uid equals this comment's
		// authorId; no login or a null token leaves it false.
		boolean isAdmin = false;
		AccountManager accountManager = AccountManager.instance();
		if (accountManager.isLoggedIn()) {
			AccountToken token = accountManager.getAccountToken();
			if (token != null)
				if (AccountToken.isAdmin() || token.getUid() == authorId) {
					isAdmin = true;
				}
		}
		if (isAdmin) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new CommentMenuClickListener(this));
		} else {
			deleteButton.setOnClickListener(null);
			deleteButton.setVisibility(View.GONE);
		}	
	}

	@Override
	public void recycle() {

	}

	@Override
	public void onContent(ResultListener listener) {
		// Stores the listener given through ContentCallback in resultListener.
		resultListener = listener;
	}
}
