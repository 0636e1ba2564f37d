/*
 * Country record with id, name and flag images that is mapped from remote data and saved through
 * the CountryCache singleton. lastUpdate satisfies Storable but has no @Property, so the mapper
 * leaves it alone.
 */
package com.galritix.android.model;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;
import com.galritix.android.cache.CountryCache;

/**
 * 国家模型
 */
@TypeHint
public class Country implements Storable {

	private String id;
	
	private String name;
	
	private MultiResolutionImage flag;

	@Override
	@Property
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Property
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Flag images are bound to the key "pictures" as a MultiResolutionImage.
	 */
	@Property(name="pictures")
	public MultiResolutionImage getFlag() {
		return flag;
	}

	public void setFlag(MultiResolutionImage flag) {
		this.flag = flag;
	}
	
	private Long lastUpdate;
	
	/**
	 * Not annotated, so only code that calls setLastUpdate sets this value.
	 */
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
		// Storage is handled by CountryCache using the caller's database.
		CountryCache.getInstance().save(this, db);
	}
	
}
