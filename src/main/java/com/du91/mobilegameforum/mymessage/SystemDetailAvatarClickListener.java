package com.du91.mobilegameforum.mymessage;

import android.view.View;

import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class SystemDetailAvatarClickListener implements View.OnClickListener {
    final MyMessageSystemDetailActivity activity;

    SystemDetailAvatarClickListener(MyMessageSystemDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        UserInfoActivity.start(activity, activity.userId);
    }
}
