/*
 * Replies tab of a user's profile page. It reads the uid from its arguments and builds a
 * ReplyListAdapter for that uid, with this fragment as its request manager. A
 * DragListviewController takes the adapter and attaches its list into the generic container
 * layout.
 */
package com.du91.mobilegameforum.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.personalcenter.adapter.ReplyListAdapter;

public class UserReplysFragment extends AbsFragment
{
    private ViewGroup containerView;
    private DragListviewController listController;
    private int userId;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container)
    {
        final View contentView = inflater.inflate(R.layout.activity_container_layout, container, false);
        return contentView;
    }

    @Override
    protected final void onViewReady(View contentView)
    {
        final Bundle args = getArguments();
        // With no arguments, userId stays 0, and that is the value the adapter receives.
        if (args != null)
        {
            userId = args.getInt("uid");
        }
        containerView = (ViewGroup) contentView.findViewById(R.id.container);

        // The adapter is fully set up, uid and request manager, before the controller takes it and
        // attaches to the container.
        final ReplyListAdapter adapter = new ReplyListAdapter(getActivity(), userId);
        adapter.setRequestManager(this);

        listController = new DragListviewController(getActivity());
        listController.setLoadAdapter(adapter);

        listController.attachTo(containerView);
    }
}
