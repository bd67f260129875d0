/*
 * Shows one game's forum page as a collapsible header over a three-tab pager. The static start
 * forms always send fid, kuid, kaid and tab as String extras, and onCreate parses them with
 * intExtra, which gives 0 for a missing or non-numeric value. onCreate builds the tabs, wires the
 * header scroll and the click listeners, then starts the game lookup. onResult fills in the
 * missing ids, the header and the favourite icon, then broadcasts a reload to all three tabs.
 * ScrollableLinearLayout asks canScrollUp/canScrollDown and reports onScrolled, and the activity
 * passes the offset on to the selected tab.
 */
package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.forum.model2.GameInfo;
import com.du91.mobilegameforum.forum.request.FavoriteAddRequest;
import com.du91.mobilegameforum.forum.request.FavoriteDelRequest;
import com.du91.mobilegameforum.forum.request.GameViewRequest;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.viewpagerindicator.MiserableTabPageIndicator;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.PagerStateListener;
import com.du91.mobilegameforum.view.ScrollableLinearLayout;
import com.du91.mobilegameforum.view.ViewPagerController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The forum page of one game: its forum (fid, the thread tab), its game-library entry (kuid, the
 * download tab) and its gifts (kaid, the gift tab). The ids arrive as String extras, as
 * ActivityBundles sends "fid"; the three-id start forms take them as fid, kuid, kaid. "tab" names
 * the tab to open: 0 threads, 1 download, 2 gifts. Any one id is enough: the short game lookup
 * (sy/game/view, simple) gives the other two, the header and the favourite state, and then the
 * tabs are told to load again with the ids now known.
 */
