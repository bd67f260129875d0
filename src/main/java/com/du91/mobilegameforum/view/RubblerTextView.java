/*
 * A scratch-card TextView. prepare() builds a bitmap covered in a solid colour, and onDraw paints
 * it over the text. Finger strokes are drawn on that bitmap with a DST_OUT paint, which makes the
 * touched pixels transparent. When the finger lifts, it counts the erased pixels in the central
 * area and reports a percentage to the ProgressListener. Touches act only after prepare() and
 * enable() and before clear(); clear() wipes the whole cover.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TextView;

public class RubblerTextView extends TextView
{
  private Path path;
  private Canvas bitmapCanvas;
  private Paint erasePaint;
  private float lastX;
  private float lastY;
  private ProgressListener scratchListener;
  private Bitmap bitmap;
  /**
   * ready is set by prepare, cleared by clear, and enabled by enable; all three gate touch
   * handling.
   */
  private boolean ready = false;
  private boolean cleared = false;
  private boolean enabled = false;

  public RubblerTextView(Context context)
  {
    super(context);
  }

  public RubblerTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RubblerTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public final void enable()
  {
    this.enabled = true;
  }

  public final void setScratchListener(ProgressListener listener)
  {
    this.scratchListener = listener;
  }

  public final void prepare()
  {
    DiscretePathEffect pathEffect = new DiscretePathEffect(5.0F, 1.5F);
    this.erasePaint = new Paint();
    this.erasePaint.setAlpha(0);
    // A color int carries its own alpha, so this replaces the alpha of 0 set above. DST_OUT then
    // removes the cover wherever the stroke is opaque.
    this.erasePaint.setColor(-16777216);
    this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    this.erasePaint.setAntiAlias(true);
    this.erasePaint.setDither(true);
    this.erasePaint.setStyle(Paint.Style.STROKE);
    this.erasePaint.setStrokeJoin(Paint.Join.MITER);
    this.erasePaint.setStrokeCap(Paint.Cap.SQUARE);
    this.erasePaint.setStrokeWidth(40.0F);
    this.erasePaint.setPathEffect(pathEffect);
    this.path = new Path();
    // Sized from the layout params, so they must exist and hold positive pixel sizes. MATCH_PARENT
    // or WRAP_CONTENT are negative and make createBitmap throw.
    this.bitmap = Bitmap.createBitmap(getLayoutParams().width, getLayoutParams().height, Bitmap.Config.ARGB_8888);
    this.bitmapCanvas = new Canvas(this.bitmap);
    this.bitmapCanvas.drawColor(-4013125);
    this.ready = true;
    // Each prepare builds a fresh cover, so the card can be scratched again after a clear.
    this.cleared = false;
  }

  public final void clear()
  {
    if ((this.bitmapCanvas != null) && (!this.cleared))
    {
      this.cleared = true;
      // CLEAR mode makes every pixel transparent, and the cleared flag stops further scratching
      // and repeated clears.
      this.bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.ready)
    {
      // Redraws the current path onto the cover before showing it, so a stroke drawn since the
      // last frame is not lost.
      this.bitmapCanvas.drawPath(this.path, this.erasePaint);
      canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int n = 0;
    // Events are consumed even when scratching is inactive, because the method returns true on
    // every path.
    if ((this.ready) && (!this.cleared) && (this.enabled))
    {
      ViewParent parent = getParent();
      switch (event.getAction())
      {
      // 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. On down, the parent is stopped from
      // intercepting (for example, to scroll) so the whole stroke stays here.
      case 0:
      {
        if (parent != null)
          parent.requestDisallowInterceptTouchEvent(true);
        float f4 = event.getX();
        float f5 = event.getY();
        this.path.reset();
        this.path.moveTo(f4, f5);
        this.lastX = f4;
        this.lastY = f5;
        break;
      }
      case 1:
      {
        if (parent != null)
          parent.requestDisallowInterceptTouchEvent(false);
        float f6 = event.getX();
        float f7 = event.getY();
        this.path.lineTo(f6, f7);
        this.bitmapCanvas.drawPath(this.path, this.erasePaint);
        this.path.reset();
        int i = this.bitmap.getWidth();
        int k = this.bitmap.getHeight();
        // Count the erased pixels in the central quarter of the cover
        int[] arrayOfInt = new int[i / 2 * (k / 2)];
        // Reads a region half the bitmap's width and height, starting a quarter in from the left
        // and top. A pixel counts only when it is exactly 0, meaning fully erased.
        this.bitmap.getPixels(arrayOfInt, 0, i / 2, i / 4, k / 4, i / 2, k / 2);
        int m = 0;
        for (; n < arrayOfInt.length; n++)
        {
          if (arrayOfInt[n] == 0)
            m++;
        }
        if (this.scratchListener != null)
          this.scratchListener.onProgress(m * 400 / i / k);
        break;
      }
      case 2:
      {
        float f1 = event.getX();
        float f2 = event.getY();
        float f3 = Math.abs(f1 - this.lastX);
        float f8 = Math.abs(f2 - this.lastY);
        // Moves under 10 px on both axes draw nothing and keep the last point, so the next segment
        // starts from there.
        if ((f3 >= 10.0F) || (f8 >= 10.0F))
        {
          this.path.reset();
          this.path.moveTo(this.lastX, this.lastY);
          this.path.lineTo(f1, f2);
          this.bitmapCanvas.drawPath(this.path, this.erasePaint);
          this.lastX = f1;
          this.lastY = f2;
        }
        // The move case returns here and never reaches the invalidate below, which serves the down
        // and up cases.
        invalidate();
        return true;
      }
      default:
        return true;
      }
      invalidate();
    }
    return true;
  }
}
