/*
 * Parcel factory for Company: it rebuilds a Company from its Parcel constructor, or allocates an
 * empty Company array.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CompanyCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Company(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new Company[size];
	}
	
}