public class ForumInfoActivity extends AbsFragmentActivity implements ViewPagerController,
        ViewPager.OnPageChangeListener, ResponseCallback<GameInfo> {

    /** Null until the lookup has answered; AddFavCallback/DelFavCallback flip its favorite flag. */
    GameInfo forumInfo;
    ImageView favView;
    /**
     * Its maxScroll is the header height; its scrollY sets the favourite icon and the offset given
     * to each tab's list.
     */
    ScrollableLinearLayout scrollLayout;

    /**
     * 0 means unknown; onResult replaces this with a positive id from the response.
     */
    private int forumId;
    private int userId;
    private int articleId;

    private View titleLayout;
    private TextView titleText;
    private TextView nameText;
    private SmartImageView iconView;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * The selected tab when it implements PagerStateListener, otherwise null, which makes
     * canScrollDown false and onScrolled skip the list.
     */
    private PagerStateListener currentPage;

    public static void startForum(Context context, int fid) {
        start(context, fid, 0, 0, 0);
    }

    /**
     * A kuid alone opens tab 1, the download tab.
     */
    public static void startUserPosts(Context context, int kuid) {
        start(context, 0, kuid, 0, 1);
    }

    /**
     * A kaid alone opens tab 2, the gift tab.
     */
    public static void startForumGiftTab(Context context, int kaid) {
        start(context, 0, 0, kaid, 2);
    }

    /**
     * The three-id forms differ only in the tab they open: only startForumUserGiftTab opens tab 2,
     * and the rest open tab 0.
     */
    public static void startForumForUser(Context context, int fid, int kuid, int kaid) {
        start(context, fid, kuid, kaid, 0);
    }

    public static void startForumUserArticles(Context context, int fid, int kuid, int kaid) {
        start(context, fid, kuid, kaid, 0);
    }

    public static void startForumUserForumTab(Context context, int fid, int kuid, int kaid) {
        start(context, fid, kuid, kaid, 0);
    }

    public static void startForumUserGiftTab(Context context, int fid, int kuid, int kaid) {
        start(context, fid, kuid, kaid, 2);
    }

    /**
     * Ids not given travel as "0", which parses to 0 and counts as absent in loadForumInfo's > 0
     * tests.
     */
    private static void start(Context context, int fid, int kuid, int kaid, int tab) {
        ActivityLauncher.launch(context, ForumInfoActivity.class,
                new BasicNameValuePair("fid", String.valueOf(fid)),
                new BasicNameValuePair("kuid", String.valueOf(kuid)),
                new BasicNameValuePair("kaid", String.valueOf(kaid)),
                new BasicNameValuePair("tab", String.valueOf(tab)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_info_layout);
        // A missing extra makes Integer.parseInt(null) throw NumberFormatException, so it also
        // reads as 0.
        forumId = ForumNewThreadActivity.intExtra(getIntent(), "fid");
        userId = ForumNewThreadActivity.intExtra(getIntent(), "kuid");
        articleId = ForumNewThreadActivity.intExtra(getIntent(), "kaid");
        int tab = ForumNewThreadActivity.intExtra(getIntent(), "tab");

        titleLayout = findViewById(R.id.title_layout);
        titleText = (TextView) findViewById(R.id.head_title_text);
        nameText = (TextView) findViewById(R.id.forum_name);
        iconView = (SmartImageView) findViewById(R.id.forum_icon);
        favView = (ImageView) findViewById(R.id.iv_fav);
        scrollLayout = (ScrollableLinearLayout) findViewById(R.id.scroll_view);
        // The header can move up by at most forum_header_height pixels before it is fully
        // collapsed.
        scrollLayout.setMaxScroll((int) getResources().getDimension(R.dimen.forum_header_height));
        scrollLayout.setScrollStateListener(this);

        // The tabs read int "fid" and "kuid" from their arguments; the gift tab asks this
        // activity for the kaid when it is first shown.
        Bundle args = new Bundle();
        // A snapshot of the ids known at creation, with 0 for any id not given; later changes do
        // not reach these args.
        args.putInt("fid", forumId);
        args.putInt("kuid", userId);
        List<PageInfo> pages = new ArrayList<PageInfo>();
        pages.add(new PageInfo(getString(R.string.forum_tab_threads), ForumThreadFragment.class));
        pages.add(new PageInfo(getString(R.string.forum_tab_download), GameDownloadFragment.class));
        pages.add(new PageInfo(getString(R.string.forum_tab_gift), GiftPrivilegeFragment.class));
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDefaultArgs(args);
        pagerAdapter.setPages(pages);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every tab created and alive whichever tab is
        // selected, so all three receivers can answer the reload broadcasts.
        viewPager.setOffscreenPageLimit(2);
        MiserableTabPageIndicator indicator = (MiserableTabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager, tab);
        indicator.setOnPageChangeListener(this);
        // The page listener is registered after the first tab is set, so the first selection is
        // applied by hand. If no fragment exists yet for that position, currentPage stays null
        // until the next selection.
        onPageSelected(tab);

        setClickListeners(this, R.id.head_back_btn, R.id.iv_fav, R.id.btn_filter);
        findViewById(R.id.tv_activity_column).setOnClickListener(new ActivityColumnClickListener(this));
        findViewById(R.id.tv_download_game).setOnClickListener(new DownloadGameClickListener(this));
        findViewById(R.id.tv_gold_obtain).setOnClickListener(new GoldObtainClickListener(this));
        findViewById(R.id.tv_moe_get).setOnClickListener(new MoeGetClickListener(this));
        findViewById(R.id.tv_online_play).setOnClickListener(new OnlinePlayClickListener(this));
        findViewById(R.id.btn_open_thread).setOnClickListener(new OpenDetailClickListener(this));
        findViewById(R.id.btn_open_thread_1).setOnClickListener(new OpenDetailOneClickListener(this));
        findViewById(R.id.btn_open_thread_2).setOnClickListener(new OpenDetailTwoClickListener(this));
        findViewById(R.id.btn_open_thread_3).setOnClickListener(new OpenDetailThreeClickListener(this));
        findViewById(R.id.btn_open_forum).setOnClickListener(new OpenForumClickListener(this));

        loadForumInfo();
    }

    /**
     * Uses the first positive id in the order fid, kuid, kaid. When all three are 0, no request is
     * made, forumInfo stays null and the favourite button does nothing.
     */
    private void loadForumInfo() {
        GameViewRequest request;
        if (forumId > 0) {
            request = GameViewRequest.createByFid(this, forumId, true);
        } else if (userId > 0) {
            request = GameViewRequest.createByKuid(this, userId, true);
        } else if (articleId > 0) {
            request = GameViewRequest.createByKaid(this, articleId);
        } else {
            return;
        }
        onNewRequestHandle(request.execute(this));
    }

    @Override
    public void onResult(int code, Response<GameInfo> response) {
        // The body is used only when showErrorToast shows nothing and the body is non-null.
        if (!AuthProtocol.showErrorToast(this, code, response, R.string.load_failed) && response.body != null) {
            forumInfo = response.body;
            // Only positive ids overwrite the ids from launch. For example, launched with kuid 12
            // and answered with forumId 34 and kaId 0, the getters then return 34, 12 and the
            // original kaid.
            if (forumInfo.forumId > 0) {
                forumId = forumInfo.forumId;
            }
            if (forumInfo.gameId > 0) {
                userId = forumInfo.gameId;
            }
            if (forumInfo.kaId > 0) {
                articleId = forumInfo.kaId;
            }
            titleText.setText(forumInfo.subject);
            nameText.setText(forumInfo.subject);
            iconView.setImageUrl(forumInfo.icon);
            // Applied again now that the favourite flag is known, at the current header offset.
            updateFavIcon(scrollLayout.getScrollY());
            // The tabs' receivers read the ids from this activity and load again.
            ForumThreadFragment.sendReflashBroadcast(this);
            GameDownloadFragment.sendReflashBroadcast(this);
            GiftPrivilegeFragment.sendReflashBroadcast(this);
        }
    }

    /** Selected when the forum is a favourite; otherwise gray once the header is (almost) scrolled away. */
    private void updateFavIcon(int scrollY) {
        // A favourite shows the selected icon whatever the scroll position.
        if (forumInfo != null && forumInfo.favorite) {
            favView.setImageResource(R.drawable.icon_fav_selected);
        } else if (scrollY > scrollLayout.getMaxScroll()
                - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics())) {
            // Gray past maxScroll minus 30dp. For example, with maxScroll 300px at density 2, the
            // threshold is 240px, so scrollY 241 turns the icon gray.
            favView.setImageResource(R.drawable.icon_fav_gray);
        } else {
            favView.setImageResource(R.drawable.icon_fav);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.head_back_btn:
                finish();
                break;
            case R.id.iv_fav:
                if (forumInfo != null) {
                    if (forumInfo.favorite) {
                        // Uses forumId, which after a lookup by kuid or kaid is the forum id that
                        // the response supplied.
                        onNewRequestHandle(FavoriteDelRequest.create(this, forumId).execute(new DelFavCallback(this)));
                    } else {
                        onNewRequestHandle(FavoriteAddRequest.create(this, forumId).execute(new AddFavCallback(this)));
                    }
                }
                break;
            case R.id.btn_filter:
                // The filter popup belongs to the thread tab.
                viewPager.setCurrentItem(0);
                // Tab 0 is selected first so that the popup opens over the thread list it filters.
                Fragment threads = pagerAdapter.getFragment(0);
                if (threads instanceof ForumThreadFragment) {
                    ((ForumThreadFragment) threads).showSubFilterPopup(titleLayout.getBottom(),
                            ScreenUtils.getScreenWidth(this) * 2 / 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These getters return 0 until the id is known; the tabs read them after each reload
     * broadcast.
     */
    public final int getForumId() {
        return forumId;
    }

    public final int getUserId() {
        return userId;
    }

    public final int getArticleId() {
        return articleId;
    }

    @Override
    public final ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public final boolean canScrollUp() {
        // The header can keep collapsing until scrollY reaches maxScroll.
        return scrollLayout.getScrollY() < scrollLayout.getMaxScroll();
    }

    @Override
    public final boolean canScrollDown() {
        int offset = scrollLayout.getScrollY();
        // The header comes back down only when it is partly collapsed and the selected list is
        // already at its top, so a downward drag scrolls the list first.
        return offset > 0 && offset <= scrollLayout.getMaxScroll() && currentPage != null && currentPage.isListAtTop();
    }

    @Override
    public final void onScrolled(int scrollY) {
        if (currentPage != null) {
            // The selected tab's list is moved to the same offset as the header.
            currentPage.scrollToOffset(scrollY, true);
        }
        updateFavIcon(scrollY);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A newly selected tab takes the current header offset, but only if its view exists;
        // otherwise it has no list to move yet.
        Fragment f = pagerAdapter.getFragment(position);
        if (f instanceof PagerStateListener) {
            currentPage = (PagerStateListener) f;
            if (scrollLayout != null && f.getView() != null) {
                currentPage.scrollToOffset(scrollLayout.getScrollY(), false);
            }
        } else {
            currentPage = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
