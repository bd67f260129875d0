/*
 * Rebuilds a LoadRecommendInfo from a Parcel by reading back the four strings that writeToParcel
 * wrote.
 */
package com.du91.mobilegameforum.loadrecommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LoadRecommendInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel source) {
        LoadRecommendInfo info = new LoadRecommendInfo();
        // Reads run in the same order as the writes, and Parcel.readString returns null for a null
        // that was written.
        info.setTitle(source.readString());
        info.setIconUrl(source.readString());
        info.setTag(source.readString());
        info.setLinkUrl(source.readString());

        return info;
    }

    @Override
    public final Object[] newArray(final int size) {
        return new LoadRecommendInfo[size];
    }
}
