/*
 * Draws the bottom navigation bar shape on a canvas. Below a quarter of the bar height it fills a
 * background rectangle, with a divider line along that quarter mark. At the horizontal centre it
 * draws a raised crescent from two arcs and then fills the inside of that crescent with the
 * background colour. All geometry is computed once in initShape from a dimension resource and the
 * screen width.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ScreenUtils;

/**
 * Main navigation bar shape
 */
public class MenuView extends View
{
  private RectF bubbleBounds;
  private RectF notchBounds;
  private int viewWidth;
  /**
   * Flag value 1 is Paint.ANTI_ALIAS_FLAG, so curved edges are smoothed.
   */
  private Paint itemPaint = new Paint(1);
  private Paint backgroundPaint = new Paint(1);
  private Path tabPath;
  private int barHeight;
  private int radius = 0;
  private float inset = 1.0F;

  public MenuView(Context context)
  {
    super(context);
    initShape();
  }

  public MenuView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initShape();
  }

  private void initShape()
  {
    this.barHeight = ((int)getContext().getResources().getDimension(R.dimen.main_bottom_height));
    // The notch circle's diameter equals the bar height. Example: a height of 100 and a screen
    // width of 1080 give notch bounds (490,0)-(590,100), and the 1 px inset gives bubble bounds
    // (491,1)-(589,98).
    this.radius = (this.barHeight / 2);
    // The screen width is used instead of the measured width, so the bump is centred only when
    // this view spans the full screen.
    this.viewWidth = ScreenUtils.getScreenWidth(getContext());
    Rect bubbleRect = new Rect((int)(this.viewWidth / 2 - this.radius + this.inset), (int)this.inset, (int)(this.viewWidth / 2 + this.radius - this.inset), (int)(2.0F * (this.radius - this.inset)));
    this.bubbleBounds = new RectF(bubbleRect);
    Rect notchRect = new Rect(this.viewWidth / 2 - this.radius, 0, this.viewWidth / 2 + this.radius, this.radius * 2);
    this.notchBounds = new RectF(notchRect);
    this.itemPaint.setColor(getResources().getColor(R.color.interval_item_bg));
    this.backgroundPaint.setColor(getResources().getColor(R.color.white));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Integer division happens before the float conversion; a bar height of 102 gives 25, not
    // 25.5.
    float f = this.barHeight / 4;
    canvas.drawRect(0.0F, f + this.inset, this.viewWidth, this.barHeight, this.backgroundPaint);
    canvas.drawLine(0.0F, this.barHeight / 4, this.viewWidth, this.barHeight / 4, this.itemPaint);
    this.tabPath = new Path();
    // Angles run clockwise from 3 o'clock, so 210 to 330 is the top arc of the outer circle. The
    // second arc returns along the inner circle, and close() turns the two into a thin crescent
    // band.
    this.tabPath.arcTo(this.notchBounds, 210.0F, 120.0F);
    this.tabPath.arcTo(this.bubbleBounds, 330.0F, -120.0F);
    this.tabPath.close();
    canvas.drawPath(this.tabPath, this.itemPaint);
    // The pie wedge (useCenter true) over the same 210-330 span covers the inside of the band with
    // the background colour, leaving only the outline.
    canvas.drawArc(this.bubbleBounds, 210.0F, 120.0F, true, this.backgroundPaint);
  }
}
