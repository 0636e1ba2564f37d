/*
 * Singleton cache table for User models, holding only the base id, json and updated columns, at
 * table version 1 and so database version 4.
 */
package com.galritix.android.cache;

import com.galritix.android.model.User;

public class UserCache extends ModelCache<User> {

	@Override
	public final String getTableName() {
		return "User";
	}

	private static UserCache instance = null;
	
	public final static UserCache getInstance() {
		synchronized(UserCache.class) {
			if (instance == null) {
				instance = new UserCache();
			}
		}
		
		return instance;
	}

	@Override
	protected final Class<User> getModelClass() {
		return User.class;
	}

	@Override
	protected final int getTableVersion() {
		return 1;
	}
}
