/*
 * Searches gifts. initViews builds the screen, connects this activity to the back and search
 * buttons and to the SearchView, and sets up a DragListviewController over a GiftSearchAdapter.
 * onSearch is reached both from the search button in onClick and from the SearchView through its
 * listener; it sets the keyword and restarts the list.
 */
package com.du91.mobilegameforum.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.gift.adapter.GiftSearchAdapter;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.SearchListener;
import com.du91.mobilegameforum.view.SearchView;

/**
 * Gift search. Results load when the search button or the keyboard's search action is pressed
 * with non-empty text. Typing does nothing.
 */
public class GiftSearchActivity extends AbsActivity implements SearchListener {

    private SearchView searchView;
    private ViewGroup resultContainer;
    private GiftSearchAdapter searchAdapter;
    private DragListviewController listController;
    
    public static void launch(Context context) {
        ActivityLauncher.launch(context, GiftSearchActivity.class);
    }
    
    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_gift_search_layout);
        // The search-entry event is logged each time the screen is built.
        StatEvents.logPassEvent(this, "search_gift_click");
        setClickListeners(this, R.id.back, R.id.search);
        searchView = (SearchView) findViewById(R.id.search_gift);
        searchView.setHint(R.string.gift_search_hint);
        searchView.setSearchListener(this);
        
        resultContainer = (ViewGroup) findViewById(R.id.gift_list_container);
        searchAdapter = new GiftSearchAdapter(this);
        searchAdapter.setRequestManager(this);
        listController = new DragListviewController(this);
        listController.setRefreshing(true);
        listController.setLoadAdapter(searchAdapter);
        // The list is attached at startup, before any keyword has been set.
        listController.attachAndRefresh(resultContainer, false);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                onSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Typing does not trigger a search; only the search button or action does.
     */
    @Override
    public final void onQueryChanged(CharSequence text) {
        
    }

    @Override
    public final void onSearch() {
        // Nothing happens for empty text. The adapter and controller must already exist, which
        // holds once initViews has run.
        if (this.searchAdapter != null
                && this.listController != null
                && !StringUtils.isEmpty(this.searchView.getText().toString())) {
            // The keyword is set before startRefresh so that the refresh uses the new text.
            this.searchAdapter.setKeyword(this.searchView.getText().toString());
            this.listController.startRefresh();
        }
    }
    
}
