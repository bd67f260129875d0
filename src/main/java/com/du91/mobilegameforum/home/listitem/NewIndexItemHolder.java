/*
 * Builds and fills one row of the forum home list. The row shows a post, a gift, a game download
 * or an ad, each in its own section of a single inflated layout. createView must run first: it
 * stores the context and looks up every view. bindView then makes the section for the HomeItem's
 * kind visible and attaches click listeners. recycleView hides all sections, clears images and
 * listeners, and unregisters the game download button. Posts and plain gifts use the holder itself
 * as row listener. Ads get the listener classes of this package, which read its context and
 * adsGameNum. onAction, the callback given to GameButtonHolder, raises the shown game download
 * count.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.ad.model.FeedGameExtra;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.download.model.DownloadParams;
import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.gift.text.GiftTextHelper;
import com.du91.mobilegameforum.home.action.ActionRouter;
import com.du91.mobilegameforum.home.model.BannerItem;
import com.du91.mobilegameforum.home.model.GiftInfo;
import com.du91.mobilegameforum.home.model.HomeItem;
import com.du91.mobilegameforum.home.model.Post;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.smiley.manager.SmileyManager;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.util.NumberFormatter;
import com.du91.mobilegameforum.view.ActionCallback;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.GameButtonHolder;
import com.du91.mobilegameforum.view.ProgressTextView;
import com.du91.mobilegameforum.view.ThreeImagesView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛新首页，用于收放置帖子,游戏信息
 *
 */
public class NewIndexItemHolder implements View.OnClickListener, ViewFactory, ActionCallback {


    /**
     * Tag for the unbind timing log in recycleView.
     */
    private final String TAG = NewIndexItemHolder.class.getSimpleName();
    /**
     * Set only in createView. bindView, onAction, onClick and the package's listener classes all
     * read it, so createView must come before any of them.
     */
    Context context;
    /**
     * Holds the item from the latest bindView. onClick, onAction and the log in recycleView read
     * it, so each of them assumes a bind has already happened.
     */
    private HomeItem item;
    /**
     * 顶部分割线
     */
    protected View topLayout;

    /**
     * 帖子uayout
     */
    protected ViewGroup infoLayout;
    /**
     * 头像
     */
    protected SmartImageView avatar;
    /**
     * 图标
     */
    protected ImageView icon;
    /**
     * 置顶图标
     */
    protected ImageView priceIcon;
    /**
     * 帖子标题
     */
    protected TextView title;
    /**
     * 作者
     */
    protected AuthorTextView author;
    /**
     * 发帖时间
     */
    protected TextView time;

    /**
     * 帖子的图片
     */
    protected ThreeImagesView images;
    /**
     * 游戏整体布局
     */
    protected ViewGroup gameLayout;
    /**
     * 游戏图标
     */
    protected SmartImageView gameAvatar;
    /**
     * 游戏名称
     */
    protected TextView gameTitle;
    /**
     * 游戏类型
     */
    protected TextView gameType;
    /**
     * 游戏上架时间
     */
    protected TextView gameTime;
    /**
     * 游戏下载量
     */
    protected TextView gameNum;
    /**
     * 游戏大小
     */
    protected TextView gameSize;
    /***
     * 游戏操作
     */
    protected LinearLayout downloadLayout;
    /**
     * Built anew on each bind of a game row and registered with InstalledAppStore. recycleView
     * unregisters it and sets it back to null.
     */
    private GameButtonHolder downloadItemView;

    /**
     * 礼包整体布局
     */
    protected ViewGroup giftLayout;

    /***
     * 礼包图标
     */
    protected SmartImageView giftAvatar;
    /***
     * 礼包名称
     */
    protected TextView giftTitle;
    /***
     * 礼包标签
     */
    protected TextView giftType;
    /***
     * 发礼包时间戳
     */
    protected TextView giftTime;
    /***
     * 礼包库存(剩余数量:)
     */
    protected TextView giftNum;
    /***
     * 礼包进度
     */
    protected ProgressTextView giftProgress;
    /***
     * 礼包获取条件
     */
    protected TextView giftCondition;
    /***
     * 礼包领取开始时间
     */
    protected TextView giftStartTime;



