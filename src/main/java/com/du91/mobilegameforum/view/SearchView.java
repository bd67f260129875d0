/*
 * A search box made from an inflated layout with an icon, an EditText and a clear button. Its
 * editor actions, text changes and clear taps are handled by helper objects that each receive this
 * view and reach the text field, listener and runnable through package-visible fields. The public
 * setters forward to the EditText.
 */
package com.du91.mobilegameforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.InputHelper;

public class SearchView extends RelativeLayout {
    private View searchLayout;
    private ImageView searchIcon;
    ImageView clearButton;
    EditText searchText;
    int searchDelayMillis = 500;
    SearchListener listener;
    Runnable searchRunnable = new SearchQueryRunnable(this);

    public SearchView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_layout, this, true);
    }

    public final CharSequence getText() {
        return searchText.getText();
    }

    public final void setHint(int resid) {
        searchText.setHint(resid);
    }

    public final void setHintTextColor(int color) {
        searchText.setHintTextColor(color);
    }

    public final void setText(String text) {
        searchText.setText(text);
    }

    public final void initInput() {
        InputHelper.setup(getContext(), searchText);
    }

    public final void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Child views are looked up here, and Android calls this only when the view is inflated from
     * XML. When the view is built in code this does not run, so searchText stays null and the text
     * methods cannot be used.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchLayout = findViewById(R.id.search_view_layout);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        clearButton = (ImageView) findViewById(R.id.clear_search);
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new SearchClearClickListener(this));
    }

    /**
     * super is not called, so this layout keeps its own enabled state. Only the text field is
     * enabled and made focusable or not.
     */
    @Override
    public void setEnabled(boolean enabled) {
        searchText.setEnabled(enabled);
        searchText.setFocusable(enabled);
    }

    /**
     * The listener is set on both the layout and the EditText, so a tap on either one reaches it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        searchText.setOnClickListener(l);
    }
}
