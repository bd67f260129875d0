/*
 * Home page header that shows up to three app entries in three fixed containers and keeps sideways
 * drags inside itself. setData() stores the entry list and calls refreshItems(). refreshItems()
 * posts a PopulateHeadRunnable, which fills the containers and their click listeners later on the
 * UI thread. The refresh text calls refreshItems() again, and for lists of four or more entries
 * the runnable picks a new random three each time.
 */
package com.du91.mobilegameforum.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.home.model.AppEntry;
import com.du91.mobilegameforum.home.parser.AppListParser;
import com.du91.mobilegameforum.lib.util.ScreenUtils;

import java.util.List;

public class HomeHeadView extends LinearLayout implements View.OnClickListener {

	View container1;
	View container2;
	View container3;

	private int containerHeight = 0;

	Context context;
	private ViewGroup adsViewGroup;
	private ViewGroup editorRecommendGroup;

	private ViewGroup adsLayout;
	private ViewGroup editorRecommendLayout;

	private TextView refreshView;

	/**
	 * Touch state for onInterceptTouchEvent: touchSlop is the platform drag threshold, and
	 * downX/downY hold the ACTION_DOWN position.
	 */
	private int touchSlop;
	private float downX;
	private float downY;

	public HomeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

    public HomeHeadView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View rootView = inflater.inflate(R.layout.view_home_head_layout, this, true);
        container1 = rootView.findViewById(R.id.ll_container1);
        container2 = rootView.findViewById(R.id.ll_container2);
        container3 = rootView.findViewById(R.id.ll_container3);

        // Height derived from screen width at a 1.27 ratio; a 1080 px wide screen gives 1080 /
        // 1.27 = 850.39, truncated to 850.
        containerHeight = (int) (ScreenUtils.getScreenWidth(getContext()) / 1.27f);
        adsLayout = (ViewGroup) rootView.findViewById(R.id.head_ads_layout);
        adsViewGroup = (ViewGroup) rootView.findViewById(R.id.head_ads_viewgroup);


        editorRecommendLayout = (ViewGroup) rootView.findViewById(R.id.head_editor_recommend_layout);
        editorRecommendGroup = (ViewGroup) rootView.findViewById(R.id.view_editor_recommend);
        refreshView = (TextView) rootView.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new RefreshClickListener(this));

        // Runs while items is still null, so nothing is posted at construction; content appears
        // only after setData().
        refreshItems();
    }

	List<AppEntry> items;

	/**
	 * 完整更新界面
	 */
	public final void refreshItems() {
		// The posted runnable indexes items, so it is posted only for a non-empty list.
		if (items != null && items.size() > 0) {
			post(new PopulateHeadRunnable(this));
		}
	}

	/**
	 * A null parser, a null list or an empty list clears items, and nothing is reposted, so the
	 * containers keep whatever they last showed.
	 */
	public final void setData(AppListParser mData) {
		if (mData != null && mData.apps != null && mData.apps.size() > 0) {
			this.items = mData.apps;
			refreshItems();
		} else {
			this.items = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float currentX = ev.getX();
		float currentY = ev.getY();

		// Distances are computed before the switch, so on ACTION_DOWN they use the previous down
		// point; they are only used on ACTION_MOVE.
		int absX = (int) Math.abs(currentX - downX);
		int absY = (int) Math.abs(currentY - downY);

		ViewParent p = getParent();

		switch (ev.getAction()) {

			case MotionEvent.ACTION_DOWN:
				downX = currentX;
				downY = currentY;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				if (p != null) {
					p.requestDisallowInterceptTouchEvent(false);
				}

				downX = 0;
				downY = 0;

				break;

			case MotionEvent.ACTION_MOVE:

				if (p != null) {
					// A drag is treated as horizontal only when it is both wider than tall and
					// beyond the slop: with touchSlop 8, a move of absX 20, absY 5 stops the
					// parent from intercepting, while absX 6 lets it intercept again.
					if (absX > absY && absX > touchSlop) {
						p.requestDisallowInterceptTouchEvent(true);
					} else {
						p.requestDisallowInterceptTouchEvent(false);
					}
				}

				break;
		}

		return super.onInterceptTouchEvent(ev);
	}



}
