/*
 * Parcelable creator for the nested MultiResolutionImage.ImageResolution type. It passes the
 * Parcel to that type's constructor and allocates typed arrays of the requested size.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageResolutionCreator
    implements Parcelable.Creator {

    ImageResolutionCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new MultiResolutionImage.ImageResolution(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new MultiResolutionImage.ImageResolution[size];
    }
}
