/*
 * Profile data for a user, filled by the mapper: names, picture, meeting location from "geo",
 * notes from "note", stats and an ISO timestamp string. Equality uses only the id. The Parcel form
 * carries everything except stats and timestamp. getTimestampDate turns the stored timestamp text
 * into a Date through DateUtils.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;
import com.galritix.android.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 用户信息模型
 */
@TypeHint
public class UserInfo implements Parcelable, Identifiable {

	/**
	 * Starts as an empty string so equals can call id.equals on a freshly built instance.
	 */
	private String id = "";
	
	private String firstname;

	private String lastname;

	private String username;
	
	private String fullname;
	
	private MultiResolutionImage picture;
	
	/**
	 * Where the contact was met, bound to "geo" and marked hasDefault.
	 */
	private LatLon meetingLocation;
	
	private String notes;
	
	/**
	 * Never parcelled, so a copy rebuilt from a Parcel has no stats.
	 */
	private UserStats stats;

	/**
	 * ISO date text, parsed only on demand by getTimestampDate; it is also not parcelled.
	 */
	private String timestamp;
	
	@Override
	@Property
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	@Property
	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	@Property
	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	@Property
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return 组合好的用户全名。
	 */
	@Property
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	@Property
	public MultiResolutionImage getPicture() {
		return picture;
	}

	public void setPicture(MultiResolutionImage picture) {
		this.picture = picture;
	}

	@Property(name="geo", hasDefault=true)
	public LatLon getMeetingLocation() {
		return meetingLocation;
	}

	public void setMeetingLocation(LatLon meetingLocation) {
		this.meetingLocation = meetingLocation;
	}

	@Property(name="note")
	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	@Property
	public UserStats getStats() {
		return stats;
	}

	public void setStats(UserStats stats) {
		this.stats = stats;
	}
	
	@Property(hasDefault=true)
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * @return 时间戳字符串被转换成日期
	 * @throws ParseException
	 */
	public Date getTimestampDate() throws ParseException {
		// Parsing happens on every call and can throw ParseException for text DateUtils cannot
		// read.
		return DateUtils.parseIsoDate(timestamp);
	}
	
	public UserInfo() {
	}
	
	@Override
	public boolean equals(Object o) {
		// Two UserInfo objects with the same id are equal even if every other field differs.
		if (o == null || !(o instanceof UserInfo))
			return false;
		return id.equals(((UserInfo) o).id);
	}
	
	/**
	 * 用于Parcelable 生成器
	 */
	public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

	/**
	 * Parcelable构造函数
	 * 
	 * @param in
	 *            包含序列化的用户参数
	 */
	public UserInfo(Parcel in) {
		// 没有使stats和timestamp parcel化
		id = in.readString();
		// Each read follows the write order in writeToParcel; stats and timestamp stay null after
		// unparcelling.
		firstname = in.readString();
		lastname = in.readString();
		username = in.readString();
		fullname = in.readString();
		// The nested picture and location are read with their own class loaders and may come back
		// null.
		picture = in.readParcelable(MultiResolutionImage.class.getClassLoader());
		meetingLocation = in.readParcelable(LatLon.class.getClassLoader());
		notes = in.readString();
	}

	/**
	 * 描述Parcelable对象内容。
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable方法，将对象写入一个parcel。
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(firstname);
		dest.writeString(lastname);
		dest.writeString(username);
		dest.writeString(fullname);
		// Nested Parcelables go through writeParcelable, which also handles a null value.
		dest.writeParcelable(picture, flags);
		dest.writeParcelable(meetingLocation, flags);
		dest.writeString(notes);
		// 没有使stats和timestamp转换成parcel
	}

}
