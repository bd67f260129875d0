/*
 * Plain data record with public fields for a recommended entry's category, texts, sort order,
 * link, start and end times, image, summary and enabled flag, and no behaviour of its own.
 */
package com.du91.mobilegameforum.loadrecommend.entity;

import com.du91.mobilegameforum.abs.BaseModel;

public final class LoadRecommendItem extends BaseModel {

    public int categoryId;

    public String title;

    public String subtitle;

    public int sort;

    public String url;

    public long startTime;

    public long endTime;

    public String imageUrl;

    public String summary;

    public boolean enabled;
}
