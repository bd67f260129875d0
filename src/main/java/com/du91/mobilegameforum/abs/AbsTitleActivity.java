package com.du91.mobilegameforum.abs;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

/**
 * Activity with a title bar (back button, title, hidden action button) above the content inflated
 * from getLayoutResId(). Order: onPreInit, title bar, content, initView(content).
 */
public abstract class AbsTitleActivity extends AbsActivity {

    protected View titleLayout;
    private TextView titleText;
    private View actionButton;

    protected abstract int getLayoutResId();

    protected abstract void initView(View content);

    protected abstract String getTitleText();

    /**
     * Runs before any view is built; subclasses read their extras here.
     */
    protected void onPreInit() {
    }

    @Override
    protected final void initViews() {
        onPreInit();
        setContentView(R.layout.abs_title_frame);
        titleLayout = findViewById(R.id.title_layout);
        titleText = (TextView) findViewById(R.id.head_title_text);
        actionButton = findViewById(R.id.head_action_btn);
        setTitleText(getTitleText());
        setClickListeners(this, R.id.head_back_btn, R.id.head_action_btn);
        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.abs_content_layout);
        View content = LayoutInflater.from(this).inflate(getLayoutResId(), contentLayout, false);
        contentLayout.addView(content);
        initView(content);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.head_back_btn) {
            onBackClick();
        } else if (view.getId() == R.id.head_action_btn) {
            onActionClick(view);
        } else if (view.getId() == R.id.title_layout) {
            onTitleClick(view);
        }
    }

    public final void setTitleText(String text) {
        titleText.setText(text);
    }

    protected final void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the content show through the title bar.
     */
    protected final void setTitleBackground() {
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * After this, a tap on the title bar calls onTitleClick.
     */
    protected final void enableTitleClick() {
        titleLayout.setOnClickListener(this);
    }

    protected void onBackClick() {
        finish();
    }

    protected void onActionClick(View view) {
    }

    protected void onTitleClick(View view) {
    }
}