    /***
     * 可预约礼包领取和预约的标识
     */
    protected View giftAdIcon;



    /***
     * 领取或者预约间
     */
    protected Button giftOperateButton;

    /**
     * 广告layout
     */
    protected ViewGroup adsLayout;
    /**
     * 发帖人头像
     */
    protected SmartImageView adsAvatar;
    /**
     * 广告标题
     */
    protected TextView adsTitle;
    /**
     * 发帖人
     */
    protected TextView adsAuthor;
    /**
     * 发帖时间
     */
    protected TextView adsTime;
    /**
     * 广告内容
     */
    protected TextView adsContent;
    /**
     * 广告图片
     */
    protected ThreeImagesView adsImages;


    /**
     * 广告游戏类
     */
    /**
     * 游戏整体布局
     */
    protected ViewGroup adsGameLayout;
    /**
     * 游戏图标
     */
    protected SmartImageView adsGameAvatar;
    /**
     * 游戏名称
     */
    protected TextView adsGameTitle;
    /**
     * 游戏类型
     */
    protected TextView adsGameType;
    /**
     * 游戏上架时间
     */
    protected TextView adsGameTime;
    /**
     * 游戏下载量
     */
    protected TextView adsGameNum;
    /**
     * 游戏大小
     */
    protected TextView adsGameSize;
    /***
     * 游戏操作
     */

    protected Button adsGameOperateButton;



    /**
     * Caches every section's views once per row. Later binds only change visibility, text, images
     * and listeners on these cached references.
     */
    @Override
    public final View createView(Context context) {
        this.context = context;
        // With a null root the inflated view has no parent, and the layout params of its XML root
        // are not kept here.
        View view = LayoutInflater.from(context).inflate(R.layout.list_newindex_item_layout, null);
        topLayout = view.findViewById(R.id.newindex_top_layout);
        infoLayout = (ViewGroup) view.findViewById(R.id.info_layout);
        // The sections reuse the same ids (iv_avatar, tv_title, tv_time and others), so each
        // lookup is scoped to its section's ViewGroup; a lookup from the root would return the
        // first match instead.
        avatar = (SmartImageView) infoLayout.findViewById(R.id.iv_avatar);
        icon = (ImageView) infoLayout.findViewById(R.id.iv_icon);
        priceIcon = (ImageView) infoLayout.findViewById(R.id.iv_icon_price);
        title = (TextView) infoLayout.findViewById(R.id.tv_title);
        author = (AuthorTextView) infoLayout.findViewById(R.id.tv_author);
        time = (TextView) infoLayout.findViewById(R.id.tv_time);

        images = (ThreeImagesView) infoLayout.findViewById(R.id.thread_images);
        // 帖子图片统一按照2.78倍比例
        images.setRatio(2.78f);
        gameLayout = (ViewGroup) view.findViewById(R.id.game_layout);
        gameAvatar = (SmartImageView) gameLayout.findViewById(R.id.iv_avatar);
        gameTitle = (TextView) gameLayout.findViewById(R.id.tv_title);
        gameType = (TextView) gameLayout.findViewById(R.id.tv_type);
        gameTime = (TextView) gameLayout.findViewById(R.id.tv_time);
        gameNum = (TextView) gameLayout.findViewById(R.id.tv_num);
        gameSize = (TextView) gameLayout.findViewById(R.id.tv_size);
        downloadLayout = (LinearLayout) gameLayout.findViewById(R.id.operation_download);
        giftLayout = (ViewGroup) view.findViewById(R.id.gift_layout);
        giftAvatar = (SmartImageView) giftLayout.findViewById(R.id.iv_avatar);
        giftTitle = (TextView) giftLayout.findViewById(R.id.tv_title);
        giftType = (TextView) giftLayout.findViewById(R.id.tv_type);
        giftTime = (TextView) giftLayout.findViewById(R.id.tv_time);
        giftNum = (TextView) giftLayout.findViewById(R.id.tv_num);
        giftProgress = (ProgressTextView) giftLayout.findViewById(R.id.gift_num_progress);
        giftCondition = (TextView) giftLayout.findViewById(R.id.tv_condition);
        giftStartTime = (TextView) giftLayout.findViewById(R.id.tv_startime);

        // Shown only for gift ads (kind 3, type Gift) and hidden for plain gifts, because both
        // share this gift section.
        giftAdIcon = giftLayout.findViewById(R.id.iv_ico_ad);

        giftOperateButton = (Button) giftLayout.findViewById(R.id.btn_operate);

        adsLayout = (ViewGroup) view.findViewById(R.id.ads_layout);
        adsAvatar = (SmartImageView) adsLayout.findViewById(R.id.iv_avatar);
        adsTitle = (TextView) adsLayout.findViewById(R.id.tv_title);


        adsAuthor = (TextView) adsLayout.findViewById(R.id.tv_author);
        adsTime = (TextView) adsLayout.findViewById(R.id.tv_time);
        adsContent = (TextView) adsLayout.findViewById(R.id.tv_content);

        adsImages = (ThreeImagesView) adsLayout.findViewById(R.id.iv_adimage);
        // 广告图片统一按照2.78倍比例
        adsImages.setRatio(2.78f);

        // The ad game section repeats the game ids but has its own operate button in place of a
        // download layout.
        adsGameLayout = (ViewGroup) view.findViewById(R.id.ads_game_layout);
        adsGameAvatar = (SmartImageView) adsGameLayout.findViewById(R.id.iv_avatar);
        adsGameTitle = (TextView) adsGameLayout.findViewById(R.id.tv_title);
        adsGameType = (TextView) adsGameLayout.findViewById(R.id.tv_type);
        adsGameTime = (TextView) adsGameLayout.findViewById(R.id.tv_time);
        adsGameNum = (TextView) adsGameLayout.findViewById(R.id.tv_num);
        adsGameSize = (TextView) adsGameLayout.findViewById(R.id.tv_size);

        adsGameOperateButton = (Button) adsGameLayout.findViewById(R.id.btn_operate);

        return view;
    }

