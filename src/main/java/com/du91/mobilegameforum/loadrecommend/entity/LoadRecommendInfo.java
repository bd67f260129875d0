/*
 * A Parcelable value object holding four strings, filled by fromItem or by setters. equals and
 * hashCode compare all four fields by value. writeToParcel writes them in a fixed order, and
 * LoadRecommendInfoCreator, exposed as CREATOR, reads them back in that same order.
 */
package com.du91.mobilegameforum.loadrecommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.du91.mobilegameforum.loadrecommend.response.RecommendResponse;

public class LoadRecommendInfo implements Parcelable {

    private String title;

    private String iconUrl;

    private String tag;

    private String linkUrl;


    /**
     * Copies the four shared fields from a response item; item must be non-null. The background
     * image is kept as title, the floating image as iconUrl, its link as tag and the app download
     * address as linkUrl (the RecommendManager getters read them so).
     */
    public static LoadRecommendInfo fromItem(RecommendResponse item) {
        LoadRecommendInfo info = new LoadRecommendInfo();
        info.title = item.bgImg;
        info.iconUrl = item.suspendImg;
        info.tag = item.suspendUrl;
        info.linkUrl = item.appDownUrl;

        return info;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getLinkUrl() {
        return linkUrl;
    }

    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when it unparcels the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<LoadRecommendInfo> CREATOR
            = new LoadRecommendInfoCreator();

    @Override
    public boolean equals(final Object o) {
        // Every field is compared with same(), which treats nulls as equal. Two instances whose
        // four fields are all null are therefore equal.
        return o instanceof LoadRecommendInfo
                && same(title, ((LoadRecommendInfo)o).title)
                && same(iconUrl, ((LoadRecommendInfo)o).iconUrl)
                && same(tag, ((LoadRecommendInfo)o).tag)
                && same(linkUrl, ((LoadRecommendInfo)o).linkUrl);
    }

    /**
     * null matches only null, so same(null, "") is false and same("a", "a") is true.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, in the same order, so equal objects
        // get equal hashes. A null field contributes 0.
        return Arrays.hashCode(new Object[] {title, iconUrl, tag, linkUrl});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, iconUrl, tag, linkUrl must match the read order in
        // LoadRecommendInfoCreator. Reordering only one side would silently swap values between
        // fields.
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(tag);
        dest.writeString(linkUrl);
    }
}
