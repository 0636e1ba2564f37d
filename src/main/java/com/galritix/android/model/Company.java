/*
 * Holds the title and company name shown on a card. The mapper reads and writes it through the
 * getters bound to "title" and "company". It also travels between components as a Parcel that
 * carries exactly these two strings. toString builds the one-line label from both.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;
import com.galritix.android.util.CacheKeyUtils;

/**
 * 名片上公司的信息模型
 */
@TypeHint
public class Company implements Parcelable {

	/**
	 * Starts as an empty string so toString has text to work on, while companyName starts as null.
	 */
	private String title = "";
	
	private String companyName;

	@Property(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Property(name = "company")
	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	@Override
	public String toString() {
		// Builds the label from the display text of title, then adds ", " and the company's
		// display text, e.g. "CTO" and "Acme" join with ", "; an empty company adds nothing, and
		// an empty title text drops the separator.
		String html = CacheKeyUtils.toDisplayText(title);
		if (!"".equals(companyName)) {
			if (!"".equals(html))
				html += ", ";
			html += CacheKeyUtils.toDisplayText(companyName);
		}
		return html;
	}
	
	public Company() {
		// Nothing to be done here
	}
	
	/**
	 * 用于Parcelable 生成器
	 */
	public static final Parcelable.Creator<Company> CREATOR = new CompanyCreator();

	/**
	 * Parcelable构造函数
	 * 
	 * @param in
	 *            包含序列化的参数
	 */
	public Company(Parcel in) {
		// Reads in the same order writeToParcel writes, title then companyName; swapping either
		// side would mix the two fields up.
		title = in.readString();
		companyName = in.readString();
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
		dest.writeString(title);
		dest.writeString(companyName);
	}

}
