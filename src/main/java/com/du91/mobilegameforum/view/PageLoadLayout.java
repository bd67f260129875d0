/*
 * Couples a pull-to-refresh DragListview with a LoadingView over a paged adapter. setAdapter wires
 * the listeners and starts the first load. A pull-down refreshes and a pull-up loads the next
 * page; both set the loading flag and hide the list behind the loading panel only when the list
 * has no children. The adapter reports back through onLoadStarted or onLoadFailed, which choose
 * between the list and the empty panel, stop the header and footer spinners, clear the flag and
 * forward the result to the ProgressCallback. The child views are looked up in onFinishInflate.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsPageLoadAdapter;
import com.du91.mobilegameforum.abs.OnLoadStatusListener;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.view.listview.DragListener;
import com.du91.mobilegameforum.view.listview.DragListview;

public class PageLoadLayout extends LinearLayout
  implements OnLoadStatusListener, DragListener
{
  PageLoadHolder stateListener;
  private DragListview listView;
  private LoadingView loadingView;
  private AbsPageLoadAdapter<?, ?, ?> adapter;
  private ProgressCallback dataListener;
  /**
   * True from startLoad()/onPullUp() until onLoadStarted() or onLoadFailed(), and it blocks
   * overlapping requests.
   */
  private boolean loading;
  private boolean showLoadingIndicator = true;

  public PageLoadLayout(Context context)
  {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.view_abs_page_load_layout, this, true);
  }

  public PageLoadLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PageLoadLayout);
    // Reads the first attribute of the PageLoadLayout styleable. When it is false, the loading and
    // empty panels are hidden instead of shown.
    this.showLoadingIndicator = attributes.getBoolean(0, true);
    attributes.recycle();
    LayoutInflater.from(context).inflate(R.layout.view_abs_page_load_layout, this, true);
  }

  /**
   * Does nothing without an adapter or while a load is running. onPullDown() also leads here.
   */
  final void startLoad()
  {
    if ((this.adapter == null) || (this.loading))
      return;
    this.loading = true;
    showLoadingState();
    this.adapter.refresh();
  }

  private void showLoadingState()
  {
    // When rows are already on screen, a refresh or next-page load leaves them visible; the
    // loading panel appears only for an empty list.
    if (this.listView.getChildCount() == 0)
    {
      if (this.showLoadingIndicator)
        this.loadingView.showLoading();
      else
        this.loadingView.setVisibility(GONE);
      this.listView.setVisibility(GONE);
    }
  }

  private void showEmptyState()
  {
    if (this.showLoadingIndicator)
      this.loadingView.showEmpty();
    else
      this.loadingView.setVisibility(GONE);
    this.listView.setVisibility(GONE);
  }

  @Override
  public final void onLoadStarted()
  {
    // Decides on the adapter's item count, not the list's child count. Zero items shows the empty
    // panel even after a successful load.
    if (this.adapter.getCount() > 0)
    {
      this.loadingView.setVisibility(GONE);
      this.listView.setVisibility(VISIBLE);
    }
    else
    {
      showEmptyState();
    }
    this.listView.stopHeaderLoading();
    this.listView.stopFooterLoading();
    this.loading = false;
    // Pull-up is enabled only while the adapter reports more pages, so the last page disables
    // further next-page loads.
    if (this.adapter.hasMorePages())
      this.listView.setFooterEnabled(true);
    else
      this.listView.setFooterEnabled(false);
    if (this.dataListener != null)
      this.dataListener.onPageLoaded(this.adapter.getPage());
  }

  public final void scrollToPosition(int position)
  {
    this.listView.setSelection(position);
  }

  public final void addHeaderView(View header)
  {
    this.listView.addHeaderView(header);
  }

  public final void setScrollListener(AbsListView.OnScrollListener listener)
  {
    if (this.listView != null)
      this.listView.setOnScrollListener(listener);
  }

  public final void setAdapter(AbsPageLoadAdapter<?, ?, ?> adapter)
  {
    this.adapter = adapter;
    // The adapter itself handles item clicks, and it calls back into this layout as its page
    // listener.
    this.listView.setOnItemClickListener(adapter);
    adapter.setClickListener(new PageLoadClickListener(this));
    adapter.setPageListener(this);
    this.listView.setAdapter(this.adapter);
    // Each new adapter triggers a load at once; if a load is already running, startLoad skips it.
    startLoad();
  }

  public final void setProgressCallback(ProgressCallback callback)
  {
    this.dataListener = callback;
  }

  public final void showError(String message)
  {
    this.loadingView.setVisibility(VISIBLE);
    this.loadingView.showNoFound(message);
    this.listView.setVisibility(GONE);
  }

  @Override
  public final void onLoadFailed(String msg, int error)
  {
    // A failure keeps any rows already shown; the empty panel replaces the list only when the list
    // has no children.
    if (this.listView.getChildCount() == 0)
      showEmptyState();
    this.listView.stopHeaderLoading();
    this.listView.stopFooterLoading();
    this.loading = false;
    if (this.dataListener != null)
      this.dataListener.onLoadFailed(msg, error);
  }

  @Override
  public final void onPullUp()
  {
    if ((this.adapter == null) || (this.loading))
      return;
    this.loading = true;
    showLoadingState();
    this.adapter.loadNextPage();
  }

  public final void loadPage(int page)
  {
    // Only changes the adapter's page; no load starts here and the loading flag is untouched.
    this.adapter.setPage(page);
  }

  public final void cancelDrag()
  {
    if (this.listView != null)
      this.listView.setHeaderEnabled(false);
  }

  @Override
  public final void onPullDown()
  {
    startLoad();
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Releases the list's adapter and the adapter's back-reference to this layout.
    // setScrollListener and cancelDrag null-check listView for this reason.
    if (this.listView != null)
    {
      this.listView.setAdapter(null);
      this.listView = null;
    }
    if (this.adapter != null)
      this.adapter.setPageListener(null);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.listView = ((DragListview)findViewById(R.id.container));
    this.listView.setHeaderEnabled(true);
    this.listView.setFooterEnabled(false);
    this.loadingView = ((LoadingView)findViewById(R.id.loading_view));
    // The loading panel is screen width by four fifths of screen height; for example, a 1920 px
    // tall screen gives 1536 px.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()) * 4 / 5);
    this.loadingView.setLayoutParams(layoutParams);
    this.loadingView.setLoadingListener(new PageLoadStateListener(this));
    this.listView.setRecyclerListener(new RecycledViewCleaner(this));
    this.listView.setDragListener(this);
  }
}
