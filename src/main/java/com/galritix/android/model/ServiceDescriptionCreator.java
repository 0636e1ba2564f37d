/*
 * Rebuilds ServiceDescription objects from a Parcel through the ServiceDescription constructor,
 * and allocates typed ServiceDescription arrays of the requested size.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceDescriptionCreator
    implements Parcelable.Creator {

    ServiceDescriptionCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new ServiceDescription(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ServiceDescription[size];
    }
}
