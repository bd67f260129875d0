/*
 * Draws an on/off switch from five bitmaps and keeps its checked state in its own field rather
 * than in CheckBox's. A short tap posts pressRunnable, or calls performClick at once, and
 * performClick animates the thumb toward the opposite state. A drag moves the thumb directly, and
 * on release it animates toward the end its centre is nearer. animationStep advances the thumb in
 * 16 ms steps and, on reaching an end, posts a SwitchCheckRunnable carrying that end's state.
 * setChecked jumps the thumb without animation and notifies both listeners.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.du91.mobilegameforum.R;

public class SwitchButton extends CheckBox {
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * 是否正在通知监听器
     */
    private boolean notifyingListeners;
    /**
     * 拖动时滑块是否位于左半部分
     */
    private boolean targetChecked;
    /**
     * 不透明时的画笔alpha值
     */
    private final int opaqueAlpha = 255;
    /**
     * 画笔的alpha，禁用时减半
     */
    private int alpha = opaqueAlpha;
    /**
     * CheckBox 当前的选中状态
     */
    private boolean checked;
    /**
     * 通用画笔
     */
    private Paint paint;
    /**
     * 是否正在执行动画
     */
    boolean animating;
    /**
     * 动画中滑块的当前位置
     */
    float animPosition;
    /**
     * 动画中滑块的速度，单位 px/秒，带方向
     */
    float animVelocity;
    /**
     * 动画速度，单位 dp/秒
     */
    private final float animSpeedDp = 350;
    private float animSpeedPx;
    /**
     * 上下留白，单位 dp
     */
    private final float topMarginDp = 15;
    private float topMarginPx;
    /**
     * 底部表面
     */
    private Bitmap bottomBitmap;
    /**
     * 滑块被按下的图片
     */
    private Bitmap pressedBitmap;
    /**
     * 滑块正常的图片
     */
    private Bitmap unpressedBitmap;
    /**
     * 滑块当前使用的图片
     */
    private Bitmap thumbBitmap;
    /**
     * 外边框
     */
    private Bitmap frameBitmap;
    /**
     * 遮罩图片
     */
    private Bitmap maskBitmap;
    float thumbDrawX;
    private float thumbWidth;
    private float trackWidth;
    private float trackHeight;
    /**
     * 滑块选中时X坐标
     */
    float checkedX;
    /**
     * 滑块未选中时X坐标
     */
    float uncheckedX;
    /**
     * 滑块当前X坐标
     */
    float thumbX;
    private RectF layerBounds;
    private PorterDuffXfermode srcInMode;
    private int tapTimeout;
    private int touchSlop;
    private CompoundButton.OnCheckedChangeListener extraCheckedChangeListener;
    private SwitchClickRunnable pressRunnable;
    private ViewParent parentView;
    private float touchDownY;
    private float touchDownX;
    private float thumbStartX;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        Resources resource = context.getResources();
        // A touch counts as a tap only if it is released before the pressed-state duration plus
        // the tap timeout.
        tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            bottomBitmap = BitmapFactory.decodeResource(resource, R.drawable.bottom);
            pressedBitmap = BitmapFactory.decodeResource(resource, R.drawable.btn_pressed);
            unpressedBitmap = BitmapFactory.decodeResource(resource, R.drawable.btn_unpressed);
            frameBitmap = BitmapFactory.decodeResource(resource, R.drawable.frame);
            maskBitmap = BitmapFactory.decodeResource(resource, R.drawable.mask);
        } catch (OutOfMemoryError error) {
            System.gc();
            if (bottomBitmap == null) {
                bottomBitmap = BitmapFactory.decodeResource(resource, R.drawable.bottom);
            }

            if (pressedBitmap == null) {
                pressedBitmap = BitmapFactory.decodeResource(resource, R.drawable.btn_pressed);
            }

            if (unpressedBitmap == null) {
                unpressedBitmap = BitmapFactory.decodeResource(resource, R.drawable.btn_unpressed);
            }

            if (frameBitmap == null) {
                frameBitmap = BitmapFactory.decodeResource(resource, R.drawable.frame);
            }

            if (maskBitmap == null) {
                maskBitmap = BitmapFactory.decodeResource(resource, R.drawable.mask);
            }
        }
        // 默认使用未按下的滑块图片
        thumbBitmap = unpressedBitmap;
        // checkedX is the thumb centre at the right end and uncheckedX at the left end. Example:
        // track 80, thumb 40 gives 60 and 20.
        thumbWidth = pressedBitmap.getWidth();
        trackWidth = maskBitmap.getWidth();
        trackHeight = maskBitmap.getHeight();
        checkedX = trackWidth - thumbWidth / 2;
        uncheckedX = thumbWidth / 2;
        thumbX = checked ? checkedX : uncheckedX;
        thumbDrawX = thumbXForPosition(thumbX);
        final float density = this.getResources().getDisplayMetrics().density;
        // Both lengths are rounded to whole pixels; e.g. at density 2, 350 dp/s becomes 700 px/s
        // and the 15 dp margin becomes 30 px.
        animSpeedPx = (int) (animSpeedDp * density + 0.5f);
        topMarginPx = (int) (topMarginDp * density + 0.5f);
        // The drawing layer covers the mask's area shifted down by the top margin, which is where
        // every bitmap is drawn.
        layerBounds = new RectF(0, topMarginPx, maskBitmap.getWidth(), maskBitmap.getHeight() + topMarginPx);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * 由滑块中心X坐标换算出绘制起点X坐标
     */
    private float thumbXForPosition(float x) {
        // Example: a centre of 60 with a 40 px thumb draws from 40.
        return x - thumbWidth / 2;
    }

    /**
     * 10ms 后以动画结束时的状态执行收尾任务
     */
    private void postAnimationStep(boolean setState) {
        postDelayed(new SwitchCheckRunnable(this, setState), 10);
    }

    /**
     * 推进一帧（16ms）动画，到达任一端时结束动画
     */
    void animationStep() {
        // Example: at 700 px/s each step moves 11.2 px, so going from 20 to 60 takes four steps:
        // 31.2, 42.4, 53.6, then 64.8 cut to 60.
        animPosition += animVelocity * 16.0F / 1000.0F;
        if (animPosition >= checkedX) {
            animating = false;
            animPosition = checkedX;
            postAnimationStep(true);
        } else if (animPosition <= uncheckedX) {
            animating = false;
            animPosition = uncheckedX;
            postAnimationStep(false);
        }
        thumbX = animPosition;
        thumbDrawX = thumbXForPosition(thumbX);
        invalidate();
    }

    /**
     * starts the thumb animation towards the given state
     */
    private void animateTo(boolean state) {
        // The sign of the velocity picks the end. The motion starts from wherever the thumb is
        // now, so after a drag it continues from the drop point. The first runnable step runs
        // synchronously on the calling thread.
        animating = true;
        animVelocity = state ? animSpeedPx : -animSpeedPx;
        animPosition = thumbX;
        SwitchRetryRunnable runnable = new SwitchRetryRunnable(this);
        runnable.run();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything is drawn into an offscreen layer at the current alpha. The mask goes first.
        // The bottom bitmap follows with SRC_IN, so it shows only where the mask is opaque and
        // slides with the thumb. Frame and thumb are drawn normally on top, and restore blends the
        // layer onto the canvas.
        canvas.saveLayerAlpha(layerBounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG);
        canvas.drawBitmap(maskBitmap, 0, topMarginPx, paint);
        paint.setXfermode(srcInMode);
        canvas.drawBitmap(bottomBitmap, thumbDrawX, topMarginPx, paint);
        paint.setXfermode(null);
        canvas.drawBitmap(frameBitmap, 0, topMarginPx, paint);
        canvas.drawBitmap(thumbBitmap, thumbDrawX, topMarginPx, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from the bitmaps and ignores the specs: the track width, and the track
        // height plus the top margin on both sides, e.g. 40 + 2 * 30 = 100 px.
        setMeasuredDimension((int) trackWidth, (int) (trackHeight + 2 * topMarginPx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        final float dx = Math.abs(x - touchDownX);
        final float dy = Math.abs(y - touchDownY);
        // The raw action is compared, so multi-pointer actions match no case and only trigger the
        // redraw below.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A disabled switch returns false here, so it gets no further events of this
                // gesture. Otherwise the parent is asked not to intercept, so a scrolling
                // container cannot take the drag.
                if (!isEnabled()) {
                    return false;
                }
                parentView = getParent();
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                touchDownX = x;
                touchDownY = y;
                thumbBitmap = pressedBitmap;
                // The drag starts from the thumb's rest position for the current state, not from
                // any point mid-animation.
                thumbStartX = checked ? checkedX : uncheckedX;
                break;
            case MotionEvent.ACTION_MOVE:
                final long currTime = event.getEventTime();
                final long touchTime = currTime - event.getDownTime();
                final float mx = x - touchDownX;
                // The thumb follows the horizontal finger travel, clamped between the two ends.
                thumbX = thumbStartX + mx;
                if (thumbX >= checkedX) {
                    thumbX = checkedX;
                }
                if (thumbX <= uncheckedX) {
                    thumbX = uncheckedX;
                }
                // The midpoint between the ends: (60 - 20) / 2 + 20 = 40. targetChecked is true
                // when the thumb is left of it.
                targetChecked = (thumbX < (checkedX - uncheckedX) / 2 + uncheckedX);
                thumbDrawX = thumbXForPosition(thumbX);
                break;
            case MotionEvent.ACTION_UP:
                thumbBitmap = unpressedBitmap;
                final long eventTime = event.getEventTime() - event.getDownTime();
                // A release within slop on both axes and before tapTimeout counts as a tap;
                // anything else is a drag release. Example: a thumb dropped at 50 with ends 20 and
                // 60 is right of 40, so targetChecked is false and it animates to checked.
                if (dy < touchSlop && dx < touchSlop && eventTime < tapTimeout) {
                    // click this
                    if (pressRunnable == null) {
                        pressRunnable = new SwitchClickRunnable(this);
                    }
                    // If the runnable cannot be posted, the click is performed at once.
                    if (!post(pressRunnable)) {
                        performClick();
                    }
                } else {
                    animateTo(!targetChecked);
                }
                break;
        }
        invalidate();
        // Returning isEnabled() consumes the gesture only while the switch is enabled.
        return isEnabled();
    }

    /**
     * Does not call super, so CheckBox's own toggle and any OnClickListener are not run here.
     */
    @Override
    public boolean performClick() {
        animateTo(!this.checked);
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current state does nothing, so listeners hear only real changes.
        // Otherwise the thumb jumps to the matching end, and the listener set through
        // setOnCheckedChangeListener is called before extraCheckedChangeListener.
        if (this.checked != checked) {
            this.checked = checked;
            thumbX = this.checked ? checkedX : uncheckedX;
            thumbDrawX = thumbXForPosition(thumbX);
            invalidate();
            // Avoid infinite recursions if setChecked() is called from a listener
            if (!notifyingListeners) {
                notifyingListeners = true;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this, this.checked);
                }
                if (extraCheckedChangeListener != null) {
                    extraCheckedChangeListener.onCheckedChanged(this, this.checked);
                }
                notifyingListeners = false;
            }
        }
    }

    /**
     * Change the enabled status of the compound button. When button is disabled, it's alpha is
     * 50%
     */
    @Override
    public void setEnabled(boolean enabled) {
        // A disabled switch draws at 127 of 255 after integer halving.
        alpha = enabled ? opaqueAlpha : opaqueAlpha / 2;
        super.setEnabled(enabled);
    }

    /**
     * Register a callback to be invoked when the checked state of this button changes.
     */
    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener is stored here and not passed to super, so only this class's setChecked
        // calls it.
        checkedChangeListener = listener;
    }

    /**
     * Flips this class's own flag through setChecked, so the thumb jumps without animation and
     * listeners fire.
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
