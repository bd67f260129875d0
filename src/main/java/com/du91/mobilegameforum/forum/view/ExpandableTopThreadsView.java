/*
 * Shows a list of pinned threads, at most three while collapsed, with an expand button when there
 * are more. setThreads rebuilds the rows from a new list, and toggleExpanded, run from
 * ToggleClickListener, adds or removes every row past the third. Each row keeps its Thread as the
 * view tag. TopThreadClickListener reads that tag and the shared listener field when a row is
 * clicked. The child views are looked up in onFinishInflate, so that must run before setThreads or
 * toggleExpanded.
 */
package com.du91.mobilegameforum.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.model.Thread;

import java.util.List;

/**
 * 可展开的置顶帖子列表，默认显示前三条
 */

public class ExpandableTopThreadsView extends RelativeLayout {
    /**
     * Package-visible so TopThreadClickListener can read it when a click happens; it may be null,
     * and setting it after setThreads still takes effect.
     */
    OnThreadClickListener listener;
    private LinearLayout threadsContainer;
    private ImageView expandController;
    /**
     * True while rows beyond the third are attached; this decides whether toggleExpanded adds rows
     * or removes them.
     */
    private boolean expanded;
    private List<Thread> threads;

    public ExpandableTopThreadsView(Context context) {
        super(context);
        //复用XML布局，自定义View动态加载布局
        LayoutInflater.from(context).inflate(R.layout.view_expandable_top_threads_layout, this, true);
    }

    public ExpandableTopThreadsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_expandable_top_threads_layout, this, true);
    }

    public ExpandableTopThreadsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_expandable_top_threads_layout, this, true);
    }

    /**
     * It assumes setThreads has run and more than three threads exist. With five threads,
     * collapsing removes 2 views starting at child 3, and expanding adds threads 3 and 4.
     */
    final void toggleExpanded() {
        if (expanded) {
            threadsContainer.removeViews(3, threads.size() - 3);
            threadsContainer.postInvalidate();
            expandController.setImageResource(R.drawable.ico_expand);
            expanded = false;
        } else {
            for (int index = 3; index < threads.size(); index++) {
                addThreadView(threads.get(index), index);
            }
            expandController.setImageResource(R.drawable.ico_collapse);
            expanded = true;
        }
    }

    private void addThreadView(Thread thread, int index) {
    //添加新子视图
        View threadItem = LayoutInflater.from(getContext()).inflate(R.layout.adapter_forum_thread_top_item_layout, null);
        // Only the first row hides its fl_line divider, so there is no line above the top item.
        if (index == 0) {
            View lineView = threadItem.findViewById(R.id.fl_line);
            if (lineView != null) {
                lineView.setVisibility(GONE);
            }
        }
        ((TextView) threadItem.findViewById(R.id.post_title)).setText(thread.subject);
        threadItem.setTag(thread);
        threadItem.setOnClickListener(new TopThreadClickListener(this));
        threadsContainer.addView(threadItem);
    }

    public final void setOnThreadClickListener(OnThreadClickListener onThreadClickListener) {
        listener = onThreadClickListener;
    }

    /**
     * newThreads must not be null. Collapsing first is needed because toggleExpanded sizes its
     * removal from the old list, and it also resets the icon and the flag.
     */
    public final void setThreads(List<Thread> newThreads) {
        if (expanded) {
            toggleExpanded();
        }
        threadsContainer.removeAllViews();    //移除所有子View
        threads = newThreads;
        if (threads.size() > 3) {
            expandController.setVisibility(VISIBLE);
        } else {
            expandController.setVisibility(GONE);
        }
        // Stops at index 3, so only the first three threads are shown collapsed; two threads give
        // rows 0 and 1.
        for (int index = 0; index < threads.size() && index != 3; index++) {
            addThreadView(threads.get(index), index);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        expandController = findViewById(R.id.expand_controller);
        threadsContainer = findViewById(R.id.threads_container);
        // Field lookups happen here, after inflation, so the layout's child views exist.
        expandController.setOnClickListener(new ToggleClickListener(this));
    }
}
