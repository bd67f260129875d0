/*
 * Builds a title-bar screen on the fragment-capable base activity. onCreate fills the title from
 * getTitleText, routes taps on the back and action buttons to this activity's onClick, and
 * inflates getLayoutResId into the content container before the subclass hooks run. A back tap
 * finishes the activity; an action tap calls onActionClick, which does nothing unless a subclass
 * overrides it.
 */
package com.du91.mobilegameforum.abs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

/**
 * FragmentActivity with the title bar of AbsTitleActivity above the content of getLayoutResId().
 * Order in onCreate: title bar and content, onContentReady, initData.
 */
public abstract class AbsTitleFragmentActivity extends AbsFragmentActivity {

    private View actionButton;

    protected abstract int getLayoutResId();

    protected abstract String getTitleText();

    protected abstract void initData();

    /**
     * Runs once the content is set, before initData.
     */
    protected void onContentReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abs_title_frame);
        ((TextView) findViewById(R.id.head_title_text)).setText(getTitleText());
        actionButton = findViewById(R.id.head_action_btn);
        setClickListeners(this, R.id.head_back_btn, R.id.head_action_btn);
        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.abs_content_layout);
        // With attachToRoot true the inflated layout is added straight into the container, so
        // subclasses can find its views with findViewById on the activity.
        LayoutInflater.from(this).inflate(getLayoutResId(), contentLayout, true);
        onContentReady();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.head_back_btn) {
            finish();
        } else if (v.getId() == R.id.head_action_btn) {
            onActionClick();
        }
    }

    protected final void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
    }

    protected void onActionClick() {
    }
}
