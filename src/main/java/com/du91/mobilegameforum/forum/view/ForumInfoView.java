/*
 * Container view that inflates view_thread_info_layout into itself. All three constructors do the
 * same thing, so the view has identical children whether built in code or from XML.
 */
package com.du91.mobilegameforum.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.du91.mobilegameforum.R;

/**
 * 关于帖子
 */
public class ForumInfoView extends FrameLayout {
    public ForumInfoView(Context context) {
        super(context);
        // attachToRoot true puts the layout's views directly under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_thread_info_layout, this, true);
    }

    public ForumInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_thread_info_layout, this, true);
    }

    public ForumInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_thread_info_layout, this, true);
    }
}
