/*
 * Rebuilds UserInfo objects from a Parcel by passing the parcel to the UserInfo constructor, and
 * allocates typed UserInfo arrays on request.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator
    implements Parcelable.Creator {

    UserInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new UserInfo(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new UserInfo[size];
    }
}
