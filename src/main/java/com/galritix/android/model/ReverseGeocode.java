/*
 * Result of turning coordinates into a readable address: an id and a formatted address string.
 * Like the other Storable models it records a last-update time, and save delegates to the
 * ReverseGeocodeCache singleton. lastUpdate is not a mapped property.
 */
package com.galritix.android.model;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;
import com.galritix.android.cache.ReverseGeocodeCache;

/**
 * 逆向搜索，将经纬度转换成具体地址显示模型
 */
@TypeHint
public class ReverseGeocode implements Storable {

	private String id;
	
	private String formattedAddress;

	@Override
	@Property
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Property
	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}
	
	private Long lastUpdate;
	
	@Override
	public Long getLastUpdate() {
		return lastUpdate;
	}

	@Override
	public void setLastUpdate(Long time) {
		lastUpdate = time;
	}
	
	@Override
	public final void save(SQLiteDatabase db) {
		// Persistence is left to ReverseGeocodeCache, which receives this object and the caller's
		// database.
		ReverseGeocodeCache.getInstance().save(this, db);
	}
	
}
