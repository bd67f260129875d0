/*
 * Loads the forum group list with ForumHomeRequest once the view is ready and builds one
 * ForumGroupHolder view per group in the container. While loading, the container is hidden behind
 * LoadingView. onResult then either shows the groups or switches the loading view to a no-network
 * or empty state. Both of those states get click listeners that run loadData again. The tab logs a
 * stat event each time it becomes visible.
 */
package com.du91.mobilegameforum.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.home.listitem.ForumGroupHolder;
import com.du91.mobilegameforum.home.parser.ForumGroupListParser;
import com.du91.mobilegameforum.home.request.ForumHomeRequest;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.HttpUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.LoadingView;

public class HomeCommunityFragment extends AbsFragment implements ResponseCallback<ForumGroupListParser>
{
    private ViewGroup contentLayout;

    private LoadingView loadingView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // Logged on every transition to visible, not only the first.
            StatEvents.logPassEvent(getActivity(), "home_forum_click");
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_community_fragment, container, false);
    }

    @Override
    public final void onResult(int reqId, Response<ForumGroupListParser> response)
    {
        // A non-null message marks a failed request; the text itself is only used to choose this
        // branch.
        String errMsg = AuthProtocol.getErrorMessage(getActivity(), reqId, response, R.string.load_failed);
        if (errMsg != null)
        {
        	contentLayout.setVisibility(View.GONE);
        	// Offline shows the no-network view, any other failure the empty view.
        	if (!HttpUtils.isNetworkAvailable(getActivity())) {
        		loadingView.showNoNetwork();
        	} else {
        		loadingView.showEmpty();
        	}
        }
        else if (response.body.groups.size() > 0)
        {
        	contentLayout.setVisibility(View.VISIBLE);
        	loadingView.setVisibility(View.GONE);
            for (int i = 0; i < response.body.groups.size(); i++)
            {
                // Each group gets its own holder; createView comes before bindGroup, since binding
                // fills the view the holder created.
                ForumGroupHolder groupHolder = new ForumGroupHolder();
                contentLayout.addView(groupHolder.createView(getActivity()));
                groupHolder.bindGroup(getActivity(), response.body.groups.get(i));
            }
        }
        else
        {
        	// A successful reply with zero groups is shown like the empty state.
        	contentLayout.setVisibility(View.GONE);
        	loadingView.showEmpty();
        }
    }

    @Override
    protected final void onViewReady(View rootView)
    {
        super.onViewReady(rootView);
        contentLayout = (ViewGroup) rootView.findViewById(R.id.container);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading);
        loadData();
    }

    final void loadData() {
		try {
        	// Resets to the loading state before the request is sent, so a retry hides the
        	// previous failure view.
        	loadingView.setVisibility(View.VISIBLE);
        	loadingView.showLoading();
			contentLayout.setVisibility(View.GONE);
			this.onNewRequestHandle(ForumHomeRequest.create(getActivity()).execute(this));
			// The retry listeners are set again on every load. Clicking either view calls
			// loadData again.
			View nonetworkView = loadingView.findViewById(R.id.load_layout_nonetwork);
			// findViewById returns null when the loading layout has no such view; the listener is
			// then skipped.
			if (nonetworkView != null) {
				nonetworkView.setOnClickListener(new CommunityClickListener(this));
			}
			View emptyView = loadingView.findViewById(R.id.load_layout_empty);
			if (emptyView != null) {
				emptyView.setOnClickListener(new CommunityRefreshClickListener(this));
			}
		} catch (Exception e) {
			// Any exception while starting the load is printed and not rethrown, leaving the views
			// as last set.
			e.printStackTrace();
		}
	}
}
