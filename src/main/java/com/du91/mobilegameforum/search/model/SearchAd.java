/*
 * Plain data holder for one search advertisement, filled field by field by SearchAdParser.
 */
package com.du91.mobilegameforum.search.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class SearchAd extends BaseModel {
    public String subject;
    public int adType;
    public String imageUrl;
    public String linkUrl;
    public int adId;
}
