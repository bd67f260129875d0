/*
 * Plain record of one claimed gift; ChannelDetailParser fills it and stores logTime in
 * milliseconds.
 */
package com.du91.mobilegameforum.channel.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * 领取记录
 */
public final class ChannelLog extends BaseModel {
    public String logName;//礼品名字
    public String logInfo;//礼品说明
    public long logTime;//领取时间
}
