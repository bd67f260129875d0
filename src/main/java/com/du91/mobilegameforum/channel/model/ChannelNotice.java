/*
 * Plain holder for a notice's title, content and time value.
 */
package com.du91.mobilegameforum.channel.model;

public final class ChannelNotice {

    public String title;//内容标题
    public String content;//内容
    public long time;//时间
}
