/*
 * Rebuilds UserCardPair objects from a Parcel through the UserCardPair constructor, and allocates
 * typed UserCardPair arrays of the requested size.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCardPairCreator
    implements Parcelable.Creator {

    UserCardPairCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new UserCardPair(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new UserCardPair[size];
    }
}
