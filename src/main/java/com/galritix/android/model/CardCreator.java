/*
 * Parcel factory for Card: it rebuilds a Card through Card's Parcel constructor, or allocates an
 * empty Card array.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CardCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Card(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new Card[size];
	}
	
}
