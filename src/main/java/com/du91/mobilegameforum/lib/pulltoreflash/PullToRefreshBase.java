package com.du91.mobilegameforum.lib.pulltoreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

/**
 * Wraps a scrolling view T. Pulling past its start (down at the top) or its end (up at the
 * bottom), as the mode allows, by more than a threshold and letting go starts a refresh: a loading
 * row shows at that edge and the OnRefreshListener is called until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which edges can be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull distance, in dp, that starts a refresh on release. */
    private static final int REFRESH_DISTANCE_DP = 60;

    protected final T refreshableView;

    /** Holds the refreshable view and, for adapter views, their empty view. */
    protected final FrameLayout refreshableViewWrapper;

    private final LoadingRow headerRow;

    private final LoadingRow footerRow;

    private final int touchSlop;

    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;

    private OnRefreshListener<T> onRefreshListener;

    private boolean refreshing;

    private boolean beingDragged;

    private boolean pullFromStart;

    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);

        headerRow = new LoadingRow(context);
        addView(headerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerRow = new LoadingRow(context);
        addView(footerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its very start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its very end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * Changing the mode leaves a refresh that is already running alone.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Ends the refresh and hides the loading row.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        headerRow.hide();
        footerRow.hide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    beingDragged = true;
                    pullFromStart = true;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    beingDragged = true;
                    pullFromStart = false;
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return false;
        }
        LoadingRow row = pullFromStart ? headerRow : footerRow;
        float distance = Math.abs(event.getY() - initialY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                row.showPull(distance >= refreshDistance);
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                if (distance >= refreshDistance) {
                    refreshing = true;
                    row.showRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    row.hide();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                row.hide();
                return true;
            default:
                return true;
        }
    }

    /**
     * The row shown at a pulled edge: a spinner while refreshing and a label.
     */
    private static final class LoadingRow extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;

        LoadingRow(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(progress);
            label = new TextView(context);
            label.setPadding(padding, 0, 0, 0);
            addView(label);
            hide();
        }

        void showPull(boolean releaseToRefresh) {
            progress.setVisibility(GONE);
            label.setText(releaseToRefresh ? R.string.ptr_release_label : R.string.ptr_pull_label);
            setVisibility(VISIBLE);
        }

        void showRefreshing() {
            progress.setVisibility(VISIBLE);
            label.setText(R.string.ptr_refreshing_label);
            setVisibility(VISIBLE);
        }

        void hide() {
            setVisibility(GONE);
        }
    }
}
