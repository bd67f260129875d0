/*
 * Base fragment for the choiceness home tab. onCreate builds the drag list controller and the
 * subclass adapter. onViewReady then binds the list, the search box, the top bar and an optional
 * floating ad. The top bar and search box stay hidden until the list reports an item count, and
 * needsReveal carries that state over to a rebuilt view. Download counts reach the badge through
 * DownloadTaskHelper, registered from onCreate to onDestroy, and are re-read from
 * DownloadInfoStore on each resume. A single global layout pass per view derives the header height
 * from the screen size.
 */
package com.du91.mobilegameforum.home;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.OnCountChangedListener;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.download.CountListener;
import com.du91.mobilegameforum.download.DownloadManagerActivity;
import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.home.view.FloatingAdView;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;
import com.du91.mobilegameforum.personalcenter.PersonalcenterActivity;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;

public abstract class AbsHomeChoicenessListFragment extends AbsFragment
        implements ViewTreeObserver.OnGlobalLayoutListener, OnCountChangedListener, CountListener
{
    boolean loaded = false;
    protected ViewGroup listLayout;

    protected DragListviewController listController;
    protected AbsAdapter adapter;

    RelativeLayout topBar;
    EditText searchEdit;

    /**
     * Set in onGlobalLayout from headerHeight less offsetDp, converted to pixels.
     */
    int listHeightPx;

    /**
     * Cast from the search box's layout params in onGlobalLayout, so the search box must sit
     * directly in a FrameLayout or the cast throws.
     */
    FrameLayout.LayoutParams searchLayoutParams;

    private FloatingAdView floatingAd;

    private TextView downloadPoint;

    /**
     * Stays true until showTopBar first runs while the view exists.
     */
    private boolean needsReveal = true;

    /**
     * Static, so shared by every instance: while false each new view adds a floating ad; once true
     * no ad view is created and floatingAd stays null.
     */
    public static boolean adClosed = false;

    /**
     * Static and shared by all instances, and overwritten by each onGlobalLayout pass, so the last
     * fragment measured sets it.
     */
    static float headerHeight = 147.5f;
    static float paddingDp = 20f;
    /**
     * Subtracted once when headerHeight is derived and again when listHeightPx is derived.
     */
    static float offsetDp = 7.5f;

    static float gapDp = 50f;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_home_layout, container, false);
    }

    /**
     * Called once from onCreate after listController exists, so implementations may add headers or
     * listeners to it; a LoadAdapter result fetches its own pages, any other adapter is shown as
     * given.
     */
    protected abstract AbsAdapter createAdapter();

    @Override
    public void onItemCountChanged(int count)
    {
        // Revealing the bar here keeps it hidden until the list first reports a count.
        showTopBar();
    }

    @Override
    protected final void onViewReady(View rootView)
    {
        if (!adClosed)
        {
            floatingAd = new FloatingAdView(getActivity());
            // The ad sits at the bottom right of root_layout, 25 dp from the bottom and 10 dp from
            // the right; root_layout must be a RelativeLayout for these rules to apply.
            RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
            RelativeLayout.LayoutParams RlayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            RlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            RlayoutParams.bottomMargin = ScreenUtils.dipToPx(getActivity(), 25);
            RlayoutParams.rightMargin = ScreenUtils.dipToPx(getActivity(), 10);
            rootLayout.addView(floatingAd, RlayoutParams);
            // The view is added either way; without a pinned ad it is set to GONE rather than
            // removed.
            if (AdTracker.hasPinAd(getActivity()))
                floatingAd.loadImage(RecommendManager.getInstance(getActivity()).getXfImg());
            else
                floatingAd.setVisibility(View.GONE);
        }

        listLayout = (ViewGroup) rootView.findViewById(R.id.listview_layout);
        searchEdit = (EditText) rootView.findViewById(R.id.search_et);
        topBar = (RelativeLayout) rootView.findViewById(R.id.top_bar);
        downloadPoint = (TextView) rootView.findViewById(R.id.top_download_point);
        // True only on a rebuilt view after the bar was already shown. On a first view the bar
        // waits for onItemCountChanged.
        if (!needsReveal)
        {
            showTopBar();
        }
        // The search box has no height until it is laid out, so the header math waits for the
        // first global layout; onGlobalLayout unregisters itself, giving one pass per view.
        searchEdit.getViewTreeObserver().addOnGlobalLayoutListener(this);

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The pager marks its first tab visible before the fragment is created, when
        // setUserVisibleHint has no adapter to load yet; a visible tab therefore loads here.
        listController.attachAndRefresh(listLayout, getUserVisibleHint() && adapter.isEmpty());
        listController.setScrollListener(new ChoicenessScrollListener(this));
        // Both ids are dispatched in onClick.
        setClickListeners(rootView, R.id.top_personal_btn, R.id.top_download_btn);
    }

    protected final AbsAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public final void onCountChanged(int count)
    {
        // CountListener callback from DownloadTaskHelper: a count of 3 shows the badge, 0 hides it
        // but keeps its space, since INVISIBLE is used rather than GONE.
        downloadPoint.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.top_personal_btn:
                PersonalcenterActivity.start(getActivity());
                break;
            case R.id.top_download_btn:
                DownloadManagerActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built before createAdapter, because subclasses add headers and listeners to the
        // controller there.
        listController = new DragListviewController(getActivity());
        // createAdapter runs only when no adapter is held yet.
        if (adapter == null)
        {
            adapter = createAdapter();
        }
        if (adapter != null)
        {
            // A LoadAdapter fetches its own pages, so the list starts out refreshing; a plain
            // adapter has nothing to fetch, so refreshing is finished and switched off at once.
            if (adapter instanceof LoadAdapter)
            {
                ((LoadAdapter) adapter).setRequestManager(this);
                listController.setLoadAdapter((LoadAdapter) adapter, this);
                listController.setRefreshing(true);
            }
            else
            {
                listController.setAdapter(adapter);
                listController.finishRefresh();
                listController.setRefreshing(false);
            }
        }

        // Registered for the whole life of the fragment; the matching removal is in onDestroy.
        DownloadTaskHelper.addListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        DownloadTaskHelper.removeListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout()
    {
        // Alpha 204 of 255 leaves the bar background about 80 percent opaque.
        topBar.getBackground().setAlpha(204);
        searchLayoutParams = (FrameLayout.LayoutParams) searchEdit.getLayoutParams();

        // Header height in dp: the screen height divided by 1.27, less the search box and the offset
        int screenH = ScreenUtils.getScreenHeight(getActivity());
        // Example: screen 1920 px, search box 120 px, density 3 gives (int)(1920 / 1.27) = 1511,
        // less 120 = 1391 px; 1391 / 3 + 0.5 = 464.17, cast to 464, less 7.5 gives headerHeight
        // 456.5.
        int height = (int) (screenH / 1.27f) - searchEdit.getHeight();
        headerHeight = (int) ((height / getActivity().getResources()
                .getDisplayMetrics().density) + 0.5f)
                - offsetDp;

        // offsetDp is subtracted a second time here: with headerHeight 456.5, dipToPx receives 449
        // dp.
        listHeightPx = ScreenUtils.dipToPx(getActivity(), headerHeight
                - offsetDp);

        // API 16 added removeOnGlobalLayoutListener; older releases only have the deprecated name.
        // Removing the listener keeps this work to one layout pass.
        if (Build.VERSION.SDK_INT < 16)
        {
            searchEdit.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        }
        else
        {
            searchEdit.getViewTreeObserver().removeOnGlobalLayoutListener(
                    this);
        }
    }

    final void showTopBar()
    {
        // Before onViewReady topBar is null, so a call at that point changes nothing and
        // needsReveal stays true.
        if (topBar != null)
        {
            needsReveal = false;
            // Only INVISIBLE views are shown; a view set to GONE is left as it is.
            if (topBar.getVisibility() == View.INVISIBLE)
                topBar.setVisibility(View.VISIBLE);
            if (searchEdit.getVisibility() == View.INVISIBLE)
                searchEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Clears a keyword left in the box by an earlier search.
        if (!StringUtils.isEmpty(searchEdit.getText().toString()))
            searchEdit.setText("");

        // Recomputes the badge from the DownloadInfoStore entries queried with status 0, using the
        // same count > 0 rule as onCountChanged.
        downloadPoint.setVisibility(DownloadInfoStore.getInstance()
                .queryByStatus(getActivity(), 0)
                .size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a LoadAdapter can fetch, so a tab that becomes visible with an empty list starts a
        // refresh; a list that already holds items is not reloaded when the user switches back.
        if (isVisibleToUser && adapter != null && adapter.isEmpty())
        {
            if (adapter instanceof LoadAdapter)
            {
                listController.startRefresh();
            }
        }
    }
}
