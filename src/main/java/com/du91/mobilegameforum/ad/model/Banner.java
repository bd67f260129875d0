/*
 * Plain model for one navigation banner, filled by BannerListParser.
 */
package com.du91.mobilegameforum.ad.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class Banner extends BaseModel{

    public int openType;
    public String title;
    public String imageUrl;
    public String openUrl;
    public int openApp;

}
