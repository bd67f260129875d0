/*
 * Game list with a TopThreeView header. onViewReady builds a DragListviewController, adds the
 * header, sets a GameAdapter that loads its own data, and attaches the list to the container.
 * Whenever the adapter reports a new item count, the header is rebound from the downloads of the
 * adapter's current DownloadListParser. The tab logs a stat event each time it becomes visible.
 */
package com.du91.mobilegameforum.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.OnCountChangedListener;
import com.du91.mobilegameforum.home.adapter.GameAdapter;
import com.du91.mobilegameforum.home.parser.DownloadListParser;
import com.du91.mobilegameforum.home.view.TopThreeView;

public class HomeTopFragment extends AbsFragment implements OnCountChangedListener
{
	private ViewGroup container;
    private TopThreeView topThreeView;
    private DragListviewController listController;
    private GameAdapter gameAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            StatEvents.logPassEvent(getActivity(), "home_newgame_click");
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container)
    {
        // Reuses the activity container layout; only its container view is looked up.
        return inflater.inflate(R.layout.activity_container_layout, container, false);
    }

	@Override
	public final void onItemCountChanged(int count) {
		// Skips the bind while the adapter, its cursor or the header is missing; the cursor must
		// be a DownloadListParser or the cast throws.
		if (gameAdapter != null && gameAdapter.getCursor() != null && topThreeView != null)
		{
			topThreeView.bindItems(((DownloadListParser) gameAdapter.getCursor()).downloads);
		}
	}

    @Override
    protected final void onViewReady(View rootView)
    {
        container = (ViewGroup) rootView.findViewById(R.id.container);
        listController = new DragListviewController(getActivity());
        topThreeView = new TopThreeView(getActivity());
        listController.addHeader(topThreeView);
        
        gameAdapter = new GameAdapter(getActivity());
        gameAdapter.setRequestManager(this);
        listController.setLoadAdapter(gameAdapter, this);
        // Attached last, after the header and the adapter are set on the controller.
        listController.attachTo(container);
    }
}
