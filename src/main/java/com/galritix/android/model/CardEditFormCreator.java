/*
 * Rebuilds CardEditForm objects from a Parcel by passing the parcel to the CardEditForm
 * constructor, and allocates typed CardEditForm arrays on request.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CardEditFormCreator
    implements Parcelable.Creator {

    CardEditFormCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new CardEditForm(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new CardEditForm[size];
    }
}
