/*
 * Hosts the offer wall screen. onCreate builds a title bar with back and refresh icons above a
 * fragment container, shows a progress dialog and sends a SetInfoRequest with itself as listener.
 * onResult takes the task-list and user-list URLs from the returned UpdateConfig and adds the list
 * fragment. After that, openFragment, showListFragment and setTitle swap the same two fragment
 * instances in the container using replace. currentFragmentTag records which fragment is shown and
 * drives back navigation and refresh, and result, back and refresh handling all dismiss wallLoader
 * first.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tryplaybox.sdk.TryplayBoxWall;
import com.baidu.tryplaybox.sdk.abs.AbsFragmentActivity;
import com.baidu.tryplaybox.sdk.request.SetInfoRequest;
import com.baidu.tryplaybox.sdk.model.UpdateConfig;
import com.baidu.tryplaybox.sdk.net.BaseRequest;
import com.baidu.tryplaybox.sdk.net.RequestListener;
import com.baidu.tryplaybox.sdk.net.RequestResult;
import com.baidu.tryplaybox.sdk.crypto.ProgressHelper;
import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ToastUtils;
import com.baidu.tryplaybox.sdk.utils.BitmapUtils;
import com.baidu.tryplaybox.sdk.utils.ViewIds;
import com.baidu.tryplaybox.sdk.wall.ui.DensityUtils;

public class WallActivity extends AbsFragmentActivity
        implements RequestListener, WallNavigator
{
    public static final String TAG_SDK = "TryplayboxSDK";

    /**
     * Argument keys for the Bundles given to the fragments: the list fragment gets both URLs and
     * the detail fragment gets the page URL.
     */
    public static final String KEY_LIST_URL = "key_list_url";
    public static final String KEY_MYLIST_URL = "key_mylist_url";
    public static final String KEY_DETAIL_URL = "key_detail_url";
    /**
     * These tags name the fragments in the FragmentManager and are also the values of
     * currentFragmentTag, always compared ignoring case.
     */
    public static final String FRAGMENT_LIST_TAG = "fragment_list";
    public static final String FRAGMENT_DETAIL_TAG = "fragment_detail";

    /**
     * Package-private title view, filled in onCreate and reset to the list title when returning to
     * the list.
     */
    TextView titleView;
    /**
     * Tag of the fragment shown in the container; null until onResult first adds the list
     * fragment.
     */
    private String currentFragmentTag;
    private ImageView backButton;
    private ImageView refreshButton;
    private View titleBar;

    /**
     * Created once in onCreate and reused, with new arguments, each time they are shown.
     */
    private WallListFragment listFragment;
    private WallDetailFragment detailFragment;
    private FragmentManager fragmentManager;
    private ProgressHelper wallLoader;
    /**
     * URLs from UpdateConfig, kept so showListFragment can rebuild the list arguments after the
     * detail page.
     */
    private String listUrl;
    private String myListUrl;

    /**
     * Resets the title and sends the SetInfoRequest again; its reply arrives in onResult like the
     * first one.
     */
    private void cancelPending()
    {
        this.titleView.setText("任务列表");
        onNewRequestHandle(SetInfoRequest.create(this).sendRequest(this));
    }

    /**
     * Shows the detail fragment for url by replacing the container contents, and marks detail as
     * current.
     */
    private void setTitle(String url)
    {
        currentFragmentTag = FRAGMENT_DETAIL_TAG;
        Bundle args = new Bundle();
        args.putSerializable(KEY_DETAIL_URL, url);
        detailFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(ViewIds.FRAGMENT_CONTAINER, detailFragment, FRAGMENT_DETAIL_TAG).commit();
    }

    /**
     * Back handling: from the detail page it returns to the list, otherwise it finishes the
     * activity. For example, list, then detail, then back shows the list, and a second back closes
     * the wall.
     */
    private void noop()
    {
        if (wallLoader != null) {
            wallLoader.dismiss();
        }
        if (!(StringUtils.isEmptyOrNull(currentFragmentTag)) && currentFragmentTag.equalsIgnoreCase(FRAGMENT_DETAIL_TAG)) {
            titleView.setText("任务列表");
            showListFragment();
        } else {
            finish();
        }
    }

    /**
     * Refreshes whichever fragment is marked current; with no tag yet, nothing happens.
     */
    private void refreshCurrentFragment() {
        if (wallLoader != null) {
            wallLoader.dismiss();
        }
        if (currentFragmentTag != null)
            if (currentFragmentTag.equalsIgnoreCase(FRAGMENT_LIST_TAG))
                listFragment.refresh();
            else if (currentFragmentTag.equalsIgnoreCase(FRAGMENT_DETAIL_TAG))
                detailFragment.refresh();
    }

    /**
     * Marks the list as current and replaces the container with the list fragment, passing it the
     * stored URLs.
     */
    private void showListFragment()
    {
        currentFragmentTag = FRAGMENT_LIST_TAG;
        Bundle args = new Bundle();
        args.putString(KEY_LIST_URL, listUrl);
        args.putString(KEY_MYLIST_URL, myListUrl);
        listFragment.setArguments(args);
        fragmentManager.beginTransaction().replace(ViewIds.FRAGMENT_CONTAINER, listFragment, FRAGMENT_LIST_TAG).commit();
    }

    /**
     * Receives the SetInfoRequest reply started from onCreate or cancelPending.
     */
    @Override
    public final void onResult(int code, RequestResult result)
    {
        if (wallLoader != null) {
            wallLoader.dismiss();
        }
        // An error message is shown as a toast. When there is no message and body is also null,
        // nothing is shown and the tag stays null.
        String msg = BaseRequest.getErrorMessage(code, result);
        if (msg != null) {
            ToastUtils.show(this, msg);
        } else if (result.body != null) {
            // result.body must be an UpdateConfig here.
            this.listUrl = ((UpdateConfig)result.body).taskListUrl;
            this.myListUrl = ((UpdateConfig)result.body).userListUrl;
            Bundle args = new Bundle();
            args.putString(KEY_LIST_URL, listUrl);
            args.putString(KEY_MYLIST_URL, myListUrl);
            listFragment.setArguments(args);
            // Uses add, unlike the later fragment switches, which use replace.
            fragmentManager.beginTransaction().add(ViewIds.FRAGMENT_CONTAINER, listFragment, FRAGMENT_LIST_TAG).commit();
            currentFragmentTag = FRAGMENT_LIST_TAG;
        }
    }

    /**
     * Switches only when fragmentTag is non-empty and differs from the current tag; unknown tags
     * are ignored.
     */
    @Override
    public final void openFragment(String fragmentTag, Bundle extras)
    {
        if (!StringUtils.isEmptyOrNull(fragmentTag)) {
            String str = currentFragmentTag;
            if (!str.equalsIgnoreCase(fragmentTag)) {
                if (FRAGMENT_LIST_TAG.equalsIgnoreCase(fragmentTag)) {
                    post(new TaskListTitleRunnable(this));
                    showListFragment();
                } else if (FRAGMENT_DETAIL_TAG.equalsIgnoreCase(fragmentTag)) {
                    post(new TaskDetailTitleRunnable(this));
                    // A detail request without extras leaves the container and currentFragmentTag
                    // unchanged.
                    if (extras != null) {
                        String detailUrl = extras.getString(KEY_DETAIL_URL);
                        currentFragmentTag = FRAGMENT_DETAIL_TAG;
                        Bundle args = new Bundle();
                        args.putSerializable(KEY_DETAIL_URL, detailUrl);
                        detailFragment.setArguments(args);
                        fragmentManager.beginTransaction().replace(ViewIds.FRAGMENT_CONTAINER, detailFragment, FRAGMENT_DETAIL_TAG).commit();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        noop();
    }

    /**
     * The back icon acts like the system back button; the refresh icon dismisses the loader and
     * reloads the current fragment.
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ICON_BACK) {
            noop();
        } else if (id == ViewIds.ICON_REFRESH) {
            if (wallLoader != null) {
                wallLoader.dismiss();
            }
            if (currentFragmentTag != null)
                if (currentFragmentTag.equalsIgnoreCase(FRAGMENT_LIST_TAG))
                    listFragment.refresh();
                else if (currentFragmentTag.equalsIgnoreCase(FRAGMENT_DETAIL_TAG))
                    detailFragment.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The whole screen is built in code: a vertical column with the title bar on top and the
        // fragment container below.
        LinearLayout Layout = new LinearLayout(this);
        Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(this);
        // The bar is 48dp tall, converted to pixels for this screen.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 48.0F)));
        titleLayout.setBackgroundColor(-1);
        titleLayout.setId(ViewIds.TITLEBAR);

        TextView titleView = new TextView(this);
        RelativeLayout.LayoutParams titleView_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centers the title in the bar.
        titleView_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleView_params);
        titleView.setTextColor(-16541697);
        titleView.setTextSize(22F);
        titleView.setId(ViewIds.TV_TITLE);
        titleLayout.addView(titleView);

        ImageView backView = new ImageView(this);
        RelativeLayout.LayoutParams backView_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the back icon to the left edge, vertically centered.
        backView_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backView_params.addRule(RelativeLayout.CENTER_VERTICAL);
        backView_params.setMargins(DensityUtils.dip2px(this, 10.0F), 0, 0, 0);
        backView.setLayoutParams(backView_params);
        backView.setId(ViewIds.ICON_BACK);
        backView.setImageBitmap(BitmapUtils.loadAssetBitmap(this, "sdk_icon_back.png"));
        titleLayout.addView(backView);

        ImageView refreshView = new ImageView(this);
        RelativeLayout.LayoutParams refreshView_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the refresh icon to the right edge, vertically centered.
        refreshView_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshView_params.addRule(RelativeLayout.CENTER_VERTICAL);
        refreshView_params.setMargins(0, 0, DensityUtils.dip2px(this, 10.0F), 0);
        refreshView.setLayoutParams(refreshView_params);
        refreshView.setId(ViewIds.ICON_REFRESH);
        refreshView.setImageBitmap(BitmapUtils.loadAssetBitmap(this, "sdk_icon_refresh.png"));
        titleLayout.addView(refreshView);

        LinearLayout divider = new LinearLayout(this);
        RelativeLayout.LayoutParams divder_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 1.0F));
        // Keeps the 1dp divider at the bottom of the bar.
        divder_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setLayoutParams(divder_params);
        divider.setBackgroundColor(-2237215);
        divider.setOrientation(LinearLayout.VERTICAL);
        titleLayout.addView(divider);
        Layout.addView(titleLayout);

        FrameLayout contentLayout = new FrameLayout(this);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Every fragment transaction in this class targets this container id.
        contentLayout.setId(ViewIds.FRAGMENT_CONTAINER);
        Layout.addView(contentLayout);
        setContentView(Layout);

        // The loader stays up until onResult, back or refresh dismisses it.
        wallLoader = new ProgressHelper(this, (byte) 0);
        wallLoader.show();

        fragmentManager = getSupportFragmentManager();
        listFragment = new WallListFragment();
        detailFragment = new WallDetailFragment();

        // Views are looked up by the ids set above, so those ids must stay unique within this
        // layout.
        backButton = (ImageView)Layout.findViewById(ViewIds.ICON_BACK);
        backButton.setOnClickListener(this);

        refreshButton = (ImageView)Layout.findViewById(ViewIds.ICON_REFRESH);
        refreshButton.setOnClickListener(this);

        this.titleView = (TextView)Layout.findViewById(ViewIds.TV_TITLE);
        titleBar = Layout.findViewById(ViewIds.TITLEBAR);
        this.titleView.setText("任务列表");
        // Starts the load whose reply arrives in onResult.
        onNewRequestHandle(SetInfoRequest.create(this).sendRequest(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Title bar visibility is read again on each resume; GONE also hands its 48dp to the
     * container.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (titleBar != null)
            if (TryplayBoxWall.isNeedTitlebar())
                titleBar.setVisibility(View.VISIBLE);
            else
                titleBar.setVisibility(View.GONE);
    }
}
