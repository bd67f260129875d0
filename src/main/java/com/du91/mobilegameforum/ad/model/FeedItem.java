/*
 * Feed entry model. parseJson fills it from a JSON object and maps the numeric type code to a
 * HomeItemType. When an abouts object is present, it also builds a FeedGameExtra of game details.
 * typeToCode turns a type back into its code, and compareTo orders items by displayOrder,
 * ascending.
 */
package com.du91.mobilegameforum.ad.model;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.home.HomeItemType;

import org.json.JSONObject;

public final class FeedItem extends BaseModel implements Comparable {

    public int itemId;
    public HomeItemType type;
    public String author;
    public String avatar;
    public String image;
    public String subject;
    public String info;
    public String url;
    public String pinUrl;
    public String clickPingUrl;
    public long timestamp;
    public int displayOrder;
    public FeedGameExtra detail;

    public final void parseJson(final JSONObject item) {
        itemId = item.optInt("id");
        // Codes 1 to 11 map one-to-one to types. Any other code, including a missing type that
        // reads as 0, falls back to Web, which typeToCode then turns into 4.
        switch (item.optInt("type")) {
            case 1:
                type = HomeItemType.Thread;
                break;
            case 2:
                type = HomeItemType.Shop;
                break;
            case 3:
                type = HomeItemType.Gift;
                break;
            case 4:
                type = HomeItemType.Web;
                break;
            case 5:
                type = HomeItemType.Info;
                break;
            case 6:
                type = HomeItemType.Download;
                break;
            case 7:
                type = HomeItemType.Event;
                break;
            case 8:
                type = HomeItemType.Browser;
                break;
            case 9:
                type = HomeItemType.GameGift;
                break;
            case 10:
                type = HomeItemType.GameInfo;
                break;
            case 11:
                type = HomeItemType.OtherBrowser;
                break;
            default:
                type = HomeItemType.Web;
                break;
        }

        author = item.optString("author");
        avatar = item.optString("avatar");
        image = item.optString("img");
        subject = item.optString("subject");
        info = item.optString("info");
        url = item.optString("url");
        // Shifts the display value down by one, so display 3 becomes 2. A missing value gives -1,
        // which sorts ahead of any item that has a display value of 1 or more.
        displayOrder = item.optInt("display", 0) - 1;
        // dateline is in seconds; 1500 becomes 1500000 ms, and a missing value stays 0.
        timestamp = item.optLong("dateline", 0) * 1000;
        pinUrl = item.optString("pinurl");
        clickPingUrl = item.optString("clickpingurl");
        try {
            final JSONObject aboutObj = item.optJSONObject("abouts");
            // detail stays null when abouts is absent, so callers must check it before use.
            if (aboutObj != null) {
                detail = new FeedGameExtra();
                detail.total = aboutObj.optInt("total", 0);
                detail.conditionType = aboutObj.optInt("extcredits1", 0);
                detail.conditionValue = aboutObj.optInt("extcredits2", 0);
                detail.obtained = aboutObj.optInt("sendnum", 0);
                detail.downloadCount = aboutObj.optInt("downnum", 0);
                detail.obtainMode = aboutObj.optInt("status", 0);
                detail.size = aboutObj.optString("size");
                detail.typeName = aboutObj.optString("gametype");
                detail.version = aboutObj.optString("version");
                // Start and end times are also converted from seconds to milliseconds.
                detail.startTime = aboutObj.optLong("startime") * 1000;
                detail.endTime = aboutObj.optLong("endtime") * 1000;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int typeToCode(HomeItemType type) {
        // Inverse of the switch in parseJson. Null or any unlisted type returns 0, a code that
        // parseJson would read back as Web.
        int r = 0;
        if ( HomeItemType.Thread == type) {
            r =  1;
        } else if (HomeItemType.Shop == type) {
            r =  2;
        } else if (HomeItemType.Gift == type) {
            r =  3;
        } else if (HomeItemType.Web == type) {
            r =  4;
        } else if (HomeItemType.Info == type) {
            r =  5;
        } else if (HomeItemType.Download == type) {
            r =  6;
        } else if (HomeItemType.Event == type) {
            r =  7;
        } else if (HomeItemType.Browser == type) {
            r =  8;
        } else if (HomeItemType.GameGift == type) {
            r =  9;
        } else if (HomeItemType.GameInfo == type) {
            r =  10;
        } else if (HomeItemType.OtherBrowser == type) {
            r = 11;
        }
        return r;
    }

    @Override
    public final int compareTo(Object another) {
        FeedItem itemAnother = (FeedItem)another;
        // Sorts ascending by displayOrder: an item at 1 against one at 3 gives -2, so it comes
        // first. An argument that is not a FeedItem throws ClassCastException.
        return this.displayOrder - itemAnother.displayOrder;
    }
}
