/*
 * Search screen that looks up games or threads by keyword. initViews wires the search box, the
 * clear button, a type popup that flips searchGame, a header with search history and new games,
 * and a pull-to-refresh list controller that starts on the forum adapter. It also requests the
 * new-games data for the header and searches at once when launched with a keyword. search saves
 * the keyword to history, picks the forum or thread adapter from searchGame and refreshes the
 * list. onItemCountChanged then switches between the list and the empty layout. The listener
 * classes in this package read and write the package-private fields directly.
 */
package com.du91.mobilegameforum.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.OnCountChangedListener;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.search.protocol.SearchNewRequest;
import com.du91.mobilegameforum.search.adapter.SearchForumAdapter;
import com.du91.mobilegameforum.search.adapter.SearchThreadAdapter;
import com.du91.mobilegameforum.search.view.SearchHeaderView;
import com.du91.mobilegameforum.search.view.SearchHistoryListener;

import org.apache.http.message.BasicNameValuePair;

public class SearchActivity extends AbsActivity implements OnCountChangedListener, SearchHistoryListener {
    EditText searchText;
    // 搜索关键字
    private String keyword;
    // 列表容器
    private ViewGroup listContainer;
    // 空内容布局，没有搜索结果时显示
    private ViewGroup emptyLayout;
    // 下拉刷新控制器
    private DragListviewController dragController;
    // 搜索页头，显示搜索历史和新游戏
    SearchHeaderView headerView;
    // 搜索适配器
    private SearchForumAdapter forumAdapter;
    private SearchThreadAdapter threadAdapter;
    // 清除搜索内容按钮
    View clearButton;
    // 搜索类型
    TextView typeText;
    /**
     * Package-private, like searchText, headerView, clearButton and typeText, so that the listener
     * classes in this package can reach it.
     */
    PopupWindow typePopup;
    // 默认是游戏搜索，否则是贴子搜索
    boolean searchGame = true;

    public static void start(Context context) {
        ActivityLauncher.launch(context, SearchActivity.class);
    }

    public static void startWithKeyword(Context context, String keyword) {
        ActivityLauncher.launch(context, SearchActivity.class, new BasicNameValuePair("keyword", keyword));
    }

    private void search(String keyword) {
        // A non-empty keyword is saved to history before the request runs, so it is kept even if
        // loading fails.
        if (!TextUtils.isEmpty(keyword)) {
            AppSettings.addSearchHistory(keyword);
            if (searchGame) {
                // The adapter is set again on each search, so the refresh uses the type chosen at
                // that moment; changing the type in the popup has no effect until the next search.
                dragController.setLoadAdapter(forumAdapter, this);
                forumAdapter.setKeyword(keyword);
                dragController.startRefresh();
            } else {
                dragController.setLoadAdapter(threadAdapter, this);
                threadAdapter.setKeyword(keyword);
                dragController.startRefresh();
            }
        } else {
            // An empty keyword does not search. It shows the list again and puts the history
            // header back, which onItemCountChanged removes once results appear.
            listContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            dragController.removeHeader(headerView);
            dragController.addHeader(headerView);
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_search_layout);
        setClickListeners(this, R.id.back, R.id.search, R.id.search_go);

        try {
            // With no "keyword" extra this stays null, and the isEmpty check below treats null as
            // empty.
            keyword = getIntent().getStringExtra("keyword");
        } catch (Exception e) {
            // Ignored
        }

        listContainer = (ViewGroup) findViewById(R.id.container);
        emptyLayout = (ViewGroup) findViewById(R.id.empty_layout);
        clearButton = findViewById(R.id.clear_search);
        searchText = (EditText) findViewById(R.id.search_text);
        typeText = (TextView) findViewById(R.id.search_type);
        // 设置清空按钮和搜索关键字的联动
        searchText.addTextChangedListener(new KeywordTextWatcher(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

        // 页头设置
        headerView = new SearchHeaderView(this);
        headerView.setHistoryListener(this);

        forumAdapter = new SearchForumAdapter(this);
        forumAdapter.setRequestManager(this);
        threadAdapter = new SearchThreadAdapter(this);
        threadAdapter.setRequestManager(this);

        // 列表设置
        dragController = new DragListviewController(this, false);
        // Before any search, the list is shown with the header as its only content, on the forum
        // adapter, which matches searchGame starting as true.
        dragController.showList();
        dragController.finishRefresh();
        dragController.addHeader(headerView);
        dragController.setLoadAdapter(forumAdapter, this);
        dragController.attachAndRefresh(listContainer, false);

        // 搜索类型弹窗
        typePopup = new PopupWindow(this);
        typePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setOutsideTouchable(true);
        // A PopupWindow lets outside touches dismiss it only when it has a background, so an empty
        // BitmapDrawable is set.
        typePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        View view = LayoutInflater.from(this).inflate(R.layout.popup_search_type, null);
        ((TextView) view.findViewById(R.id.search_game)).setOnClickListener(new GameTypeListener(this));
        ((TextView) view.findViewById(R.id.search_thread)).setOnClickListener(new ThreadTypeListener(this));
        typePopup.setContentView(view);

        // Requests the new-games list for the header; SearchResultCallback fills the header when
        // the reply has no error.
        onNewRequestHandle(SearchNewRequest.create(this).execute(new SearchResultCallback(this)));
        // 点击弹出搜索类型菜单
        typeText.setOnClickListener(new TypeDropdownListener(this));

        // 带关键字启动时直接搜索
        if (!TextUtils.isEmpty(keyword)) {
            // Setting the text first lets the watcher show the clear button before the search
            // runs.
            searchText.setText(keyword);
            search(keyword);
        }
    }

    @Override
    public final void onItemCountChanged(int state) {
        // 如果没有搜索到数据，显示空布局提示
        if ((searchGame && forumAdapter.getCount() == 0)
                || (!searchGame && threadAdapter.getCount() == 0)) {
            // An empty result hides the whole list, header included, and shows the empty layout. A
            // non-empty result removes the history header so the results stand alone.
            listContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            dragController.removeHeader(headerView);
        }

        // 状态为1时将列表滚动到顶部
        if (state == 1) {
            dragController.scrollToTop();
        }
    }

    @Override
    public final void onHistoryClick(String keyword) {
        searchText.setText(keyword);
        // 触发搜索请求
        search(keyword);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // 触发搜索请求
                search(searchText.getText().toString());
                break;
            case R.id.search_go:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the statistics event after the base onCreate, once for each creation of the screen.
        StatEvents.logPassEvent(this, "search_click");
    }
}
