/*
 * Parcel factory for LatLon: it rebuilds a LatLon through its Parcel constructor, or allocates an
 * empty LatLon array.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LatLonCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new LatLon(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new LatLon[size];
	}
	
}
