/*
 * Counters shown on a user's profile, bound to "cards_shared", "all_contacts" and
 * "todays_contacts". All three are kept as strings, exactly as mapped, with no numeric parsing.
 */
package com.galritix.android.model;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;

/**
 * 用户统计模型
 */
@TypeHint
public class UserStats {

	/**
	 * Total cards shared, read from "cards_shared" as text.
	 */
	private String cardsSharedTotal;
	
	private String contactsTotal;
	
	/**
	 * Today's new contacts, read from "todays_contacts".
	 */
	private String contactsToday;

	@Property(name="cards_shared")
	public String getCardsSharedTotal() {
		return cardsSharedTotal;
	}

	public void setCardsSharedTotal(String cardsSharedTotal) {
		this.cardsSharedTotal = cardsSharedTotal;
	}
	
	@Property(name="all_contacts")
	public String getContactsTotal() {
		return contactsTotal;
	}

	public void setContactsTotal(String contactsTotal) {
		this.contactsTotal = contactsTotal;
	}

	@Property(name="todays_contacts")
	public String getContactsToday() {
		return contactsToday;
	}

	public void setContactsToday(String contactsToday) {
		this.contactsToday = contactsToday;
	}
	
}
