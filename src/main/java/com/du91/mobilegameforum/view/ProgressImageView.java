/*
 * An ImageView that carries a Handler, a ClipDrawable field and a ProgressAnimator runnable with a
 * 1000 ms delay. stopUpdate removes any pending posts of that runnable from the handler.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView
{
  int progress;
  /**
   * A no-argument Handler binds to the looper of the thread that builds the view, so the runnable
   * runs on that thread.
   */
  Handler handler = new Handler();
  ClipDrawable clipDrawable;
  Runnable updateRunnable = new ProgressAnimator(this);
  int delayMillis = 1000;

  public ProgressImageView(Context context)
  {
    super(context);
  }

  public ProgressImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ProgressImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public final void stopUpdate()
  {
    this.handler.removeCallbacks(this.updateRunnable);
  }
}
