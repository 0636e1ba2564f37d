/*
 * Rebuilds OAuthToken objects from parcels for its CREATOR field, reading fields in the order
 * writeToParcel writes them.
 */
package com.galritix.android.auth;

import android.os.Parcel;
import android.os.Parcelable;

final class OAuthTokenCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new OAuthToken(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OAuthToken[size];
    }
}
