/*
 * Couples a UserInfo with one of that user's cards so both can move together, e.g. through a
 * Parcel. Identity and equality come from the card alone, so two pairs with the same card match
 * even if their user info differs.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户和名片模型
 */
public final class UserCardPair implements Parcelable, Identifiable {

	/**
	 * Public and mutable: callers read and replace both fields directly.
	 */
	public UserInfo userInfo;
	
	public Card card;

	public UserCardPair(UserInfo userInfo, Card card) {
		this.userInfo = userInfo;
		this.card = card;
	}

	@Override
	public final String getId() {
		// The pair's id is the card's id, so card must be non-null.
		return card.getId();
	}
	
	/**
	 * 基于card进行相等比较
	 */
	@Override
	public final boolean equals(Object o) {
		// Non-pairs fall back to Object.equals; otherwise the result is whatever Card.equals
		// decides.
		if (o == null || !(o instanceof UserCardPair))
			return super.equals(o);
		UserCardPair other = (UserCardPair)o;
        return card.equals(other.card);
	}
	
	/**
	 * 用于Parcelable 生成器
	 */
	public static final Parcelable.Creator<UserCardPair> CREATOR = new UserCardPairCreator();

	/**
	 * Parcelable构造函数
	 * 
	 * @param in
	 *            包含序列化的参数
	 */
	public UserCardPair(Parcel in) {
		// Reads userInfo then card, the order writeToParcel writes them; each may come back null
		// if it was written as null.
		userInfo = in.readParcelable(User.class.getClassLoader());
		card = in.readParcelable(Card.class.getClassLoader());
	}

	/**
	 * 描述Parcelable对象内容。
	 */
	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Parcelable方法，将对象写入一个parcel。
	 */
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(userInfo, flags);
		dest.writeParcelable(card, flags);
	}

}
