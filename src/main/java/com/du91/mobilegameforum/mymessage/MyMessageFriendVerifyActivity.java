package com.du91.mobilegameforum.mymessage;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleLoadingActivity;
import com.du91.mobilegameforum.account.request.FriendPassAction;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.myfriend.request.DeleteFriendRequest;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.personalcenter.UserInfoActivity;
import com.du91.mobilegameforum.personalcenter.request.UserInfoRequest;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;
import com.du91.mobilegameforum.view.ProgressTip;

import org.apache.http.message.BasicNameValuePair;

public class MyMessageFriendVerifyActivity extends AbsTitleLoadingActivity implements
        ResponseCallback<UserProfileParser> {
    public static void start(Context context, int pmId, int userId, String message) {
        ActivityLauncher.launch(context, MyMessageFriendVerifyActivity.class, new BasicNameValuePair(
                "plid", String.valueOf(pmId)), new BasicNameValuePair("uid",
                String.valueOf(userId)), new BasicNameValuePair("message", message));
    }

    private int requestId;
    private int userId;
    private String message;
    private SmartImageView iconView;
    private TextView titleView3;
    private TextView introView;
    private TextView contentView;
    ProgressTip progressTip;
    UserProfileParser userInfo;

    @Override
    protected final int getContentLayoutId() {
        return R.layout.activity_friend_verify_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_mymessage_friend);
    }

    @Override
    protected final void onPreInit() {
        super.onPreInit();
        final Intent intent = getIntent();
        if (intent != null) {
            String messageIdStr = intent.getStringExtra("plid");
            try {
                requestId = Integer.parseInt(messageIdStr);
            } catch (Exception e) {
            }
            String userIdStr = intent.getStringExtra("uid");
            try {
                userId = Integer.parseInt(userIdStr);
            } catch (Exception e) {
            }
            message = intent.getStringExtra("message");
        }
    }

    @Override
    protected final void initData() {
        showLoading();
        UserInfoRequest request = UserInfoRequest.create(this, userId);
        request.disableRetry();
        onNewRequestHandle(request.execute(this));
    }

    @Override
    public final void onResult(int taskId, Response<UserProfileParser> response) {
        if (!(AuthProtocol.showError(loadingView, taskId, response, R.string.error_net))) {
            UserProfileParser userProfileParser = response.body;
            userInfo = userProfileParser;
            if (!(StringUtils.isEmpty(userProfileParser.avatarUrl))) {
                iconView.setImageUrl(userInfo.avatarUrl);
            } else {
                iconView.setImageResource(R.drawable.iconloading);
            }
            String nickname = userInfo.nickname;
            titleView3.setText(nickname);
            String bio = userInfo.bio;
            introView.setText(bio);
            contentView.setText(Html.fromHtml(message));
            hideLoading();
        }
    }

    @Override
    protected final void onViewInflated(View bodyView) {
        progressTip = new ProgressTip(this);
        iconView = (SmartImageView) bodyView.findViewById(R.id.friend_verify_icon);
        titleView3 = (TextView) bodyView.findViewById(R.id.friend_verify_title);
        introView = (TextView) bodyView.findViewById(R.id.friend_verify_intro);
        contentView = (TextView) bodyView.findViewById(R.id.friend_verify_content);
        setClickListeners(bodyView, new int[] { R.id.friend_verify_layout });
        setClickListeners(bodyView, new int[] { R.id.friend_verify_cancel });
        setClickListeners(bodyView, new int[] { R.id.friend_verify_pass });
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.friend_verify_cancel:
            progressTip.show();
            DeleteFriendRequest request1 = DeleteFriendRequest.create(this, userId, requestId);
            request1.disableRetry();
            request1.execute(new RefuseVerifyCallback(this));
            break;

        case R.id.friend_verify_pass:

            progressTip.show();
            FriendPassAction request2 = FriendPassAction.create(this, userId, requestId, "");
            request2.disableRetry();
            request2.execute(new PassVerifyCallback(this));
            break;
        case R.id.friend_verify_layout:
            if (userId > 0) {
                UserInfoActivity.start(this, userId);
            }
        }
    }
}
