/*
 * Rebuilds Address objects from a Parcel by passing the parcel to the Address constructor, and
 * allocates typed Address arrays on request.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressCreator
    implements Parcelable.Creator {

    AddressCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new Address(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new Address[size];
    }
}
