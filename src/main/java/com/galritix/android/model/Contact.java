/*
 * Small contact summary (id, image URL, full name) that is mapped through @Property getters and
 * stored as a Storable. save hands the whole object to the CardSummaryCache singleton together
 * with the caller's database, so persistence rules live in that cache.
 */
package com.galritix.android.model;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;
import com.galritix.android.cache.CardSummaryCache;

/**
 * 联系人模型
 */
@TypeHint
public class Contact implements Storable {

	private String id;
	
	private String smallPictureUrl;
	
	private String fullname;

	@Override
	@Property
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The small picture URL is bound to the key "image".
	 */
	@Property(name="image")
	public String getSmallPictureUrl() {
		return smallPictureUrl;
	}

	public void setSmallPictureUrl(String smallPictureUrl) {
		this.smallPictureUrl = smallPictureUrl;
	}

	@Property
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	
	@Override
	public final void save(SQLiteDatabase db) {
		// Delegates storage to the shared cache instance; the caller supplies and owns the open
		// database.
		CardSummaryCache.getInstance().save(this, db);
	}
	
	// 实现Storable接口
	private Long lastUpdate;

	@Override
	@Property
	public Long getLastUpdate() {
		return lastUpdate;
	}

	@Override
	public void setLastUpdate(Long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
