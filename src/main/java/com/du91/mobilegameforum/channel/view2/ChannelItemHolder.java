/*
 * Builds and fills one activity list row for ChannelListAdapter. createView inflates the layout
 * and caches its child views in fields. bindView fills those views from a ChannelItem and attaches
 * a click listener, and recycleView clears the images and the listener. The cached fields tie each
 * holder to the view it created, so createView must run before bindView or recycleView.
 */
package com.du91.mobilegameforum.channel.view2;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.channel.model.ChannelItem;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.view.ThreeImagesView;

/**
 * 活动列表
 */
public final class ChannelItemHolder implements ViewFactory {

    private View channelLayout;//整行点击
    private ThreeImagesView imageView;//图片
    private TextView titleView;//标题
    private TextView contentView;//参与人数
    private TextView dateView;//活动时间
    private ImageView statusView;//状态

    @Override
    public View createView(Context context) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_channellist_item, null);
        channelLayout = convertView.findViewById(R.id.channel_layout);
        imageView = (ThreeImagesView) convertView.findViewById(R.id.item_layout_imageview);
        imageView.setRatio(2.82f);//设置比例
        titleView = (TextView) convertView.findViewById(R.id.item_layout_title);
        contentView = (TextView) convertView.findViewById(R.id.item_layout_content);
        dateView = (TextView) convertView.findViewById(R.id.item_layout_dateline);
        statusView = (ImageView) convertView.findViewById(R.id.item_status);
        return convertView;
    }

    @Override
    public void bindView(Context context, Object model, View convertView) {
        ChannelItem item = (ChannelItem) model;
        //图片展示
        if (!StringUtils.isEmpty(item.icon)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setSingleImage(item.icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        //标题
        titleView.setText(item.name);
        //内容：静态页面类型不显示参与人数
        if (item.type == 1) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // amount fills the resource's format argument, and the result is parsed as HTML, so
            // markup in the resource can style the count.
            contentView.setText(Html.fromHtml(context.getString(R.string.text_channel_joincount, item.amount)));
        }
        // Both ends are millisecond times from ChannelListParser, joined by a hyphen; a time the
        // server left out was stored as 0 and is still formatted.
        dateView.setText(DateUtils.formatDate(item.startTime) + "-" + DateUtils.formatDate(item.endTime));

        //整行点击
        channelLayout.setOnClickListener(new ChannelClickListener(this, context, item));
    }

    @Override
    public void recycleView(View convertView) {
        imageView.clearImages();
        // Removing the listener stops a recycled row from opening its previous item.
        channelLayout.setOnClickListener(null);
    }
}
