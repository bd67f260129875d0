/*
 * Per-page record for VerticalViewPager that holds an adapter item with its position, offsets and
 * size factor.
 */
package com.du91.mobilegameforum.view;

final class PagerItemInfo
{
    /**
     * 视图项
     */
    Object item;

    /**
     * 数据适配器的位置
     */
    int position;

    boolean scrolling;

    /**
     * 偏移量
     */
    float offset;

    /**
     * 视图项所占ViewPager的比例
     */
    float widthFactor;

    /**
     * 视图项的额外偏移
     */
    float extraOffset;
}
