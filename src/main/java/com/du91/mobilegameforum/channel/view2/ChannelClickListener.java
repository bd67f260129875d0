/*
 * Opens the screen that matches an activity's type when its list row is tapped. Type 1 passes the
 * name and url to WebViewActivity.openPageWithLogin. Types 2 to 4 start the turntable, egg and
 * scratch screens, and type 5 calls the turntable's startAlternate; each of these gets the
 * activity id.
 */
package com.du91.mobilegameforum.channel.view2;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.channel.ChannelEggFrenzyActivity;
import com.du91.mobilegameforum.channel.ChannelScratchActivity;
import com.du91.mobilegameforum.channel.ChannelTurntableActivity;
import com.du91.mobilegameforum.channel.model.ChannelItem;
import com.du91.mobilegameforum.common.WebViewActivity;

/**
 * 跳转
 */
final class ChannelClickListener implements View.OnClickListener {

    final ChannelItemHolder holder;
    private Context context;
    /**
     * This is the item from the bind that created this listener; ChannelItemHolder makes a new
     * listener on each bind, so a tap uses the item the row currently shows.
     */
    private ChannelItem item;

    public ChannelClickListener(ChannelItemHolder holder, Context context, ChannelItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (item.type) {
            case 1:
                //静态页面
                WebViewActivity.openPageWithLogin(context, item.name, item.url, "1", true);
                break;
            case 2:
                //大转盘
                ChannelTurntableActivity.start(context, item.id);
                break;
            case 3:
                //砸彩蛋
                ChannelEggFrenzyActivity.start(context, item.id);
                break;
            case 4:
                //刮刮卡
                ChannelScratchActivity.start(context, item.id);
                break;
            case 5:
                ChannelTurntableActivity.startAlternate(context, item.id);
                break;
            // Any other type makes the tap do nothing.
            default:
                break;
        }
    }
}
