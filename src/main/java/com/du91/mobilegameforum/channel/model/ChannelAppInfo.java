package com.du91.mobilegameforum.channel.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * 游戏基本信息
 */
public final class ChannelAppInfo extends BaseModel {
    /**
     * Filled from hd_app; packageName comes from the pagename key.
     */
    public String packageName;//包名
    public String versionCode;//版本
    public String icon;//icon
    public String appName;//游戏名字
    public String appInfo;//描述
    public String url;//地址
}
