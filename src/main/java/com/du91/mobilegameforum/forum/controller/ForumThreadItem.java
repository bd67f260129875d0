/*
 * Binds one row of the forum list, which can hold a regular thread, an ad, a gift or a game entry.
 * createView inflates one layout that holds four sibling sections. bindView chooses a section by
 * the row's hash, shows only that one, points the shared view fields at its children and attaches
 * listeners that keep this holder as owner. Because those fields are reassigned on every bind, the
 * listeners read whatever views and thread were bound last. The holder also serves the long-press
 * operation dialog, so it can delete or report the current thread.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.model.FeedGameExtra;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.ItemHolder;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.forum.ForumAccuseActivity;
import com.du91.mobilegameforum.forum.model.Thread;
import com.du91.mobilegameforum.forum.model.ThreadOrder;
import com.du91.mobilegameforum.gift.text.GiftTextHelper;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;
import com.du91.mobilegameforum.util.NumberFormatter;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.ImageItemListener;
import com.du91.mobilegameforum.view.ProgressTextView;
import com.du91.mobilegameforum.view.ThreeImagesView;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;
import com.du91.mobilegameforum.view.dialog.OperationDialog;
import com.du91.mobilegameforum.view.dialog.OperationDialogListener;

/**
 * Implements OperationDialogListener so the long-press dialog can call onDelete and onAccuse on
 * this holder.
 */
public final class ForumThreadItem extends ItemHolder implements OperationDialogListener {

    private SmartImageView avatar;
    private ImageView icon;
    private ImageView priceIcon;
    private TextView title;
    private TextView content;
    private AuthorTextView author;
    private TextView time;
    private TextView likeCount;
    private TextView replyCount;
    private ThreeImagesView images;
    
    /**
     * Set only for regular threads; isNotAuthor and isAuthorOrAdmin compare the account's uid
     * against it.
     */
    private int userId; // 帖子作者id
    private TextView type;
    /**
     * Package-visible so GameDownloadClickListener can rewrite the download count after a tap; the
     * gift branch also points it at its own label.
     */
    TextView num;
    private TextView size;
    private TextView condition;
    private ProgressTextView giftProgress;
    private Button operateButton;
    
    /**
     * Assigned only in the regular-thread branch, so ad, gift and game binds leave the previous
     * value for onDelete and onAccuse.
     */
    Thread thread; // 当前活动的帖子
    /**
     * Created on the first long press and reused afterwards, so its author and admin flags come
     * from that first press.
     */
    OperationDialog dialog;
    /**
     * Saved by createView; every listener starts its activities from this context.
     */
    Context context;
    /**
     * A single image callback shared by all binds, holding this holder.
     */
    private ImageItemListener imageClickListener = new ImageViewerCallback(this);
    private ThreadOrder item;
    
    private Button gameButton;
    /**
     * Whether a user is logged in and is not the author of the thread.
     */

    final boolean isNotAuthor() {
        // Stays false when logged out or when no token is held, so a guest never counts as a
        // non-author.
        boolean isNotAuthor = false;
        AccountManager am = AccountManager.instance();
        if (am.isLoggedIn()) {
            AccountToken at = am.getAccountToken();
            if (at != null) {
                isNotAuthor = at.getUid() != userId;
            }
        }
        return isNotAuthor;
    }

    /**
     * True for an admin on any thread, through the static AccountToken.isAdmin(), or for the
     * thread's author. False when logged out or when there is no token.
     */
    final boolean isAuthorOrAdmin() {
        boolean isAuthorOrAdmin = false;
        AccountManager am = AccountManager.instance();
        if (am.isLoggedIn()) {
            AccountToken at = am.getAccountToken();
            if (at != null) {
                isAuthorOrAdmin = AccountToken.isAdmin() || at.getUid() == userId;
            }
        }
        return isAuthorOrAdmin;
    }
    
