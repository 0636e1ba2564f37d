/*
 * A user's account on an external social service. The mapper fills it from "service_id", "name",
 * "username", "link" and "picture_medium". It passes between components as a Parcel of five
 * strings. toCredentials derives the small ServiceCredentials object from the service id and
 * username.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;

/**
 * SNS服务
 */
@TypeHint
public class Service implements Parcelable {

	private String id;
	
	private String name;
	
	private String username;
	
	private String profileUrl;

	private String pictureUrl;
	
	/**
	 * The service id comes from the key "service_id", not "id".
	 */
	@Property(name="service_id")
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
	
	@Property
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The profile link is read from the key "link".
	 */
	@Property(name="link")
	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	/**
	 * Only the medium-size picture URL is kept, taken from "picture_medium".
	 */
	@Property(name="picture_medium")
	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	
	/**
	 * @return Service credentials using current
	 * service ID and user's username.
	 */
	public final ServiceCredentials toCredentials() {
		// Builds a fresh credentials object and copies just two fields into it; the name, profile
		// link and picture are dropped. Null values here replace the credentials' empty-string
		// defaults.
		ServiceCredentials resultCreds = new ServiceCredentials();
		resultCreds.setServiceId(id);
		resultCreds.setUsername(username);
        return resultCreds;
	}
	
	public Service() {
		// Nothing to be done here
	}
	
	/**
	 * 用于Parcelable 生成器
	 */
	public static final Parcelable.Creator<Service> CREATOR = new ServiceCreator();

	/**
	 * Parcelable构造函数
	 * 
	 * @param in
	 *            包含序列化的参数
	 */
	public Service(Parcel in) {
		// The five reads follow exactly the order writeToParcel writes them; adding a field means
		// adding it at the same position in both methods.
		id = in.readString();
		name = in.readString();
		username = in.readString();
		profileUrl = in.readString();
		pictureUrl = in.readString();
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
		dest.writeString(name);
		dest.writeString(username);
		dest.writeString(profileUrl);
		dest.writeString(pictureUrl);
	}
	
}
