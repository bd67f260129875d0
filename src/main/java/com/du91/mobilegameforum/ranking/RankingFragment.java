/*
 * Shows one ranking board as a pull-to-refresh list whose header is a top-three podium, plus two
 * text views for the current user's own rank and best rank. onViewReady reads the "filter"
 * argument, builds the list controller, the podium header and the adapter, and registers this
 * fragment as the count listener. Each time the item count changes, onItemCountChanged reads the
 * adapter's cursor as a RankingResponse and refills the podium and both rank views from it.
 */
package com.du91.mobilegameforum.ranking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.OnCountChangedListener;

public class RankingFragment extends AbsFragment implements OnCountChangedListener {
    private DragListviewController dragController;
    private RankingTops tops;
    private RankingListAdapter listAdapter;
    private String filter;
    private ViewGroup listContainer;
    private TextView myRankView;
    private TextView myHighestView;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ranking_layout, container, false);
    }

    @Override
    public final void onItemCountChanged(int count) {
        // The cursor's entries list holds the whole sorted board, including the first three rows
        // that RankingListAdapter.parseData leaves out of the list rows, so the podium can read
        // them here.
        if (listAdapter != null && listAdapter.getCursor() != null) {
            if (tops != null) {
                tops.setTops(((RankingResponse) listAdapter.getCursor()).entries);
            }
            int rank = ((RankingResponse) listAdapter.getCursor()).currentRank;
            // A rank of 0 or less shows the ranking_not_in text; a missing "now" key also parses
            // to 0. For example, 12 shows "12" and 0 shows that text.
            if (rank > 0) {
                myRankView.setText(String.valueOf(rank));
            } else {
                myRankView.setText(getString(R.string.ranking_not_in));
            }
            rank = ((RankingResponse) listAdapter.getCursor()).highestRank;
            // The best rank follows the same rule, but a value of 0 or less shows the ranking_null
            // text.
            if (rank > 0) {
                myHighestView.setText(String.valueOf(rank));
            } else {
                myHighestView.setText(getString(R.string.ranking_null));
            }
        }
    }

    @Override
    protected final void onViewReady(View view) {
        // All views and the adapter are created only when arguments exist. Otherwise every field
        // stays null and onItemCountChanged does nothing.
        if (getArguments() != null) {
            filter = getArguments().getString("filter");
            listContainer = (ViewGroup) view.findViewById(R.id.ranking_list_container);
            myRankView = (TextView) view.findViewById(R.id.my_rank);
            myHighestView = (TextView) view.findViewById(R.id.my_highest);
            dragController = new DragListviewController(getActivity());
            // The podium holds the first three, so a board of three or fewer has no list rows but is
            // not empty: onItemCountChanged must still run to fill the podium and the own ranks.
            dragController.disableEmptyState();
            tops = new RankingTops(getActivity());
            dragController.addHeader(tops);
            // The filter, such as "ext1", becomes the adapter's board type and is sent on each
            // request.
            listAdapter = new RankingListAdapter(getActivity(), filter);
            listAdapter.setRequestManager(this);
            dragController.setLoadAdapter(listAdapter, this);
            dragController.attachTo(listContainer);
        }
    }
}
