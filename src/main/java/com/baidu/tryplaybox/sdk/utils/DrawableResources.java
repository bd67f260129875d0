package com.baidu.tryplaybox.sdk.utils;

/**
 * sdk需要的资源class, drawable.
 * Description:sdk resource file name(drawable)
 */
public final class DrawableResources {

    /**
     * 返回按钮图片
     */
    public static final String RESOURCE_DRAWABLE_ICON_BACK = "sdk_icon_back.png";

    /**
     * 刷新按钮图片
     */
    public static final String RESOURCE_DRAWABLE_ICON_REFRESH = "sdk_icon_refresh.png";

    /**
     * 灰色操作按钮
     */
    public static final String RESOURCE_DRAWABLE_SELECTOR_GRAY_BTN = "sdk_selector_gray_btn";

    /**
     * 红色操作按钮
     */
    public static final String RESOURCE_DRAWABLE_SELECTOR_RED_BTN = "sdk_selector_red_btn";

    /**
     * 蓝色操作按钮
     */
    public static final String RESOURCE_DRAWABLE_SELECTOR_BLUE_BTN = "sdk_selector_blue_btn";

}
