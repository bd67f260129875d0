/*
 * A LinearLayout that, once a ViewPagerController is set, watches every touch in
 * dispatchTouchEvent and scrolls its own content vertically up to maxScroll, reporting each new
 * scroll position to the controller through onScrolled. The controller's canScrollUp and
 * canScrollDown decide whether a drag or fling moves this layout. On release, an upward fling runs
 * on flingScroller and a downward one on bounceScroller. computeScroll advances both and turns a
 * downward fling into a smoothScroller run back toward 0. onMeasure makes the layout maxScroll
 * pixels taller than offered, so that extra part can be scrolled into view.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollableLinearLayout extends LinearLayout {
    /**
     * Upper limit for scrollY in drags and flings, and also the extra height added in onMeasure.
     * setMaxScroll does not request a new layout, so the added height changes only at the next
     * measure pass.
     */
    private int maxScroll;
    private ViewPagerController scrollStateListener;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean movingUp;
    /**
     * True while a drag is actually scrolling this layout. A move sets it once the controller
     * allows the drag's direction and clears it when it no longer does. On release it decides
     * whether children get an ACTION_CANCEL, except after an upward fling, which always cancels.
     */
    private boolean contentCancelSent;
    private Scroller smoothScroller;
    private Scroller bounceScroller;
    private Scroller flingScroller;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private int activePointerId;
    private int flingFinalY;
    /**
     * getScrollY() when the upward fling began. flingScroller runs from 0, so its positions are
     * offsets added to this value.
     */
    private int flingStartY;
    private long flingStartTime;
    private int flingDuration;
    private int bounceFinalY;
    private long bounceStartTime;
    private int bounceDuration;

    public ScrollableLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        smoothScroller = new Scroller(context, new DecelerateInterpolator());
        bounceScroller = new Scroller(context);
        flingScroller = new Scroller(context);
        // Turns off splitting of multi-touch events among children, so a second finger goes to the
        // same target as the first. The API check is needed because this call exists only from
        // Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setMotionEventSplittingEnabled(false);
        }
    }

    public final int getMaxScroll() {
        return maxScroll;
    }

    public final void setMaxScroll(int maxScroll) {
        this.maxScroll = maxScroll;
    }

    public final void setScrollStateListener(ViewPagerController listener) {
        scrollStateListener = listener;
    }

    /**
     * Called while drawing. Each running scroller advances one step, and if any was running,
     * postInvalidate schedules another frame, so the loop ends by itself once all three are
     * finished. Without a controller nothing moves.
     */
    public void computeScroll() {
        if (scrollStateListener != null) {
            boolean needsInvalidate = false;
            if (flingScroller.computeScrollOffset()) {
                // When the controller no longer lets the content scroll up, the fling's remaining
                // time and distance are stored, clamped at 0, and the fling is stopped without
                // moving the view further.
                if (!scrollStateListener.canScrollUp()) {
                    flingDuration -= System.currentTimeMillis() - flingStartTime;
                    if (flingDuration < 0) flingDuration = 0;
                    flingFinalY -= flingScroller.getCurrY();
                    if (flingFinalY < 0) flingFinalY = 0;
                    flingScroller.forceFinished(true);
                } else {
                    // Example: the fling started at scrollY 100 and flingScroller is at 150, so
                    // the target is 250, cut to maxScroll if that is 200.
                    int currentY = flingStartY + flingScroller.getCurrY();
                    if (currentY > maxScroll) currentY = maxScroll;
                    scrollTo(0, currentY);
                    scrollStateListener.onScrolled(currentY);
                }
                needsInvalidate = true;
            }
            if (smoothScroller.computeScrollOffset()) {
                int y = smoothScroller.getCurrY();
                scrollTo(0, y);
                scrollStateListener.onScrolled(y);
                needsInvalidate = true;
            }
            if (bounceScroller.computeScrollOffset()) {
                if (scrollStateListener.canScrollDown()) {
                    // hand the remaining downward fling over to the smooth scroller
                    bounceDuration -= System.currentTimeMillis() - bounceStartTime;
                    if (bounceDuration < 0) bounceDuration = 0;
                    bounceFinalY -= bounceScroller.getCurrY();
                    if (bounceFinalY < 0) bounceFinalY = 0;
                    int scrollY = getScrollY();
                    bounceScroller.forceFinished(true);
                    // Example: 400 px of the fling remain over 300 ms while scrollY is 100. Since
                    // 400 is not below 100, the duration becomes 300 * 100 / 400 = 75 ms and the
                    // content scrolls exactly back to 0. If only 60 px remained, it would scroll
                    // back by 60 over the remaining time instead.
                    if (bounceFinalY < scrollY) {
                        smoothScroller.startScroll(0, scrollY, 0, -bounceFinalY, bounceDuration);
                    } else if (bounceFinalY != 0) {
                        bounceDuration = bounceDuration * scrollY / bounceFinalY;
                        smoothScroller.startScroll(0, scrollY, 0, -scrollY, bounceDuration);
                    }
                }
                // While the controller does not allow scrolling down, the bounce keeps ticking
                // without moving the view, until that changes or the fling ends.
                needsInvalidate = true;
            }
            if (needsInvalidate) {
                postInvalidate();
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (scrollStateListener == null) {
            return super.dispatchTouchEvent(event);
        } else {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            // The masked values are the MotionEvent constants ACTION_DOWN (0), ACTION_UP (1),
            // ACTION_MOVE (2), ACTION_CANCEL (3) and ACTION_POINTER_UP (6). Every event is first
            // added to the velocity tracker, which lives until the next up or cancel.
            switch (event.getAction() & 255) {
                // A new touch stops all three scrollers where they are and zeroes the fling and
                // bounce bookkeeping, so a finger catches moving content.
                case 0: {
                    float y = event.getY();
                    float x = event.getX();
                    lastY = y;
                    lastX = x;
                    downX = x;
                    downY = y;
                    activePointerId = event.getPointerId(0);
                    smoothScroller.forceFinished(true);
                    bounceScroller.forceFinished(true);
                    flingScroller.forceFinished(true);
                    flingFinalY = 0;
                    flingDuration = 0;
                    flingStartY = 0;
                    flingStartTime = 0;
                    bounceFinalY = 0;
                    bounceDuration = 0;
                    bounceStartTime = 0;
                    break;
                }
                case 1:
                case 3: {
                    int yVelocity;
                    if (velocityTracker != null) {
                        VelocityTracker velocityTracker = this.velocityTracker;
                        // Velocity is in pixels per second for the tracked pointer, capped at the
                        // system maximum. A negative value means the finger moved up.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        yVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                    } else {
                        yVelocity = 0;
                    }
                    activePointerId = -1;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // A gesture that never became a drag is passed to the children unchanged.
                    if (!dragging) {
                        dragging = false;
                        contentCancelSent = false;
                    } else {
                        // flingVelocity gives the scroll direction: positive means the finger
                        // moved up and the content should scroll up. Upward flings with room left
                        // below maxScroll go to flingScroller and downward ones to bounceScroller.
                        // Any other release, including a slow one, only ends the drag.
                        if (Math.abs(yVelocity) > minFlingVelocity) {
                            int flingVelocity = -yVelocity;
                            int scrollY = maxScroll - getScrollY();
                            if (flingVelocity <= 0 || scrollY <= 0) {
                                if (flingVelocity < 0) {
                                    flingScroller.forceFinished(true);
                                    // bounceScroller flings from 0 with the raw downward velocity,
                                    // so its positions count pixels travelled. computeScroll later
                                    // converts what remains into a smooth scroll toward 0.
                                    bounceScroller.fling(0, 0, 0, yVelocity, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                                    bounceDuration = bounceScroller.getDuration();
                                    bounceFinalY = bounceScroller.getFinalY();
                                    bounceStartTime = System.currentTimeMillis();
                                    invalidate();
                                    dragging = false;
                                    if (contentCancelSent) {
                                        contentCancelSent = false;
                                        int action = event.getAction();
                                        // Children get ACTION_CANCEL instead of the release, so
                                        // they end their own gesture. The original action is
                                        // restored so the event object leaves this method
                                        // unchanged.
                                        event.setAction(MotionEvent.ACTION_CANCEL);
                                        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
                                        event.setAction(action);
                                        return dispatchTouchEvent;
                                    }
                                } else if (dragging) {
                                    dragging = false;
                                    if (contentCancelSent) {
                                        contentCancelSent = false;
                                        int action = event.getAction();
                                        event.setAction(MotionEvent.ACTION_CANCEL);
                                        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
                                        event.setAction(action);
                                        return dispatchTouchEvent;
                                    }
                                }
                            } else {
                                bounceScroller.forceFinished(true);
                                smoothScroller.forceFinished(true);
                                // An upward fling always cancels the children's gesture, whatever
                                // contentCancelSent says.
                                flingScroller.fling(0, 0, 0, flingVelocity, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                                flingDuration = flingScroller.getDuration();
                                flingFinalY = flingScroller.getFinalY();
                                flingStartTime = System.currentTimeMillis();
                                flingStartY = getScrollY();
                                invalidate();
                                dragging = false;
                                contentCancelSent = false;
                                int action = event.getAction();
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
                                event.setAction(action);
                                return dispatchTouchEvent;
                            }
                        } else {
                            dragging = false;
                            if (contentCancelSent) {
                                contentCancelSent = false;
                                int action = event.getAction();
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
                                event.setAction(action);
                                return dispatchTouchEvent;
                            }
                        }
                        dragging = false;
                        contentCancelSent = false;
                    }
                    break;
                }
                case 2: {
                    if (activePointerId != -1) {
                        int findPointerIndex = event.findPointerIndex(activePointerId);
                        float y = event.getY(findPointerIndex);
                        float x = event.getX(findPointerIndex);
                        int distanceY = (int) Math.abs(y - downY);
                        int distanceX = (int) Math.abs(x - downX);
                        int deltaY = (int) (y - lastY);
                        // A drag begins once vertical travel from the down point passes touch slop
                        // and exceeds horizontal travel; e.g. with slop 16, moving 20 px down and
                        // 5 px sideways starts it. The ViewPager is then told not to intercept, so
                        // it cannot turn the gesture into a page swipe.
                        if (!dragging && distanceY > touchSlop && distanceX < distanceY) {
                            dragging = true;
                            ViewPager viewPager = scrollStateListener.getViewPager();
                            if (viewPager != null) {
                                viewPager.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        movingUp = deltaY < 0;
                        if (dragging) {
                            if (!contentCancelSent) {
                                // Scrolling starts only in a direction the controller allows and
                                // stops when it no longer allows it. lastY is reset only for a
                                // downward start, so an upward start applies the whole distance
                                // since the last recorded y.
                                if ((movingUp && scrollStateListener.canScrollUp()) || (!movingUp && scrollStateListener.canScrollDown())) {
                                    contentCancelSent = true;
                                    if (!movingUp && scrollStateListener.canScrollDown()) {
                                        lastY = y;
                                    }
                                }
                            } else if ((movingUp && !scrollStateListener.canScrollUp()) || (!movingUp && !scrollStateListener.canScrollDown())) {
                                contentCancelSent = false;
                            }
                            if (contentCancelSent) {
                                deltaY = (int) (y - lastY);
                                lastY = y;
                                // Example: at scrollY 50, a finger moving up 30 px gives deltaY
                                // -30 and scrollY 80, cut to maxScroll if that is 60. Moving down
                                // past 0 stops at 0.
                                int scrollY = getScrollY() - deltaY;
                                if (scrollY > maxScroll) {
                                    scrollY = maxScroll;
                                } else if (scrollY < 0) {
                                    scrollY = 0;
                                }
                                scrollTo(0, scrollY);
                                invalidate();
                                scrollStateListener.onScrolled(scrollY);
                            }
                        }
                    }
                    break;
                }
                case 6: {
                    // The pointer index sits in the action's second byte. If the tracked finger
                    // lifts, tracking moves to the other of the first two pointers, and the
                    // velocity tracker is cleared so the next fling speed does not mix both
                    // fingers. downX and downY stay at the first touch.
                    int pointerIndex = (event.getAction() & 65280) >> 8;
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastY = event.getY(newPointerIndex);
                        lastX = event.getX(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                        if (velocityTracker != null) {
                            velocityTracker.clear();
                        }
                    }
                    break;
                }
            }
            // Every path that does not return early still passes the original event on to the
            // children.
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * The height spec is made EXACTLY the offered size plus maxScroll. For example, 800 px offered
     * with maxScroll 200 measures 1000 px, so scrolling by up to 200 brings the lower 200 px into
     * view.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + maxScroll, View.MeasureSpec.EXACTLY));
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

}
