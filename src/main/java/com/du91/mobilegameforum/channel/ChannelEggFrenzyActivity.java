/*
 * Opens the egg-smash game of one campaign: onPreInit reads the id, initView hands it to the egg
 * view and requests the campaign page with this activity as callback, and onResult fills the
 * screen. From the reply, the campaign name replaces the title, its rule text fills the rules view
 * and its count becomes the remaining chances.
 */
package com.du91.mobilegameforum.channel;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.channel.parser.ChannelDetailParser;
import com.du91.mobilegameforum.channel.request.ActivityViewRequest;
import com.du91.mobilegameforum.channel.view.EggFrenzyView;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ActivityRulesView;

import org.apache.http.message.BasicNameValuePair;

/**
 * Egg smash of the campaign in the String extra "hdid": EggFrenzyView with the chances the
 * campaign page (sy/hd/view) gives, under the campaign's rules.
 */
public class ChannelEggFrenzyActivity extends AbsTitleActivity implements
        ResponseCallback<ChannelDetailParser> {

    private int activityId;
    private EggFrenzyView eggView;
    private ActivityRulesView rulesView;

    public static void start(Context context, int activityId) {
        // The id travels as a string extra, which onPreInit turns back with Integer.parseInt; that
        // throws NumberFormatException if the extra is absent or not a number.
        ActivityLauncher.launch(context, ChannelEggFrenzyActivity.class,
                new BasicNameValuePair("hdid", String.valueOf(activityId)));
    }

    @Override
    protected void onPreInit() {
        activityId = Integer.parseInt(getIntent().getStringExtra("hdid"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_channel_eggfrenzy;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_channel_eggfrenzy);
    }

    @Override
    protected void initView(View content) {
        eggView = (EggFrenzyView) content.findViewById(R.id.egg_frenzy_view);
        rulesView = (ActivityRulesView) content.findViewById(R.id.egg_rules);
        eggView.setActivityId(activityId);
        onNewRequestHandle(ActivityViewRequest.create(this, activityId).execute(this));
    }

    /**
     * The campaign page: an error closes the screen, as on the lucky wheel.
     */
    @Override
    public void onResult(int statusCode, Response<ChannelDetailParser> response) {
        // Finishing and returning here means the lines below read response.body only for a reply
        // without an error.
        if (AuthProtocol.showErrorToast(this, statusCode, response, R.string.load_failed)) {
            finish();
            return;
        }
        ChannelDetailParser detail = response.body;
        setTitleText(detail.name);
        rulesView.setRulesText(detail.rule);
        // The egg view already has its campaign id from initView; this sets only how many smashes
        // remain.
        eggView.setRemainingCount(detail.count);
    }
}
