package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CardEditForm objects from a Parcel for the Parcelable framework.
 */
final class CardEditFormCreator
    implements Parcelable.Creator {

    CardEditFormCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel p)
    {
        return new CardEditForm(p);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of the requested size with every slot null.
        return ((new CardEditForm[i]));
    }
}
