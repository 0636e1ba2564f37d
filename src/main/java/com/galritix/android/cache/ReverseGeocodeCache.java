/*
 * Singleton cache table RevGeoCache for ReverseGeocode models. It uses only the base id, json and
 * updated columns and creates no extra indexes.
 */
package com.galritix.android.cache;

import com.galritix.android.model.ReverseGeocode;

public final class ReverseGeocodeCache extends ModelCache<ReverseGeocode> {

	@Override
	public final String getTableName() {
		return "RevGeoCache";
	}

	private static ReverseGeocodeCache instance = null;
	private ReverseGeocodeCache() {}
	
	public final static ReverseGeocodeCache getInstance() {
		synchronized(CardSummaryCache.class) {
			if (instance == null) {
				instance = new ReverseGeocodeCache();
			}
		}
		
		return instance;
	}

	@Override
	protected final Class<ReverseGeocode> getModelClass() {
		return ReverseGeocode.class;
	}

	@Override
	protected final int getTableVersion() {
		// Gives database version 3 + 1 = 4 through ModelCache.getVersion.
		return 1;
	}
}
