package com.du91.mobilegameforum.home;

import android.os.Bundle;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.request.AdInfoRequest;
import com.du91.mobilegameforum.ad.request.NavListRequest;
import com.du91.mobilegameforum.home.adapter.GuessYouLikeAdapter;
import com.du91.mobilegameforum.home.model.Topic;
import com.du91.mobilegameforum.home.request.CarouselRequest;
import com.du91.mobilegameforum.home.request.SearchShowRequest;
import com.du91.mobilegameforum.home.view.HomeHeadContentView;
import com.du91.mobilegameforum.home.view.HomeHeadView;

public class HomeChoicenessFragment extends AbsHomeChoicenessListFragment
{
    boolean headLoaded = false;

    HomeHeadView headView;
    HomeHeadContentView headContentView;

    // Only list ads (type 2) become topics; show type 1 plays, 2 downloads, anything else promotes
    static Topic getAdTopic(AdInfoParser info)
    {
        // Any type other than 2 gives null, so callers must drop null results.
        Topic topic = null;
        if (info.adType == 2)
        {
            topic = new Topic();
            switch (info.showType)
            {
                case 1:
                    topic.subject = "play";
                    break;
                case 2:
                    topic.subject = "download";
                    break;
                default:
                    topic.subject = "promotion";
                    break;
            }
            // HomeContentHolder shows icon as the title, coverUrl as the sub-title and message as
            // the image; exp is the link, forumId the open type (6 downloads), url and gameType
            // the impression and click pings.
            topic.icon = info.title;
            topic.coverUrl = info.secondTitle;
            topic.message = info.adImage;
            topic.exp = info.adUrl;
            topic.forumId = info.openType;
            topic.url = info.pageCensusUrl;
            topic.gameType = info.clickCensusUrl;
            topic.id = info.adId;
        }
        return topic;
    }

    static void requestInnerAds(HomeChoicenessFragment fragment)
    {
        // The banner ad is requested only until the user closes it (its close button calls
        // AppContext.disableShowUpdate). Otherwise no callback runs.
        if (AppContext.isShowUpdate())
        {
            fragment.onNewRequestHandle(AdInfoRequest.create(fragment.getActivity(),
                    1).execute(new ChoicenessGameCallback(fragment)));
        }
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
    public final void onItemCountChanged(int count)
    {
        super.onItemCountChanged(count);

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

    // The eight nav buttons of the content header
    final void loadListData()
    {
        onNewRequestHandle(NavListRequest.create(getActivity()).execute(
                new ChoicenessListCallback(this)));
    }

    // The carousel and the banner ad of the content header
    final void loadHeadContent()
    {
        requestCarousel();
        requestInnerAds(this);
    }

    // The recommended apps of the second header
    final void loadHeadView()
    {
        onNewRequestHandle(SearchShowRequest.create(getActivity()).execute(
                new ChoicenessTopicCallback(this)));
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
