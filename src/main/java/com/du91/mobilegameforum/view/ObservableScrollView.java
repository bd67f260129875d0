package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Reports every scroll change to a Refreshable. The listener gets no positions, only the
 * notification.
 */
public class ObservableScrollView extends ScrollView
{
  private Refreshable scrollListener = null;

  public ObservableScrollView(Context paramContext)
  {
    super(paramContext);
  }

  public ObservableScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ObservableScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public final void setScrollListener(Refreshable paramRefreshable)
  {
    this.scrollListener = paramRefreshable;
  }

  @Override
  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Runs after the scroll has been applied. With no listener set, nothing is reported.
    if (this.scrollListener != null)
      this.scrollListener.onScroll();
  }
}
