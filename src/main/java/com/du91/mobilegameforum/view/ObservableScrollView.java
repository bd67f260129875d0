/*
 * A ScrollView that calls the Refreshable's onScroll after the superclass has handled each
 * scroll-position change.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
  private Refreshable scrollListener = null;

  public ObservableScrollView(Context context)
  {
    super(context);
  }

  public ObservableScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ObservableScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public final void setScrollListener(Refreshable listener)
  {
    this.scrollListener = listener;
  }

  @Override
  protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY)
  {
    super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    // The listener gets no offsets; it has to read the scroll position itself. With no listener
    // set, nothing is called.
    if (this.scrollListener != null)
      this.scrollListener.onScroll();
  }
}
