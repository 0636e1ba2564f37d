/*
 * Describes an external service that can be connected: its id from "service_id", picture set from
 * "pictures", unique name and display name. It is both Parcelable and Storable. save goes through
 * ServiceDescriptionCache. Unlike the other Parcelable models here, the Parcel also carries the
 * nested picture and the lastUpdate time.
 */
package com.galritix.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;
import com.galritix.android.cache.ServiceDescriptionCache;

/**
 * SNS服务描述模型
 */
@TypeHint
public class ServiceDescription implements Parcelable, Storable {

	/**
	 * All string fields and the picture start non-null, so a freshly built description has empty
	 * values rather than nulls.
	 */
	private String id = "";
	
	/**
	 * Starts as an empty image object, so getPicture returns an object even before mapping.
	 */
	private MultiResolutionImage picture = new MultiResolutionImage();
	
	private String uniqueName = "";
	
	private String name = "";

	@Override
	@Property(name="service_id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	@Property(name="pictures")
	public MultiResolutionImage getPicture() {
		return picture;
	}


	public void setPicture(MultiResolutionImage picture) {
		this.picture = picture;
	}


	@Property(name="unique_name")
	public String getUniqueName() {
		return uniqueName;
	}


	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}
	
	@Property
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}
	
	private Long lastUpdate;
	
	@Override
	public Long getLastUpdate() {
		return lastUpdate;
	}

	@Override
	public void setLastUpdate(Long time) {
		lastUpdate = time;
	}

	@Override
	public final void save(SQLiteDatabase db) {
		// Persistence is delegated to the ServiceDescriptionCache singleton with the caller's
		// database.
		ServiceDescriptionCache.getInstance().save(this, db);
	}
	
	public ServiceDescription() {
	}
	
	/**
	 * 用于Parcelable 生成器
	 */
	public static final Parcelable.Creator<ServiceDescription> CREATOR = new ServiceDescriptionCreator();

	/**
	 * Parcelable构造函数
	 * 
	 * @param in
	 *            包含序列化的参数
	 */
	public ServiceDescription(Parcel in) {
		// Field order must mirror writeToParcel exactly: id, picture, uniqueName, name,
		// lastUpdate.
		id = in.readString();
		// writeParcelable stores the class name with the data, and this class loader lets the
		// picture be recreated; a null picture comes back as null.
		picture = in.readParcelable(MultiResolutionImage.class.getClassLoader());
		uniqueName = in.readString();
		name = in.readString();
		// readValue returns a boxed Long or null, matching writeValue on the other side.
		lastUpdate = (Long) in.readValue(Long.class.getClassLoader());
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
		dest.writeParcelable(picture, flags);
		dest.writeString(uniqueName);
		dest.writeString(name);
		// Written as a value, so a description that was never saved (null) passes too.
		dest.writeValue(lastUpdate);
	}
	
}
