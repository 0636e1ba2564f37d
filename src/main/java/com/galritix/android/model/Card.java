/*
 * Contact card model holding names, lists of phones, e-mails, addresses, companies, websites and
 * services, plus picture and logo images; it is mapped through @Property and sent between
 * components as a Parcelable. Fields start as empty strings, immutable empty lists and blank
 * MultiResolutionImage objects, so a new Card has no null fields. Equality and hash code use only
 * id, so two Cards with the same id are equal whatever else they hold. hasName and getDisplayName
 * choose between the card's own names and the owner's full name.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TypeHint
public class Card implements Parcelable {
  public static final Creator<Card> CREATOR = new CardCreator();

  private String id = "";
  private String name = "";
  private String firstname = "";
  private String lastname = "";
  /**
   * Collections.emptyList is immutable, so a caller must set a new list before adding to one of
   * these defaults.
   */
  private List<String> phoneNumbers = Collections.emptyList();
  private List<String> emailAddresses = Collections.emptyList();
  private List<Address> addresses = Collections.emptyList();
  private List<Company> companies = Collections.emptyList();
  private List<String> websites = Collections.emptyList();
  private MultiResolutionImage picture = new MultiResolutionImage();
  private List<Service> services = Collections.emptyList();
  private MultiResolutionImage logo = new MultiResolutionImage();

  public Card() {
  }

  public Card(Parcel in) {
    // readStringList and readTypedList fill a list that already exists, so the mutable lists are
    // allocated first.
    this.phoneNumbers = new ArrayList<String>();
    this.addresses = new ArrayList<Address>();
    this.emailAddresses = new ArrayList<String>();
    this.websites = new ArrayList<String>();
    this.companies = new ArrayList<Company>();
    this.services = new ArrayList<Service>();

    // The read order must match writeToParcel exactly: id, name, firstname, lastname, picture,
    // logo, phones, addresses, e-mails, websites, companies, services.
    this.id = in.readString();
    this.name = in.readString();
    this.firstname = in.readString();
    this.lastname = in.readString();
    this.picture = in.readParcelable(MultiResolutionImage.class.getClassLoader());
    this.logo = in.readParcelable(MultiResolutionImage.class.getClassLoader());
    in.readStringList(this.phoneNumbers);
    in.readTypedList(this.addresses, Address.CREATOR);
    in.readStringList(this.emailAddresses);
    in.readStringList(this.websites);
    in.readTypedList(this.companies, Company.CREATOR);
    in.readTypedList(this.services, Service.CREATOR);
  }

  @Property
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

  @Property(name = "phone")
  public List<String> getPhoneNumbers() {
    return phoneNumbers;
  }

  public void setPhoneNumbers(List<String> phoneNumbers) {
    this.phoneNumbers = phoneNumbers;
  }

  @Property(name = "email")
  public List<String> getEmailAddresses() {
    return emailAddresses;
  }

  public void setEmailAddresses(List<String> emailAddresses) {
    this.emailAddresses = emailAddresses;
  }

  @Property(name = "company")
  public List<Company> getCompanies() {
    return companies;
  }

  public void setCompanies(List<Company> companies) {
    this.companies = companies;
  }

  @Property(name = "address")
  public List<Address> getAddresses() {
    return addresses;
  }

  public void setAddresses(List<Address> addresses) {
    this.addresses = addresses;
  }

  @Property
  public MultiResolutionImage getPicture() {
    return picture;
  }

  public void setPicture(MultiResolutionImage picture) {
    this.picture = picture;
  }

  @Property
  public List<Service> getServices() {
    return services;
  }

  public void setServices(List<Service> services) {
    this.services = services;
  }

  @Property(name = "logo_url")
  public MultiResolutionImage getLogo() {
    return logo;
  }

  public void setLogo(MultiResolutionImage logo) {
    this.logo = logo;
  }

  @Property(name = "website")
  public List<String> getWebsites() {
    return websites;
  }

  public void setWebsites(List<String> websiteUrls) {
    this.websites = websiteUrls;
  }

  @Override
  public boolean equals(Object obj) {
    // Compares only id, so names, lists and images have no effect on equality.
    return (obj != null)
            && (obj instanceof Card)
            && this.id.equals(((Card) obj).id);
  }

  @Override
  public int hashCode() {
    // Uses the hash of id so that it agrees with equals: Cards with equal ids always hash alike.
    return this.id.hashCode();
  }

  public final boolean hasName() {
    // False only when firstname and lastname are both empty strings; a card with just one empty
    // name still counts as having a name.
    return !("".equals(this.firstname) && "".equals(this.lastname));
  }

  public final String getDisplayName(UserInfo owner) {
    // Example: with an owner given and both names empty, this returns owner.getFullname().
    // Otherwise it joins first and last name with a space, so firstname "Ann" with an empty
    // lastname gives "Ann ".
    return ((owner == null) || this.hasName())
            ? this.getFirstname() + " " + this.getLastname()
            : owner.getFullname();
  }

  // --- Parcelable implementation ---------------------------------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Card(Parcel) constructor reads the fields back in this same order.
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.firstname);
    dest.writeString(this.lastname);
    dest.writeParcelable(this.picture, flags);
    dest.writeParcelable(this.logo, flags);
    dest.writeStringList(this.phoneNumbers);
    dest.writeTypedList(this.addresses);
    dest.writeStringList(this.emailAddresses);
    dest.writeStringList(this.websites);
    dest.writeTypedList(this.companies);
    dest.writeTypedList(this.services);
  }

}
