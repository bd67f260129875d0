package com.du91.mobilegameforum.mymessage;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

import org.apache.http.message.BasicNameValuePair;

public class MyMessageSystemDetailActivity extends AbsTitleActivity {
    public static void start(Context context, int userId, String messageTime, String avatarUrl,
            String messageContent) {
        ActivityLauncher.launch(context, MyMessageSystemDetailActivity.class,
                new BasicNameValuePair("uid", String.valueOf(userId)), new BasicNameValuePair(
                        "message_time", messageTime), new BasicNameValuePair("avatar", avatarUrl),
                new BasicNameValuePair("message", messageContent));
    }

    private String messageTime;
    private String avatarUrl;
    private String messageContent;
    private TextView timeView;
    private SmartImageView avatarView;
    private TextView messageView;
    int userId;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_mymessage_systemdetail_layout;
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_mymessage_system);
    }

    @Override
    protected final void onPreInit() {
        super.onPreInit();
        final Intent intent = getIntent();
        if (intent != null) {
            String userIdStr = intent.getStringExtra("uid");
            try {
                userId = Integer.parseInt(userIdStr);
            } catch (Exception e) {
            }
            messageTime = intent.getStringExtra("message_time");
            avatarUrl = intent.getStringExtra("avatar");
            messageContent = intent.getStringExtra("message");
        }
    }

    @Override
    protected final void initView(View contentView) {
        timeView = (TextView) contentView.findViewById(R.id.message_time);
        avatarView = (SmartImageView) contentView.findViewById(R.id.sender_avatar);
        messageView = (TextView) contentView.findViewById(R.id.received_message);
        timeView.setText(messageTime);
        messageView.setText(Html.fromHtml(messageContent));
        // A positive sender id means a user message; otherwise it comes from the system
        if (userId > 0) {
            if (!(StringUtils.isEmpty(avatarUrl))) {
                avatarView.setImageUrl(avatarUrl);
            } else {
                avatarView.setImageResource(R.drawable.iconloading);
            }
            avatarView.setOnClickListener(new SystemDetailAvatarClickListener(this));
        } else {
            avatarView.setImageResource(R.drawable.ico_system_message);
        }
    }
}
