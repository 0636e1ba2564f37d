/*
 * Plain data holder for a person who can be connected to, filled by the mapping layer through its
 * @Property getters. getUserId is bound to the key "id" and getCompanyTitle to "company_title".
 * The other getters carry no explicit name. Unlike the Company model, the employer and job title
 * are kept here as two separate plain strings, and the picture is a nested MultiResolutionImage.
 */
package com.galritix.android.model;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;

/**
 * 连接目标模型
 */
@TypeHint
public class ConnectTarget {

	private String userId;
	
	private String firstname;

	private String lastname;

	private String username;
	
	private String fullname;
	
	/**
	 * Nested mapped object rather than a URL string, so the mapper fills it as its own model.
	 */
	private MultiResolutionImage picture;
	
	private String company;
	
	private String companyTitle;
	
	/**
	 * @return User id.
	 */
	@Property(name="id")
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	@Property
	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	@Property(name="company_title")
	public String getCompanyTitle() {
		return companyTitle;
	}

	public void setCompanyTitle(String companyTitle) {
		this.companyTitle = companyTitle;
	}
	
}