    /**
     * The four sibling sections of the row layout; each bind shows one of them and hides the other
     * three.
     */
    private LinearLayout normalLayout;
    private LinearLayout adLayout;
    private LinearLayout gameLayout;
    private LinearLayout giftLayout;
    @Override
    public final View createView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_thread_item_layout, null);
        normalLayout = (LinearLayout) rootView.findViewById(R.id.ll_thread);
        adLayout = (LinearLayout) rootView.findViewById(R.id.ll_adthread);
        gameLayout = (LinearLayout) rootView.findViewById(R.id.ll_game);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift);
        return rootView;
    }

    @Override
    public final void recycle() {
        // images is null until a regular thread row has been bound, and operateButton until a gift
        // row has, hence the checks. Before reuse the loaded images are cleared and the gift
        // button loses its listener.
        if (images != null) {
            images.clearImages();
        }
        if (operateButton != null) {
            operateButton.setOnClickListener(null);
        }
    }
    
    @Override
    public final void bindView(Context context, Object data, View view, Object pos) {
        // The cast is unchecked, so data must be a ThreadOrder.
        ThreadOrder item = (ThreadOrder) data;
        this.item = item;
        // Cleared first so a reused view does not keep the long-press menu of an earlier thread
        // row; only the regular branch sets it again.
        view.setOnLongClickListener(null);
        // hash picks the row kind: 0 is a regular thread, 3 a gift and 6 a game, while 1, 2, 4, 5,
        // 8, 9 and 10 all bind as ads. Any other value changes no visibility and no views, so the
        // previous content stays.
        if (item.hash == 0) {
            final Thread thread = item.thread;
            normalLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
            gameLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
            setTag(Integer.valueOf(thread.threadId));
            userId = thread.authorId;
            avatar = (SmartImageView) normalLayout.findViewById(R.id.iv_avatar);
            icon = (ImageView) normalLayout.findViewById(R.id.iv_icon);
            priceIcon = (ImageView) normalLayout.findViewById(R.id.iv_icon_price);
            title = (TextView) normalLayout.findViewById(R.id.tv_title);
            content = (TextView) normalLayout.findViewById(R.id.tv_content);
            author = (AuthorTextView) normalLayout.findViewById(R.id.tv_author);
            time = (TextView) normalLayout.findViewById(R.id.tv_time);
            likeCount = (TextView) normalLayout.findViewById(R.id.tv_like_count);
            replyCount = (TextView) normalLayout.findViewById(R.id.tv_reply_count);
            images = (ThreeImagesView) normalLayout.findViewById(R.id.thread_images);
            // A new listener is made on each bind and captures this row's thread.
            view.setOnClickListener(new OpenThreadListener(this, thread));
            // Only one badge shows, checked in the order digest, hot, highlight, closed. For
            // example, a thread with digest 0, heats 1 and closed 1 gets box_h.
            if (thread.digest == 1) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.box_j);
            } else if (thread.heats == 1) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.box_h);
            } else if (thread.highlight == 1) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.box_q);
            } else if (thread.closed == 1) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.box_s);
            } else {
                icon.setVisibility(View.GONE);
            }
            // Cleared first because the title is built by appending, price spans and then the
            // subject.
            title.setText("");
            // 是否属于悬赏价特殊贴
            if (thread.special == 3) {
                // For special 3, a price above 0 shows the amount in orange followed by the red
                // solving label, so 50 gives "50 [solving]". A price below 0 shows only the red
                // solved label. A price of 0 hides the price icon and adds no text.
                if (thread.price != 0) {
                    int price = thread.price;
                    if (price > 0) {
                        String priceText = price + "";
                        ForegroundColorSpan span = new ForegroundColorSpan(this.context.getResources().getColor(
                                R.color.orange));
                        SpannableString ss = new SpannableString(priceText + "");
                        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading over text appended
                        // after the span, such as the subject.
                        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        title.append(ss);

                        priceText = " [" + this.context.getResources().getString(R.string.forum_price_solving) + "]";
                        span = new ForegroundColorSpan(this.context.getResources().getColor(R.color.red));
                        ss = new SpannableString(priceText);
                        ss.setSpan(span, 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        title.append(ss);
                    } else if (price < 0) {
                        String priceText = " [" + this.context.getResources().getString(R.string.forum_price_solved) + "]";
                        ForegroundColorSpan span = new ForegroundColorSpan(this.context.getResources().getColor(R.color.red));
                        SpannableString ss = new SpannableString(priceText);
                        ss.setSpan(span, 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        title.append(ss);
                    }
                    priceIcon.setVisibility(View.VISIBLE);
                } else {
                    priceIcon.setVisibility(View.GONE);
                }
            } else {
                priceIcon.setVisibility(View.GONE);
            }

            title.append(thread.subject);

            if (thread.special == 0 || thread.special == 1 || thread.special == 2 || thread.special == 3
                    || thread.special == 4) {

            } else if (thread.special == 5) {

            }

            if (!TextUtils.isEmpty(thread.description)) {
                // The description goes through the smiley manager, which turns it into a Spannable
                // for display.
                content.setText(SmileyManager.getInstance(context).toSpannable(context, thread.description));
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
            // An empty avatar URL gets the default drawable; otherwise the URL is handed to the
            // image view.
            if (StringUtils.isEmpty(thread.authorAvatar)) {
                avatar.setImageResource(R.drawable.default_avatar);
            } else {
                avatar.setImageUrl(thread.authorAvatar);
            }
            author.setAuthorTextWithVip(thread.author, thread.vip, true, R.color.text_secondary_color);
            time.setText(DateUtils.formatTime(thread.postTime));
            // The like-count view is filled with the thread's view count.
            likeCount.setText(String.valueOf(thread.viewCount));
            replyCount.setText(String.valueOf(thread.replyCount));
            // Images show only when the thread has at least one and AppSettings.isFlowSwitch() is
            // false.
            if (thread.images.size() > 0 && !AppSettings.isFlowSwitch()) {
                images.setVisibility(View.VISIBLE);
                images.setImages(thread.images);
                images.setOnImageClickListener(imageClickListener);
            } else {
                images.setVisibility(View.GONE);
            }
            // Assigned after the views are filled; onDelete, onAccuse and the long-press dialog
            // act on this thread.
            this.thread = thread;
            // For any logged-in user with a token this condition is true: a non-author passes the
            // first test and the author passes the second. Only guests and tokenless accounts get
            // no long-press menu.
            if (isNotAuthor() || isAuthorOrAdmin()) {
                view.setOnLongClickListener(new ShowDialogLongClickListener(this));
            } else {
                view.setOnLongClickListener(null);
            }
        } else if (item.hash == 1) {
            // All ad kinds differ only in hash and share bindAdItem.
            bindAdItem(context, view, item.post);
        } else if (item.hash == 2) {
            bindAdItem(context, view, item.post);
        } else if (item.hash == 3) {
            final FeedItem gift = item.post;
            normalLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            gameLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.VISIBLE);
            // Each kind points the shared view fields at the children of its own section.
            title = (TextView) giftLayout.findViewById(R.id.tv_title);
            author = (AuthorTextView) giftLayout.findViewById(R.id.tv_author);
            time = (TextView) giftLayout.findViewById(R.id.tv_time);
            type = (TextView) giftLayout.findViewById(R.id.tv_type);
            num = (TextView) giftLayout.findViewById(R.id.tv_num);
            condition = (TextView) giftLayout.findViewById(R.id.tv_condition);
            avatar = (SmartImageView) giftLayout.findViewById(R.id.iv_avatar);
            giftProgress = (ProgressTextView) giftLayout.findViewById(R.id.gift_num_progress);
            operateButton = (Button) giftLayout.findViewById(R.id.btn_operate);
            // The default image is set first so the previous row's picture does not stay visible.
            avatar.setImageResource(R.drawable.default_avatar);
            avatar.setImageUrl(gift.avatar);
            title.setText(gift.subject);
            // num gets a fixed string; the counts themselves go to giftProgress.
            num.setText(this.context.getString(R.string.gift_residue));
            view.setOnClickListener(new GiftDetailClickListener(this, gift));
            FeedGameExtra extra = gift.detail;
            if (extra != null) {
                condition.setText(GiftTextHelper.buildCondition(this.context, extra.conditionType, extra.conditionValue));
                // obtainMode 0 fills the bar at 100 of 100. Any other mode shows the remaining
                // amount against the total, so a total of 200 with 50 obtained gives 150 of 200.
                if (extra.obtainMode == 0) {
                    giftProgress.updateProgress(100, 100);
                } else {
                    giftProgress.updateProgress(extra.total - extra.obtained, extra.total);
                }
                // Button text and state come from obtainMode. In mode 0 the text is replaced when
                // GiftReminderStore already holds this item id.
                GiftTextHelper.setButtonState(context, operateButton, extra.obtainMode);
                if (extra.obtainMode == 0) {
                    if (GiftReminderStore.getInstance().hasGift(this.context, gift.itemId)) {
                        operateButton.setText(R.string.gift_btn_already_order);
                    }
                }
                if (extra.obtainMode == 0) {
                    giftProgress.updateProgress(100, 100);
                } else {
                    giftProgress.updateProgress(extra.total - extra.obtained, extra.total);
                }
            }
            // Set even when detail is null, so the button always opens the gift detail; recycle
            // removes it again.
            operateButton.setOnClickListener(new GiftOrderClickListener(this, gift));

            // The feed item's author is shown in the type view.
            type.setText(gift.author);
            time.setText(DateUtils.formatTime(gift.timestamp));
        } else if (item.hash == 4) {
            bindAdItem(context, view, item.post);
        } else if (item.hash == 5) {
            bindAdItem(context, view, item.post);
        } else if (item.hash == 6) {
            final FeedItem game = item.post;
            normalLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            gameLayout.setVisibility(View.VISIBLE);
            giftLayout.setVisibility(View.GONE);
            title = (TextView) gameLayout.findViewById(R.id.tv_title);
            content = (TextView) gameLayout.findViewById(R.id.tv_content);
            author = (AuthorTextView) gameLayout.findViewById(R.id.tv_author);
            type = (TextView) gameLayout.findViewById(R.id.tv_type);
            num = (TextView) gameLayout.findViewById(R.id.tv_num);
            size = (TextView) gameLayout.findViewById(R.id.tv_size);
            avatar = (SmartImageView) gameLayout.findViewById(R.id.iv_avatar);
            gameButton = (Button) gameLayout.findViewById(R.id.btn_operate);
            title.setText(game.subject);
            avatar.setImageResource(R.drawable.default_avatar);
            avatar.setImageUrl(game.avatar);
            // A tap on the row goes through GameDownloadClickListener, which also raises the
            // download count shown in num.
            view.setOnClickListener(new GameDownloadClickListener(this, game));
            final FeedGameExtra extra = game.detail;
            if (extra != null) {
                type.setText(extra.typeName);
                // game_num and game_size are format strings, filled with the rounded download
                // count and the raw size.
                num.setText(String.format(this.context.getString(R.string.game_num),
                        NumberFormatter.formatCountRounded(context, extra.downloadCount)));
                size.setText(String.format(this.context.getString(R.string.game_size), extra.size));
                gameButton.setOnClickListener(new OpenLinkClickListener(this, game));
            }
        } else if (item.hash == 8) {
            bindAdItem(context, view, item.post);
        } else if (item.hash == 9) {
            bindAdItem(context, view, item.post);
        } else if (item.hash == 10) {
            bindAdItem(context, view, item.post);
        }
    }

    /******************* 广告 ******************/
    private void bindAdItem(final Context context, View view, final FeedItem item) {
        // Ad rows repoint the shared fields at the ad section's views, and the row and banner each
        // get their own routing listener.
        normalLayout.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        gameLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);

        avatar = (SmartImageView) adLayout.findViewById(R.id.iv_avatar);
        icon = (ImageView) adLayout.findViewById(R.id.iv_icon);
        title = (TextView) adLayout.findViewById(R.id.tv_title);
        content = (TextView) adLayout.findViewById(R.id.tv_content);
        author = (AuthorTextView) adLayout.findViewById(R.id.tv_author);
        time = (TextView) adLayout.findViewById(R.id.tv_time);
        title.setText(item.subject);
        if (!TextUtils.isEmpty(item.info)) {
            content.setText(SmileyManager.getInstance(context).toSpannable(context, item.info));
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        avatar.setImageResource(R.drawable.default_avatar);
        avatar.setImageUrl(item.avatar);
        author.setText(item.author);
        time.setText(DateUtils.formatTime(item.timestamp));

        // The banner view is searched for in the whole row, not only in adLayout.
        ThreeImagesView img = (ThreeImagesView) view.findViewById(R.id.iv_adimage);
        if (!StringUtils.isEmpty(item.image)) {
            img.setVisibility(View.VISIBLE);
            img.setRatio(3.15f);
            img.setSingleImage(item.image);
            // The banner image and the row have separate listeners with the same routing, so a tap
            // on the image is handled by the image's listener.
            img.setOnClickListener(new FeedItemClickListener(this, item));
        } else {
            img.setVisibility(View.GONE);
        }
        view.setOnClickListener(new FeedItemTapListener(this, item));
    }

    @Override
    public final void onDelete() {
        // Needs a bound regular thread and a logged-in account; otherwise this menu choice does
        // nothing. The dialog's yes button deletes through ConfirmDeleteListener and its no button
        // dismisses it.
        if (thread != null) {
            AccountManager am = AccountManager.instance();
            if (am.isLoggedIn()) {
                ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.text_plz_confirm),
                        context.getString(R.string.forum_thread_confirm_delete));
                dialog.setYesClickListener(new ConfirmDeleteListener(this, dialog));
                dialog.setNoClickListener(new DismissDialogListener(this, dialog));
            }
        }
    }

    @Override
    public final void onAccuse() {
        // Opens the report screen with the current thread id and the type "thread". Before any
        // regular thread has been bound it does nothing.
        if (thread != null) {
            ForumAccuseActivity.startAccuse(context, thread.threadId, "thread");
        }
    }
}
