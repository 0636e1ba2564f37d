/*
 * Pairs one user's info with the list of cards they own. The object is mapped from "user" and
 * "cards" and stored through the UserCache singleton. Identity and equality come entirely from the
 * nested UserInfo. toCardPairs flattens the structure into one UserCardPair per card.
 */
package com.galritix.android.model;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;
import com.galritix.android.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户模型，就是包括用户信息和自己在的列表
 */
@TypeHint
public class User implements Storable {

	private UserInfo userInfo;
	
	private List<Card> cards;

	@Property(name="user")
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Property
	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}
	
	@Override
	public String getId() {
		// Needs userInfo to be set; the id is the one held by UserInfo.
		return userInfo.getId();
	}
	
	@Override
	public final void save(SQLiteDatabase db) {
		UserCache.getInstance().save(this, db);
	}
	
	@Override
	public boolean equals(Object o) {
		// Anything that is not a User falls back to Object.equals, which is false here; two Users
		// match when their UserInfo ids match, whatever their cards.
		if (o == null || !(o instanceof User))
			return super.equals(o);
		return userInfo.equals(((User) o).userInfo);
	}
	
	// Implements Storable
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
	
	/**
	 * 转换用户信息和名片信息列表。
	 * @return 循环配对表
	 */
	public final List<UserCardPair> toCardPairs() {
		// Every pair shares the same UserInfo instance, e.g. 3 cards give 3 pairs pointing to one
		// UserInfo; cards must not be null.
		ArrayList<UserCardPair> resultPairs = new ArrayList<UserCardPair>();
		for (Card card : cards)
			resultPairs.add(new UserCardPair(userInfo, card));
		return resultPairs;
	}
	
}
