/*
 * Thread list for one forum: a PageLoadLayout with a header of pinned threads, a floating new-post
 * button that fades while the list scrolls, and a popup for choosing a filter or sub-forum.
 * loadThreads builds a DisplayListAdapter for the current forumId and filter and posts
 * ThreadListInitRunnable to start it. When a page loads with eventType 1, onPageLoaded reads the
 * ForumPage from that adapter and stores the forum name, type and parent id, which the popup later
 * uses to decide what to show. A broadcast with ReflashAction, sent by sendReflashBroadcast, goes
 * to the ThreadRefreshReceiver registered in onViewReady, and onDestroy unregisters that receiver.
 */
package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.forum.adapter.DisplayListAdapter;
import com.du91.mobilegameforum.forum.model.SubForum;
import com.du91.mobilegameforum.forum.model.Thread;
import com.du91.mobilegameforum.forum.model2.ForumPage;
import com.du91.mobilegameforum.forum.view.ExpandableTopThreadsView;
import com.du91.mobilegameforum.forum.view.OnThreadClickListener;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.PageLoadLayout;
import com.du91.mobilegameforum.view.PagerStateListener;
import com.du91.mobilegameforum.view.ProgressCallback;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.Refreshable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ForumThreadFragment extends AbsFragment implements AbsListView.OnScrollListener, OnThreadClickListener,
        Refreshable, ProgressCallback, PagerStateListener {

    PageLoadLayout threadsList;
    DisplayListAdapter threadsPresenter;

    private PopupWindow popupWindow;
    private ProgressTip progressTip;
    private ExpandableTopThreadsView topThreadsView;

    private LinearLayout newPostButton;

    private String forumType;
    private String forumName;

    int forumId;
    private int newPostBottomMargin;

    /**
     * Updated by every onScroll call and reported through isListAtTop.
     */
    private boolean atTop;

    /**
     * Makes the fade-out play once per burst of scrolling instead of on every scroll event;
     * showNewPostButton resets it.
     */
    private boolean newPostButtonHidden;
    private RelativeLayout.LayoutParams newPostLayoutParams;

    private View rootView;
    private View headerView;
    /**
     * showSubFilterPopup builds a popup only when more than 200 ms have passed since this time;
     * otherwise the tap just dismisses.
     */
    long lastPopupTime;

    int parentForumId;
    /**
     * Set to "digest", "heats" or "poll" by the popup's filter items and passed to every new
     * adapter. A non-empty filter hides the sub-forum list and the filter row in the popup.
     */
    String filter;

    private ThreadRefreshReceiver reflashReceiver;


    /**
     * Sends an intent carrying only ReflashAction through the given context; any exception is
     * logged rather than thrown.
     */
    public static void sendReflashBroadcast(final Context context) {
        try {
            Intent thdIntent = new Intent();
            thdIntent.setAction(ReflashAction);

            context.sendBroadcast(thdIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String ReflashAction = "com.du91.mobilegameforum.forum.thread.reflash.action";


    /**
     * 加载帖子.
     */
    final void loadThreads() {
        // Each call builds a new adapter using the current filter. Only a positive forumId gets
        // the init runnable (which hands the adapter and this callback to the list), so forumId 0
        // loads nothing.
        try {
            threadsPresenter = new DisplayListAdapter(getActivity(), forumId, filter);
            if (forumId > 0) {
                postToHandler(new ThreadListInitRunnable(this));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs 300 ms after the latest scheduleHideNewPostButton call; onDestroy removes it from the
     * handler.
     */
    private Runnable hideButtonTask = new ThreadReloadRunnable(this);


    final void openNewThread() {
        navigateTo(ForumNewThreadActivity.class, new BasicNameValuePair("fid", Integer.toString(forumId)));

    }

    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Debounces scrolling: the fade-out plays only on the first call, and each call removes the
     * pending task and posts it again, so it runs 300 ms after the last scroll event.
     */
    private void scheduleHideNewPostButton() {
        if (!newPostButtonHidden) {
            newPostButtonHidden = true;
            newPostButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
        }
        removeFromHandler(hideButtonTask);
        postToHandlerDelayed(hideButtonTask, 300);
    }

    /**
     * Plays the fade-in on every call, even when the button was not hidden.
     */
    final void showNewPostButton() {
        newPostButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
        newPostButtonHidden = false;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_forum_layout, parent, false);

        return rootView;
    }

    @Override
    public final void onPageLoaded(int eventType) {
        if (progressTip != null && progressTip.isShowing()) {
            progressTip.dismiss();
        }
        // Only eventType 1 refreshes the forum fields and the pinned header; every event closes
        // the progress tip.
        if (eventType == 1) {
            ForumPage forumPage = (ForumPage) threadsPresenter.getParam();
            if (forumPage != null) {
                forumName = forumPage.forum.name;
                forumType = forumPage.forum.type;
                parentForumId = forumPage.forum.parentForumId;

                List<Thread> safeThreads = forumPage.threads;
                List<Thread> threads = new ArrayList<Thread>();
                // Pinned threads are those with displayOrder above 0, sorted by Thread's own
                // ordering; when there are none, the header view is hidden.
                for (Thread thread : safeThreads) {
                    if (thread.displayOrder > 0) {
                        threads.add(thread);
                    }
                }
                Collections.sort(threads);

                if (threads.size() > 0) {
                    topThreadsView.setVisibility(View.VISIBLE);
                    topThreadsView.setThreads(threads);
                    topThreadsView.setOnThreadClickListener(this);
                } else {
                    topThreadsView.setVisibility(View.GONE);

                }

                // An impression is reported only when the forum has a pin URL and the page carries
                // an ad list.
                if (!StringUtils.isEmpty(forumPage.forum.pinUrl) && forumPage.ads != null) {
                    AdTracker.reportImpression(forumPage.forum.pinUrl);
                }

            }
        }
    }

    /**
     * margin is the popup's y position and withd its width, and the popup is centred horizontally.
     * For example, a 1080 px screen and an 800 px popup give x = (1080 - 800) / 2 = 140. Any
     * exception while building the popup is logged.
     */
    public final void showSubFilterPopup(int margin, int withd) {
        try {
            if (System.currentTimeMillis() - lastPopupTime > 200) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                View layoutView = layoutInflater.inflate(R.layout.popup_forum_sub_function, null);
                LinearLayout ll = (LinearLayout) layoutView.findViewById(R.id.ll_popup_main);
                FrameLayout.LayoutParams pop_layout = new FrameLayout.LayoutParams(withd, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(pop_layout);

                // Sub-forums are listed only when no filter is set and the loaded page has at
                // least one; each row gets a ThreadFilterClickListener carrying that sub-forum's
                // id.
                if (StringUtils.isEmpty(this.filter) && threadsPresenter != null
                        && threadsPresenter.getParam() != null
                        && ((ForumPage) threadsPresenter.getParam()).forum.subForums.size() > 0) {
                    ViewGroup subsLayout = (ViewGroup) layoutView.findViewById(R.id.ll_subs);
                    subsLayout.setVisibility(View.VISIBLE);
                    for (SubForum subForum : ((ForumPage) threadsPresenter.getParam()).forum.subForums) {
                        View tempView = layoutInflater.inflate(R.layout.popup_item_sub_forum, null);
                        TextView textView = (TextView) tempView.findViewById(R.id.sub_forum_name);
                        textView.setText(subForum.name);
                        tempView.setOnClickListener(new ThreadFilterClickListener(this, subForum.forumId));
                        subsLayout.addView(tempView);
                    }
                }

                View returnButton = layoutView.findViewById(R.id.ll_subreturn);
                // The return row goes back to the parent forum for a sub forum with a parent,
                // clears the filter when one is set, and is hidden otherwise; the filter row is
                // hidden in both of the first two cases.
                if (parentForumId > 0 && forumType.equalsIgnoreCase("sub")) {
                    returnButton.setVisibility(View.VISIBLE);

                    returnButton.setOnClickListener(new ThreadSortClickListener(this));
                } else if (!StringUtils.isEmpty(this.filter)) {
                    returnButton.setVisibility(View.VISIBLE);

                    returnButton.setOnClickListener(new ThreadSearchClearListener(this));
                } else {
                    returnButton.setVisibility(View.GONE);
                }

                View filtersPanel = layoutView.findViewById(R.id.ll_filter);
                if (!StringUtils.isEmpty(this.filter) || (parentForumId > 0 && forumType.equalsIgnoreCase("sub"))) {
                    filtersPanel.setVisibility(View.GONE);
                } else {
                    filtersPanel.setVisibility(View.VISIBLE);
                }


                popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-null background is set together with setOutsideTouchable so that touches
                // outside close the popup, which then reaches ThreadPopupDismissListener.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new ThreadPopupDismissListener(this));

                popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, (ScreenUtils.getScreenWidth(getActivity()) - withd) / 2, margin);

                // The three filter items route to onClick, which sets the filter and reloads.
                setClickListeners(layoutView, R.id.tv_digest, R.id.tv_heats, R.id.tv_poll);
            } else {
                dismissPopup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void scrollToOffset(int topOffset, boolean scrollDown) {
        // The button's bottom margin shrinks as the content moves up, clamped at 0. For example, a
        // base of 40 with topOffset 25 gives 15, and with topOffset 60 gives -20, which becomes 0.
        final int margin = newPostBottomMargin + (-topOffset);
        newPostLayoutParams.bottomMargin = margin < 0 ? 0 : margin;
        newPostButton.setLayoutParams(newPostLayoutParams);

        if (scrollDown) {
            scheduleHideNewPostButton();
        } else {
            showNewPostButton();
        }
    }

    @Override
    protected final void onViewReady(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            forumId = bundle.getInt("fid");
        }

        progressTip = new ProgressTip(getActivity());

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forum_header_layout, null);
        topThreadsView = (ExpandableTopThreadsView) headerView.findViewById(R.id.top_threads);

        // The header is added before loadThreads builds the adapter.
        threadsList = (PageLoadLayout) v.findViewById(R.id.threads_list);

        threadsList.setScrollListener(this);
        threadsList.addHeaderView(headerView);
        loadThreads();

        setClickListeners(v, new int[]{
                R.id.btn_newpost

        });

        newPostButton = (LinearLayout) v.findViewById(R.id.btn_newpost);
        newPostLayoutParams = (RelativeLayout.LayoutParams) newPostButton.getLayoutParams();
        newPostBottomMargin = newPostLayoutParams.bottomMargin;

        // The receiver is registered only once, on the activity; from API 33 it is registered as
        // not exported.
        if (reflashReceiver == null) {
            reflashReceiver = new ThreadRefreshReceiver(this);

            IntentFilter filter = new IntentFilter();
            filter.addAction(ReflashAction);
            // Registered on the activity; onDestroy unregisters it. From API 33 it is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(reflashReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(reflashReceiver, filter);
            }
        }

    }

    @Override
    public final void onThreadClick(Thread thread) {
        // A positive threadId opens the thread screen; otherwise the item's subject and
        // description are handed to WebViewActivity.openPageWithLogin.
        if (thread.threadId > 0) {
            ForumDetailActivity.startThread(getActivity(), thread.threadId);
        } else {
            WebViewActivity.openPageWithLogin(getActivity(), thread.subject, thread.description, "1", true);
        }
    }

    @Override
    public final void onLoadFailed(String errorHint, int eventType) {
        ToastUtils.show(getActivity(), errorHint);
    }


    @Override
    public final boolean isListAtTop() {
        return atTop;
    }

    @Override
    public final void onScroll() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_newpost:
                dismissPopup();
                // Posting requires login: a logged-out user gets the login launcher with
                // ThreadLoginCallbackFragment instead of the compose screen.
                if (!AccountManager.instance().isLoggedIn()) {
                    AccountManager.instance().createLogoutLauncher().launch(getActivity(),
                            new ThreadLoginCallbackFragment(this));
                } else {
                    openNewThread();
                }


                break;
            case R.id.tv_digest:
                dismissPopup();
                // Each filter choice closes the popup and rebuilds the adapter through loadThreads
                // with the new filter.
                filter = "digest";
                loadThreads();
                break;
            case R.id.tv_heats:
                dismissPopup();
                filter = "heats";
                loadThreads();
                break;
            case R.id.tv_poll:
                dismissPopup();
                filter = "poll";
                loadThreads();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides clearing the adapter, the popup is closed, the pending hide task is removed, and
        // the receiver is unregistered; an error while unregistering is logged.
        if (threadsPresenter != null) {
            threadsPresenter = null;
        }
        dismissPopup();
        removeFromHandler(hideButtonTask);

        try {
            if (reflashReceiver != null) {
                getActivity().unregisterReceiver(reflashReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The list counts as at the top when its first visible item is 0 or it has no items; every
        // scroll event also reschedules the button hide.
        if (firstVisibleItem == 0 || totalItemCount == 0) {
            atTop = true;
        } else {
            atTop = false;
        }
        scheduleHideNewPostButton();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stat event is logged each time the page becomes visible to the user.
        if (isVisibleToUser) {
            StatEvents.logPassEvent(getActivity(), "forum_info_click");
        }

    }
}
