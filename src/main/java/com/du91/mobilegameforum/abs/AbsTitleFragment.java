/*
 * Fragment that inflates the title-bar frame, fills the title from getTitleText, hands the back
 * and action button ids to setClickListeners and inflates the subclass layout into the content
 * area; onClick dispatches those buttons to onBackClick and onActionClick. The setters change the
 * bar after createView has run, since the fields stay null before it.
 */
package com.du91.mobilegameforum.abs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

/**
 * Fragment with the title bar of AbsTitleActivity above the content of getLayoutResId(). The
 * whole frame goes to onViewReady.
 */
public abstract class AbsTitleFragment extends AbsFragment {

    protected View titleLayout;
    private View backButton;
    private TextView titleText;
    /**
     * A TextView so setActionButton can give it a label.
     */
    private TextView actionButton;

    protected abstract int getLayoutResId();

    protected abstract String getTitleText();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.abs_title_frame, container, false);
        titleLayout = root.findViewById(R.id.title_layout);
        backButton = root.findViewById(R.id.head_back_btn);
        titleText = (TextView) root.findViewById(R.id.head_title_text);
        actionButton = (TextView) root.findViewById(R.id.head_action_btn);
        titleText.setText(getTitleText());
        setClickListeners(root, R.id.head_back_btn, R.id.head_action_btn);
        // Attached directly to the content area, so the subclass layout keeps its layout
        // parameters.
        inflater.inflate(getLayoutResId(), (ViewGroup) root.findViewById(R.id.abs_content_layout), true);
        return root;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Unlike AbsTitleActivity, a tap on the title bar itself is not handled here.
        if (v.getId() == R.id.head_back_btn) {
            onBackClick();
        } else if (v.getId() == R.id.head_action_btn) {
            onActionClick();
        }
    }

    protected void onBackClick() {
        getActivity().finish();
    }

    protected void onActionClick() {
    }

    protected final void showBackButton() {
        showBackButton(true);
    }

    protected final void showBackButton(boolean show) {
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected final void setTitleText(String text) {
        titleText.setText(text);
    }

    protected final void setActionButton(boolean visible, String text) {
        // The text is set even when the button is hidden.
        actionButton.setText(text);
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected final void setTitleBarVisible(boolean visible) {
        // GONE also frees the space the bar took.
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
