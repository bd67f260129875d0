/*
 * Ties the home index screen together. It owns a NewIndexAdapter that fetches and parses the home
 * data, and a DragListviewController that shows it below a HomeHeadView with pull-to-refresh,
 * registering itself as the count listener. On each count change it keeps the index adapter's
 * HomeParser and either shows the empty view or reports an ad impression. Row clicks return
 * through HomeItemClickListener to handleItemClick.
 */
package com.du91.mobilegameforum.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.OnCountChangedListener;
import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.home.action.ActionRouter;
import com.du91.mobilegameforum.home.model.GiftInfo;
import com.du91.mobilegameforum.home.model.HomeItem;
import com.du91.mobilegameforum.home.parser.HomeParser;
import com.du91.mobilegameforum.home.view.HomeHeadView;
import com.du91.mobilegameforum.lib.request.RequestHandleListener;
import com.du91.mobilegameforum.view.ImageItemListener;

import java.util.List;

public class HomeAdapter implements OnCountChangedListener, ImageItemListener {
    private Context context;
    private NewIndexAdapter indexAdapter;
    private DragListviewController dragController;
    /**
     * Null until onItemCountChanged first runs, and while it is null hasData returns false.
     */
    private HomeParser lastResult;
    private HomeHeadView headView;

    public HomeAdapter(Context context) {
        this.context = context;
        indexAdapter = new NewIndexAdapter(context);
        indexAdapter.setItemClickListener(new HomeItemClickListener(this));

        dragController = new DragListviewController(context);
        dragController.setRefreshing(true);
        headView = new HomeHeadView(context);
        dragController.addHeader((View) headView);
        dragController.setLoadAdapter(indexAdapter, this);
    }

    public final void attachTo(ViewGroup parent) {
        dragController.attachAndRefresh(parent, false);
    }

    public final void handleItemClick(HomeItem item) {
        // Kind 0 opens the item's post and kind 1 opens the gift detail for its promotion when one
        // is set; other kinds do nothing.
        switch (item.kind) {
            case 0:
                ActionRouter.openModel(context, item.post);
                break;
            case 1:
                GiftInfo promo = item.promotion;
                if (promo != null)
                    GiftDetailActivity.start(context, promo.id, promo.title);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onImageClick(int requestCode, List<String> images) {

    }

    @Override
    public final void onItemCountChanged(int count) {
        HomeParser result = (HomeParser) indexAdapter.getCursor();
        lastResult = result;
        if (!hasContent(result)) {
            dragController.showEmpty();
        } else {
            AdTracker.reportImpression(result.pinUrl);
        }
    }

    public final void setDataListener(RequestHandleListener listener) {
        indexAdapter.setRequestManager(listener);
    }

    private static boolean hasContent(HomeParser result) {
        // True at the first of seven sources that holds data; a null result, or one where all
        // seven are null or empty, gives false. It also counts newGames, topGames and ads of any
        // display order, which NewIndexAdapter does not turn into rows, so a result can count as
        // content while showing no rows.
        if (result != null) {
            if (result.ads != null && result.ads.size() > 0) {
                return true;
            } else if (result.announcement != null) {
                return true;
            } else if (result.posts != null && result.posts.size() > 0) {
                return true;
            } else if (result.promotion != null) {
                return true;
            } else if (result.download != null) {
                return true;
            } else if (result.newGames != null && result.newGames.size() > 0) {
                return true;
            } else if (result.topGames != null && result.topGames.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasData() {
        return lastResult != null ? hasContent(lastResult) : false;
    }

    public final void refresh() {
        dragController.startRefresh();
    }
}
