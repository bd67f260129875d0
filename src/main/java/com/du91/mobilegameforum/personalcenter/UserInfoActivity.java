/*
 * Shows another user's profile page. The header holds the avatar, name and uid, with buttons to
 * add a friend, send a private message or send a flower, and three tabs show info, threads and
 * replies, each given the same uid. start passes the uid as a string extra. onCreate parses it,
 * builds the tabs and requests the profile for UserInfoActivityLoadCallback, and showUserInfo
 * fills the header. While no one is logged in, each action button runs the logout launcher with
 * its own listener instead of acting.
 */
package com.du91.mobilegameforum.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.abs.PageInfo;
import com.du91.mobilegameforum.abs.ViewPagerAdapter;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.viewpagerindicator.TabPageIndicator;
import com.du91.mobilegameforum.myfriend.AddFriendActivity;
import com.du91.mobilegameforum.myfriend.ConversationActivity;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;
import com.du91.mobilegameforum.personalcenter.request.ProfileViewsRequest;
import com.du91.mobilegameforum.personalcenter.request.UserInfoRequest;
import com.du91.mobilegameforum.view.AuthorTextView;
import com.du91.mobilegameforum.view.CircleImageView;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserInfoActivity extends AbsFragmentActivity
{
    /**
     * The uid travels as a string, which onCreate turns back into an int with Integer.parseInt.
     */
    public static void start(Context context, int userId)
    {
        ActivityLauncher.launch(context, UserInfoActivity.class, new BasicNameValuePair("uid",
                String.valueOf(userId)));
    }

    CircleImageView avatarView;
    AuthorTextView nameView;
    TextView uidView;

    /**
     * After showUserInfo exactly one of these two is visible, chosen by info.isFriend.
     */
    View addFriendButton, sendMsgButton;
    /**
     * Hidden when the shown profile is the logged-in user's own. Nothing here ever shows it again.
     */
    View functionLayout;
    
    ProgressTip progressTip;
    /**
     * Passed to every tab, to the header request and to each action.
     */
    private int userId;

    private List<PageInfo> tabs = new ArrayList<PageInfo>();

    private ViewPagerAdapter pagerAdapter;

    /**
     * getUid() is cast to int before comparing: a logged-in uid of 1024 hides the actions on
     * profile 1024.
     */
    static void showUserInfo(UserInfoActivity activity, UserProfileParser info)
    {
        if (info.isFriend)
        {
            activity.addFriendButton.setVisibility(View.GONE);
            activity.sendMsgButton.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.addFriendButton.setVisibility(View.VISIBLE);
            activity.sendMsgButton.setVisibility(View.GONE);
        }
        // 查看自己的主页时隐藏操作栏
        if (AccountManager.instance().isLoggedIn()
                && info.uid == (int) AccountManager.instance().getUid())
        {
            activity.functionLayout.setVisibility(View.GONE);
        }
        activity.avatarView.setImageUrl(info.avatarUrl);
        activity.nameView.setAuthorTextFull(info.username, info.vip, info.verify, true, R.color.white);
        activity.uidView.setText(activity.getString(R.string.user_info_uid) + info.uid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_layout);

        StatEvents.logPassEvent(this, "user_info_click");
        
        try
        {
            // A missing or non-numeric extra makes parseInt throw, and the activity is finished.
            // userId keeps its default of 0 for the rest of onCreate.
            userId = Integer.parseInt(getIntent().getStringExtra("uid"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }

        // 头像
        avatarView = (CircleImageView)findViewById(R.id.avatar);
        avatarView.setBorderColor(getResources().getColor(R.color.white));
        avatarView.setImageResource(R.drawable.default_avatar);
        nameView = (AuthorTextView)findViewById(R.id.name);
        uidView = (TextView)findViewById(R.id.uid);

        addFriendButton = findViewById(R.id.friend_add);
        sendMsgButton = findViewById(R.id.friend_send_msg);
        functionLayout = findViewById(R.id.user_info_function);
        
        // Click事件
        setClickListeners(this, R.id.friend_add, R.id.send_flower, R.id.friend_send_msg, R.id.back);

        // The order of adding sets the pager positions: 0 is info, 1 threads and 2 replies. The
        // indicator starts at 0.
        tabs.add(new PageInfo(getString(R.string.user_info), UserInfoFragment.class));
        tabs.add(new PageInfo(getString(R.string.user_info_his_threads), UserThreadsFragment.class));
        tabs.add(new PageInfo(getString(R.string.user_info_his_posts), UserReplysFragment.class));

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPages(tabs);
        // The uid is handed to the adapter as default args, and each tab fragment reads an int
        // "uid" from its arguments in onViewReady.
        Bundle defaultArgs = new Bundle();
        defaultArgs.putInt("uid", userId);
        pagerAdapter.setDefaultArgs(defaultArgs);

        TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager, 0);

        // Created once and shown while the header profile loads.
        if (progressTip == null)
        {
            progressTip = new ProgressTip(this);
        }
        progressTip.show();
        // This header request is separate from the one UserInfoFragment sends for the same uid, so
        // opening the page sends two profile requests.
        final UserInfoRequest request = UserInfoRequest.create(this, userId);
        onNewRequestHandle(request.execute(new UserInfoActivityLoadCallback(this)));
    }

    @Override
    public void onClick(View v)
    {
    	super.onClick(v);
        switch (v.getId())
        {
        case R.id.back:
            finish();
            break;
        case R.id.friend_send_msg: // 发私信
            // Each logged-out branch uses a different listener: Refresh for messages, Login for
            // adding a friend and Logout for flowers.
            if (!AccountManager.instance().isLoggedIn())
            {
                AccountManager.instance().createLogoutLauncher().launch(this, new UserInfoRefreshListener(this));
            }
            else
            {
                startConversation();
            }
            break;
        case R.id.friend_add: // 加为好友
            if (!AccountManager.instance().isLoggedIn())
            {
                AccountManager.instance().createLogoutLauncher().launch(this, new UserInfoLoginListener(this));
            }
            else
            {
                addFriend();
            }
            break;
        case R.id.send_flower:
            if (!AccountManager.instance().isLoggedIn())
            {
                AccountManager.instance().createLogoutLauncher().launch(this, new UserInfoLogoutListener(this));
            }
            else
            {
                sendFlower();
            }
            break;
        }
    }

    final void addFriend()
    {
        AddFriendActivity.start(this, userId);
    }

    /**
     * addFriend, sendFlower and openConversation are package-visible, so other classes in this
     * package can run these actions. The flower goes out as a ProfileViewsRequest for the viewed
     * uid, and SendFlowerResultCallback handles the reply.
     */
    final void sendFlower()
    {
        final ProfileViewsRequest request = ProfileViewsRequest.create(this, userId);
        onNewRequestHandle(request.execute(new SendFlowerResultCallback(this)));
    }

    private void startConversation()
    {
        ConversationActivity.start(UserInfoActivity.this, userId);
    }

    /**
     * Static entry point that lets other classes in the package reach the private
     * startConversation.
     */
    static void openConversation(UserInfoActivity activity)
    {
        activity.startConversation();
    }
}
