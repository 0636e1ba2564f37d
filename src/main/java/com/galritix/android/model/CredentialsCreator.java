/*
 * Parcel factory for ServiceCredentials: it rebuilds one through its Parcel constructor, or
 * allocates an empty ServiceCredentials array.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CredentialsCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new ServiceCredentials(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ServiceCredentials[size];
	}
	
}
