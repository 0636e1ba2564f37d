/*
 * Service id plus username pair used to link an external service account. It is mapped through
 * "service_id" and "credential_2" and passed around as a Parcel. validate checks the username
 * locally and reports problems as ValidationError entries whose path matches the mapped key. getId
 * exposes the service id, so two credentials for the same service share one id.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接服务的凭据模型
 */
@TypeHint
public class ServiceCredentials implements Parcelable, Identifiable {

	/**
	 * Both fields start as empty strings so a fresh object can be validated without setting
	 * anything; an empty username then fails the pattern.
	 */
	private String serviceId = "";
	
	private String username = "";

	@Property(name="service_id")
	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Bound to "credential_2", the same path validate reports its error under.
	 */
	@Property(name="credential_2")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	@Override
	public String getId() {
		// Identity is the service id, not the username.
		return getServiceId();
	}
	
	public ServiceCredentials() {
	}
	
	/**
	 * @return A list with any eventual validation errors; 
	 * an empty list if no validation errors occurred.
	 */
	public final List<ValidationError> validate() {
		List<ValidationError> results = new ArrayList<ValidationError>();
		// Accepts 1 to 50 letters, digits, underscores, dots, hyphens or slashes, e.g. "john.doe"
		// passes while "john doe" (space) and "" fail.
		String pattern="^([A-Za-z0-9_.\\-\\/]{1,50})$";
		// String.matches tests the whole string, so one bad character anywhere produces the single
		// "credential_2" error.
		if (!username.matches(pattern))
			results.add(new ValidationError("credential_2", "Username contains invalid characters"));
		return results;
	}
	
	/**
	 * 用于Parcelable 生成器
	 */
	public static final Parcelable.Creator<ServiceCredentials> CREATOR = new CredentialsCreator();

	/**
	 * Parcelable构造函数
	 * 
	 * @param in
	 *            包含序列化的参数
	 */
	public ServiceCredentials(Parcel in) {
		// Reads serviceId then username, the same order writeToParcel uses.
		serviceId = in.readString();
		username = in.readString();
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
		dest.writeString(serviceId);
		dest.writeString(username);
	}

}
