/*
 * Rebuilds MultiResolutionImage objects from a Parcel through the MultiResolutionImage
 * constructor, and allocates typed MultiResolutionImage arrays of the requested size.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MultiResolutionImageCreator
    implements Parcelable.Creator {

    MultiResolutionImageCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new MultiResolutionImage(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new MultiResolutionImage[size];
    }
}
