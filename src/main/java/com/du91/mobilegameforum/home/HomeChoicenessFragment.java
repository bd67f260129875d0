package com.du91.mobilegameforum.home;

import android.os.Bundle;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.ad.model.AdInfo;
import com.du91.mobilegameforum.ad.request.AdInfoRequest;
import com.du91.mobilegameforum.ad.request.AdRequest;
import com.du91.mobilegameforum.home.adapter.GuessYouLikeAdapter;
import com.du91.mobilegameforum.home.model.HomeAdItem;
import com.du91.mobilegameforum.home.request.CarouselRequest;
import com.du91.mobilegameforum.home.request.HomeDataRequest;
import com.du91.mobilegameforum.home.view.HomeHeadContentView;
import com.du91.mobilegameforum.home.view.HomeHeadView;

public class HomeChoicenessFragment extends AbsHomeChoicenessListFragment
{
    boolean headLoaded = false;

    HomeHeadView headView;
    HomeHeadContentView headContentView;

    // Only ads of source 2 become items; action type 1 plays, 2 downloads, anything else promotes
    static HomeAdItem toAdItem(AdInfo info)
    {
        // Any source other than 2 gives null, so callers must drop null results.
        HomeAdItem item = null;
        if (info.source == 2)
        {
            item = new HomeAdItem();
            switch (info.actionType)
            {
                case 1:
                    item.action = "play";
                    break;
                case 2:
                    item.action = "download";
                    break;
                default:
                    item.action = "promotion";
                    break;
            }
            item.title = info.title;
            item.summary = info.summary;
            item.imageUrl = info.imageUrl;
            item.iconUrl = info.iconUrl;
            item.linkUrl = info.linkUrl;
            item.packageName = info.packageName;
            item.id = info.id;
        }
        return item;
    }

    static void requestAds(HomeChoicenessFragment fragment)
    {
        fragment.onNewRequestHandle(AdRequest.create(fragment.getActivity()).execute(
                new AdRequestCallback(fragment)));
    }

    static void requestInnerAds(HomeChoicenessFragment fragment)
    {
        // Inner ads are requested only when ads are enabled in AppContext. Otherwise no callback
        // runs.
        if (AppContext.isAdEnabled())
        {
            fragment.onNewRequestHandle(AdInfoRequest.create(fragment.getActivity(),
                    1).execute(new ChoicenessAdInfoCallback(fragment)));
        }
    }

    static void requestHomeData(HomeChoicenessFragment fragment)
    {
        fragment.onNewRequestHandle(HomeDataRequest.create(fragment.getActivity()).execute(
                new HomeDataCallback(fragment)));
    }

    static boolean markHeadLoaded(HomeChoicenessFragment fragment)
    {
        // Always returns true.
        fragment.headLoaded = true;
        return true;
    }

    @Override
    protected final AbsAdapter createAdapter()
    {
        // listController already exists here, because the base onCreate builds it before calling
        // createAdapter.
        headContentView = new HomeHeadContentView(getActivity());
        // The content header is added before the head view.
        listController.addHeader(headContentView);
        // Disabled so the headers stay on screen when the list itself is empty.
        listController.disableEmptyState();
        listController.setStateListener(new ChoicenessRefreshListener(this));
        headView = new HomeHeadView(getActivity());
        listController.addHeader(headView);
        return new GuessYouLikeAdapter(getActivity());
    }

    @Override
    public final void onCountChanged2(int count)
    {
        super.onCountChanged2(count);

        // Reset before asking again, so the head counts as loaded only after the new ad response.
        headLoaded = false;
        onNewRequestHandle(AdInfoRequest.create(getActivity(),
                2).execute(new ChoicenessAdCallback(this)));
    }

    protected final void requestCarousel()
    {
        onNewRequestHandle(CarouselRequest.create(getActivity()).execute(
                new ChoicenessBannerCallback(this)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Overrides the refreshing state the base set for a LoadAdapter. The first load is left to
        // the refresh listener and to visibility.
        listController.setRefreshing(false);
    }
}
