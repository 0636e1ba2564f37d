package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds UserInfo objects from a Parcel for the Parcelable framework.
 */
final class UserInfoCreator
    implements Parcelable.Creator {

    UserInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel p)
    {
        return new UserInfo(p);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Returns an array of the requested size, all slots null.
        return ((new UserInfo[i]));
    }
}
