/*
 * Kinds of home items; each constant's ordinal follows declaration order.
 */
package com.du91.mobilegameforum.home;

public enum HomeItemType {
    Thread, Shop, Gift, Web, Info, Download, Event, Browser, GameGift, GameInfo, OtherBrowser;
}