    /**
     * Callback from the GameButtonHolder built for kind 2 rows. It adds one to the bound item's
     * download count and rewrites gameNum. It relies on the bound item having a download entry, as
     * kind 2 rows have.
     */
    @Override
    public final void onAction() {
        BannerItem info = item.download;
        if (info != null) {
            info.downloadCount++;
        }
        item.download = info;
        // For example, a count of 41 becomes 42, is formatted by NumberFormatter.formatCount and
        // is put into the R.string.game_num format string.
        String numText = String.format(context.getString(R.string.game_num),
                NumberFormatter.formatCount(context, info.downloadCount));
        //设置游戏信息
        gameNum.setText(numText);
    }


    /**
     * Binds one HomeItem into a reused row. Each kind only turns its own section VISIBLE and never
     * hides the others, so this relies on recycleView having hidden every section first. Kind 0 is
     * a post, 1 a gift, 2 a game and 3 an ad. Any other kind leaves all sections hidden.
     */
    @Override
    public final void bindView(Context ctx, Object obj, View view) {
        // A row is reused for items of any kind, so the cast trusts the caller to pass a HomeItem.
        item = (HomeItem) obj;
        // recycleView never touches topLayout, so it is set on every bind: visible for dismissed
        // items and gone for the rest.
        if (item.dismissed) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        switch (item.kind) {
            case 0: // 帖子
                infoLayout.setVisibility(View.VISIBLE);
                // Kind 0 items are expected to carry a post; its fields are read with no null
                // check.
                final Post post = item.post;
                //设置帖子信息
                title.setText(String.valueOf(post.subject));
                icon.setVisibility(View.GONE);
                // authorName is what gets loaded as the avatar URL, and only when it is non-empty.
                if (!StringUtils.isEmpty((post.authorName))) {
                    avatar.setImageUrl((post.authorName));
                }
                author.setAuthorText(String.valueOf(post.author),post.vip);
                time.setText(DateUtils.formatTime(post.dateline));
                //帖子的图片,流量开关打开时不显示
                if (post.images.size() > 0 && !AppSettings.isFlowSwitch()) {
                    images.setVisibility(View.VISIBLE);
                    images.loadImages(post.images,true);
                } else {
                    images.setVisibility(View.GONE);
                }
                // The holder itself becomes the row listener, and its onClick sends kind 0 to
                // ActionRouter with the post.
                view.setOnClickListener(this);
                break;

            case 1: // 礼包

                giftLayout.setVisibility(View.VISIBLE);
                final GiftInfo info = item.promotion;

                // The default image is set before the URL, so an empty avatarUrl shows the default
                // instead of an image from an earlier bind of this reused row.
                giftAvatar.setImageResource(R.drawable.default_avatar);

                if (!StringUtils.isEmpty((info.avatarUrl))) {
                    giftAvatar.setImageUrl((info.avatarUrl));
                }

                giftTitle.setText(String.valueOf(info.title));
                // A gift ad bound earlier may have shown the ad mark, so plain gifts hide it
                // again.
                giftAdIcon.setVisibility(View.GONE);
                giftType.setText(info.typeName);
                giftTime.setText(DateUtils.formatTime(info.timestamp));
                //设置条件和库存信息
                if (info.obtainMode == 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(context.getString(R.string.gift_undetermined));
                    giftCondition.setText(builder);
                } else {
                    giftCondition.setText(GiftTextHelper.buildCondition(context, info.conditionType, info.conditionValue));
                }
                //设置领取开始时间
                if (info.startTime > 0) {
                    giftStartTime.setVisibility(View.VISIBLE);
                    giftStartTime.setText(GiftTextHelper.buildStartTime(context, info.startTime));
                } else {
                    giftStartTime.setVisibility(View.GONE);
                }
                // 设置库存
                giftNum.setText(context.getString(R.string.gift_residue));
                // 设置按钮状态
                GiftTextHelper.setButtonState(context, giftOperateButton, info.obtainMode);
                // 已预约时修改按钮文字
                if (info.obtainMode == 0) {
                    // Only reservable gifts check GiftReminderStore. When it already has this gift
                    // id, the already-ordered text replaces the text chosen by setButtonState.
                    if (GiftReminderStore.getInstance().hasGift(context, info.id)) {
                        giftOperateButton.setText(R.string.gift_btn_already_order);
                    }
                }

                // A new listener is made on each bind and replaces the previous one; recycleView
                // clears it again.
                giftOperateButton.setOnClickListener(new GiftButtonClickListener(this,info));

                //设置进度条
                if (info.obtainMode == 0) {
                    giftProgress.reset();
                } else {
                    // The bar shows what is left out of the total: with total 500 and obtained
                    // 120, it gets updateProgress(380, 500).
                    giftProgress.updateProgress(info.total - info.obtained, info.total);
                }
                view.setOnClickListener(this);
                break;
            case 2: // 游戏
                gameLayout.setVisibility(View.VISIBLE);

                // Kind 2 items are expected to carry a download entry; it is read here without a
                // null check.
                BannerItem game = item.download;
                //设置游戏信息
                if (!StringUtils.isEmpty((game.iconUrl))) {
                    gameAvatar.setImageUrl((game.iconUrl));
                }
                gameTitle.setText(String.valueOf(game.title));
                gameType.setText(String.valueOf(game.type));
                gameTime.setText(DateUtils.formatTime(game.time));
                // downloadCount goes through NumberFormatter.formatCount into the game_num
                // template, and size goes through formatBytes into game_size.
                String numText = String.format(context.getString(R.string.game_num),
                        NumberFormatter.formatCount(context, game.downloadCount));
                gameNum.setText(numText);
                String sizeText = String.format(context.getString(R.string.game_size),
                        NumberFormatter.formatBytes(game.size));
                gameSize.setText(sizeText);

                // A download button is built only when both the icon URL and the download URL are
                // present; otherwise the whole download area is hidden.
                if (!TextUtils.isEmpty(game.iconUrl) && !TextUtils.isEmpty(game.downloadUrl)) {
                    DownloadParams params = new DownloadParams();
                    params.iconUrl = game.iconUrl;
                    params.downloadUrl = game.downloadUrl;
                    params.packageName = game.packageName;
                    params.gameName = game.title;
                    downloadLayout.setVisibility(View.VISIBLE);
                    // This drops any button left from an earlier bind, so the layout holds only
                    // the one added below.
                    downloadLayout.removeAllViews();
                    // The holder passes itself as ActionCallback, so the button's action comes
                    // back through onAction to update gameNum.
                    downloadItemView = GameButtonHolder.create(context, params, this);
                    downloadLayout.addView(downloadItemView.createView());
                    // It stays registered with InstalledAppStore until recycleView removes it.
                    InstalledAppStore.getInstance().addListener(downloadItemView);
                } else {
                    downloadLayout.setVisibility(View.GONE);
                }
                view.setOnClickListener(this);
                break;
            case 3: // 广告
                final FeedItem ad = item.ad;
                // A kind 3 item with no ad leaves every section hidden and sets no row listener.
                if (ad != null) {
                    // Gift and Download ads reuse the gift and ad game sections. Every other ad
                    // type uses the generic ads section.
                    switch (ad.type) {
                        case Gift:
                            giftLayout.setVisibility(View.VISIBLE);

                            // Unlike plain gifts, no default image is set first.
                            giftAvatar.setImageUrl(ad.avatar);
                            giftTitle.setText(String.valueOf(ad.subject));
                            giftAdIcon.setVisibility(View.VISIBLE);

                            // The type line shows the ad's author field.
                            giftType.setText(ad.author);
                            giftTime.setText(DateUtils.formatTime(ad.timestamp));
                            FeedGameExtra extra = ad.detail;
                            // Condition, start time, stock, progress and the button listener are
                            // filled only when the ad carries detail.
                            if (extra != null) {
                                //设置条件和库存信息
                                giftCondition.setText(GiftTextHelper.buildCondition(context, extra.conditionType, extra.conditionValue));
                                //设置领取开始时间
                                if (extra.startTime > 0) {
                                    giftStartTime.setVisibility(View.VISIBLE);
                                    giftStartTime.setText(GiftTextHelper.buildStartTime(context, extra.startTime));
                                } else {
                                    giftStartTime.setVisibility(View.GONE);
                                }
                                // 设置库存
                                giftNum.setText(context.getString(R.string.gift_residue));
                                //设置进度条
                                if (extra.obtainMode == 0) {
                                    giftProgress.updateProgress(100, 100);
                                } else {
                                    giftProgress.updateProgress(extra.total - extra.obtained, extra.total);
                                }
                                // 设置按钮状态
                                GiftTextHelper.setButtonState(context, giftOperateButton, extra.obtainMode);
                                // 已预约时修改按钮文字
                                if (extra.obtainMode == 0) {
                                    // The reminder lookup uses the ad's itemId, the same id the
                                    // gift listeners pass to GiftDetailActivity.
                                    if (GiftReminderStore.getInstance().hasGift(context, ad.itemId)) {
                                        giftOperateButton.setText(R.string.gift_btn_already_order);
                                    }
                                }

                                // This listener reports the ad's click ping before opening the
                                // gift detail, which the plain gift's button listener does not do.
                                giftOperateButton.setOnClickListener(new GiftItemClickListener(this,ad));

                                //设置进度条
                                if (extra.obtainMode == 0) {
                                    giftProgress.reset();
                                } else {
                                    giftProgress.updateProgress(extra.total - extra.obtained, extra.total);
                                }
                            }
                            // Gift ad rows get their own listener in place of the holder, so a row
                            // click also reports the ping.
                            view.setOnClickListener(new GiftItemViewClickListener(this,ad));
                            break;
                        case Download:
                            adsGameLayout.setVisibility(View.VISIBLE);

                            // The default image covers the case of an empty ad avatar.
                            adsGameAvatar.setImageResource(R.drawable.default_avatar);
                            //设置游戏信息
                            if (!StringUtils.isEmpty((ad.avatar))) {
                                adsGameAvatar.setImageUrl((ad.avatar));
                            }

                            adsGameTitle.setText(String.valueOf(ad.subject));
                            // The type line holds the ad's author, as it does for gift ads.
                            adsGameType.setText(String.valueOf(ad.author));
                            adsGameTime.setText(DateUtils.formatTime(ad.timestamp));
                            FeedGameExtra feedGameExtra = ad.detail;
                            if (feedGameExtra != null) {
                                String numText2 = String.format(context.getString(R.string.game_num),
                                        NumberFormatter.formatCount(context, feedGameExtra.downloadCount));

                                adsGameNum.setText(numText2);
                                // Here size is put into game_size as it stands, without the
                                // formatBytes step used for kind 2 games.
                                String sizeText2 = String.format(context.getString(R.string.game_size),
                                        feedGameExtra.size);
                                adsGameSize.setText(sizeText2);

                                // The button listener is attached only when detail exists, because
                                // its count update works on that detail.
                                adsGameOperateButton.setOnClickListener(new DownloadItemClickListener(this,ad));
                            }
                            // This row listener opens the same URL as the button and also raises
                            // the count shown in adsGameNum.
                            view.setOnClickListener(new DownloadViewClickListener(this,ad));
                            break;
                        default:
                            // Any other ad type is shown as a post-like card in the generic ads
                            // section.
                            adsLayout.setVisibility(View.VISIBLE);

                            adsTitle.setText(ad.subject);
                            if (!TextUtils.isEmpty(ad.info)) {
                                // The ad text goes through SmileyManager so smiley codes in it
                                // become spans; without text the content line is hidden.
                                adsContent.setText(SmileyManager.getInstance(context).toSpannable(context, ad.info));
                                adsContent.setVisibility(View.VISIBLE);
                            } else {
                                adsContent.setVisibility(View.GONE);
                            }

                            adsAvatar.setImageResource(R.drawable.default_avatar);

                            if (!StringUtils.isEmpty((ad.avatar))) {
                                adsAvatar.setImageUrl((ad.avatar));
                            }

                            adsAuthor.setText(ad.author);
                            adsTime.setText(DateUtils.formatTime(ad.timestamp));


                            if (!StringUtils.isEmpty(ad.image)) {
                                // The single ad image is wrapped in a one-item list because
                                // ThreeImagesView loads from a list.
                                List<String> urls = new ArrayList<String>();
                                urls.add(ad.image);
                                adsImages.setVisibility(View.VISIBLE);
                                adsImages.loadImages(urls,true);
                                // Both the image and the row open the ad through ActionRouter, and
                                // neither reports a click ping.
                                adsImages.setOnClickListener(new AdClickListener(this,ad));
                            } else {
                                adsImages.setVisibility(View.GONE);
                            }
                            view.setOnClickListener(new AdViewClickListener(this,ad));
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Undoes a bind. It clears both image strips, hides all five sections, removes the listeners
     * of the row, the gift button and the ad game button, and unregisters the current download
     * button from InstalledAppStore. topLayout, texts and downloadLayout's children are left as
     * they are.
     */
    @Override
    public final void recycleView(View view) {
        // The start time is taken here so the log below can report how long the unbind took.
        long before = System.currentTimeMillis();
        images.clearImages();
        adsImages.clearImages();
        infoLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        gameLayout.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        adsGameLayout.setVisibility(View.GONE);
        // The row listener is cleared so that a row later bound with kind 2, or with a null ad,
        // does not keep a stale click target.
        view.setOnClickListener(null);
        giftOperateButton.setOnClickListener(null);
        adsGameOperateButton.setOnClickListener(null);
        // The store keeps a reference to the download button until it is removed here. Setting the
        // field to null keeps a second recycle from removing it again.
        if (downloadItemView != null) {
            InstalledAppStore.getInstance().removeListener(downloadItemView);
            downloadItemView = null;
        }
        // This logs the kind and the elapsed milliseconds at error level. It reads item, so
        // recycling a row that was never bound would throw.
        Logger.error(TAG, item.kind + " unbind 耗时:" + (System.currentTimeMillis() - before));
    }

    /**
     * Row click for items bound with the holder as listener: kind 0 opens the post and kind 1
     * opens the gift detail. Kind 2 falls to default and does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (item.kind) {
            case 0:
                ActionRouter.openModel(context, item.post);
                break;
            case 1:
                GiftInfo info = item.promotion;
                // A gift row with no promotion opens nothing.
                if (info != null) {
                    GiftDetailActivity.start(context, info.id, info.title);
                }
                break;
            case 3:
                FeedItem ad = item.ad;
                if (ad != null) {
                    // The ad is opened through ActionRouter with no click ping, as the generic ad
                    // listeners also do.
                    ActionRouter.openModel(context, (BaseModel) ad);
                }
                break;
            default:
                break;
        }
    }





}
