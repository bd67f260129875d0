/*
 * Creator callbacks that rebuild VerticalViewPager.SavedState from a parcel using the given class
 * loader, and that allocate typed arrays of it.
 */
package com.du91.mobilegameforum.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks
{

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader)
    {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new VerticalViewPager.SavedState[size];
    }
}
