/*
 * Parcel factory for Service: it rebuilds a Service through its Parcel constructor, or allocates
 * an empty Service array.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Service(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new Service[size];
	}
	
}
