/*
 * Info tab of a user's profile page. onViewReady reads the uid from the arguments and requests
 * that user's profile for UserInfoFragmentLoadCallback. showUserInfo then fills the level, flower,
 * thread and post counts and adds one clickable icon for each forum in the profile.
 */
package com.du91.mobilegameforum.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.personalcenter.model.ForumItem;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;
import com.du91.mobilegameforum.personalcenter.request.UserInfoRequest;

import java.util.List;

public class UserInfoFragment extends AbsFragment
{
    private int userId;

    TextView levelView;
    TextView flowerView;
    TextView threadsView;
    TextView postsView;

    LinearLayout gamesSectionLayout, gamesContainer;

    /**
     * Values set before a NullPointerException stay on screen. For example, a null forums list
     * still leaves the four counts filled in.
     */
    static void showUserInfo(UserInfoFragment fragment, UserProfileParser info)
    {
        try
        {
            fragment.levelView.setText(info.levelName);
            fragment.flowerView.setText(String.valueOf(info.views));
            fragment.threadsView.setText(String.valueOf(info.threads));
            fragment.postsView.setText(String.valueOf(info.posts));
            List<ForumItem> games = info.forums;
            // With an empty list, the section keeps whatever visibility the layout gives it. Icons
            // are appended to gamesContainer, which is not cleared first.
            if (games.size() > 0)
            {
                fragment.gamesSectionLayout.setVisibility(View.VISIBLE);
                for (ForumItem game : games)
                {
                    SmartImageView iconView = (SmartImageView) fragment.getActivity().getLayoutInflater()
                            .inflate(R.layout.view_game_icon_image, null);
                    iconView.setImageUrl(game.image);
                    // Each icon gets its own listener, which holds that game's fid.
                    iconView.setOnClickListener(new ForumInfoClickListener(fragment, game.fid));
                    fragment.gamesContainer.addView(iconView);
                }
            }
        }
        catch (NullPointerException e)
        {
            // 数据缺失或界面已销毁时忽略
        }
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container)
    {
        final View contentView = inflater.inflate(R.layout.fragment_user_info_layout, container, false);
        return contentView;
    }

    @Override
    protected final void onViewReady(View contentView)
    {
        final Bundle args = getArguments();
        // With no arguments, userId stays 0 and the profile request is made for uid 0.
        if (args != null)
        {
            userId = args.getInt("uid");
        }

        // 用户等级，鲜花，主题数，回复数
        levelView = (TextView) contentView.findViewById(R.id.user_info_level);
        flowerView = (TextView) contentView.findViewById(R.id.user_info_flower);
        threadsView = (TextView) contentView.findViewById(R.id.user_info_threads);
        postsView = (TextView) contentView.findViewById(R.id.user_info_posts);

        gamesSectionLayout = (LinearLayout) contentView.findViewById(R.id.user_info_playing_games_layout);
        gamesContainer = (LinearLayout) contentView.findViewById(R.id.user_info_playing_games);
        
        final UserInfoRequest request = UserInfoRequest.create(getActivity(), userId);
        onNewRequestHandle(request.execute(new UserInfoFragmentLoadCallback(this)));
    }
}
