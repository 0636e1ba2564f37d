/*
 * Latitude and longitude pair bound to the keys "lat" and "lon". It passes through Parcels as two
 * strings and prints itself as "lat,lon".
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;

/**
 * 位置（经纬度）模型
 */
@TypeHint
public class LatLon implements Parcelable {

	/**
	 * Coordinates are kept as text and never parsed, so no numeric range is checked here.
	 */
	private String latitude;
	
	private String longitude;

	@Property(name="lat")
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	@Property(name="lon")
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	@Override
	public String toString() {
		// Joins the two values with a comma, e.g. "52.1" and "4.3" give "52.1,4.3"; unset fields
		// print as "null".
		return latitude + "," + longitude;
	}
	
	public LatLon() {
		// Nothing to be done here
	}
	
	/**
	 * 用于Parcelable 生成器
	 */
	public static final Parcelable.Creator<LatLon> CREATOR = new LatLonCreator();

	/**
	 * Parcelable构造函数
	 * 
	 * @param in
	 *            包含序列化的参数
	 */
	public LatLon(Parcel in) {
		// Read order matches writeToParcel: latitude first, then longitude.
		latitude = in.readString();
		longitude = in.readString();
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
		dest.writeString(latitude);
		dest.writeString(longitude);
	}
	
}
