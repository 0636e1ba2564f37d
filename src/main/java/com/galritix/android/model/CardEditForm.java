/*
 * Editable copy of a card: it is built from a user and their Card, edited field by field, checked
 * by validate, and turned back into a Card by toCard; it also travels between components as a
 * Parcelable. The owner-and-card constructor fills blank card names from the owner, merges house
 * numbers into street lines, turns each Service into ServiceCredentials, and keeps the existing
 * picture only as photoUrl. A newly chosen photo is held as raw bytes, which toCard turns into a
 * JPEG data URI while ignoring photoUrl. The constructors copy lists into new ArrayLists, but the
 * getters and setters pass them by reference.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.util.CacheKeyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TypeHint
public class CardEditForm implements Parcelable {

  public static final Parcelable.Creator<CardEditForm> CREATOR = new CardEditFormCreator();

  private String userId = null;
  private String cardId = null;
  private String firstName = "";
  private String lastName = "";
  /**
   * The defaults are immutable empty lists; every constructor except the no-argument one replaces
   * them with ArrayLists.
   */
  private List<Company> companies = Collections.emptyList();
  private List<String> emailAddresses = Collections.emptyList();
  private List<String> phoneNumbers = Collections.emptyList();
  private List<String> websites = Collections.emptyList();
  private List<Address> addresses = Collections.emptyList();
  private List<ServiceCredentials> serviceCredentials = Collections.emptyList();
  private byte[] photo;

  private MultiResolutionImage photoUrl;

  public CardEditForm() {
  }

  public CardEditForm(Parcel in) {
    this.userId = in.readString();
    this.cardId = in.readString();
    this.firstName = in.readString();
    this.lastName = in.readString();
    // Each list is allocated before readTypedList or readStringList fills it, and the read order
    // mirrors writeToParcel.
    this.companies = new ArrayList<Company>();
    in.readTypedList(this.companies, Company.CREATOR);
    this.emailAddresses = new ArrayList<String>();
    in.readStringList(this.emailAddresses);
    this.phoneNumbers = new ArrayList<String>();
    in.readStringList(this.phoneNumbers);
    this.websites = new ArrayList<String>();
    in.readStringList(this.websites);
    this.addresses = new ArrayList<Address>();
    in.readTypedList(this.addresses, Address.CREATOR);
    this.serviceCredentials = new ArrayList<ServiceCredentials>();
    in.readTypedList(this.serviceCredentials, ServiceCredentials.CREATOR);
    // createByteArray returns null when a null array was written, so an unset photo is still null
    // after the round trip.
    this.photo = in.createByteArray();
    this.photoUrl = in.readParcelable(MultiResolutionImage.class.getClassLoader());
  }

  public CardEditForm(CardEditForm other) {
    this.userId = other.userId;
    this.cardId = other.cardId;
    this.firstName = other.firstName;
    this.lastName = other.lastName;
    // New lists are created, but their elements, the photo array and photoUrl are shared with
    // other.
    this.companies = new ArrayList<Company>(other.companies);
    this.emailAddresses = new ArrayList<String>(other.emailAddresses);
    this.phoneNumbers = new ArrayList<String>(other.phoneNumbers);
    this.websites = new ArrayList<String>(other.websites);
    this.addresses = new ArrayList<Address>(other.addresses);
    this.serviceCredentials = new ArrayList<ServiceCredentials>(other.serviceCredentials);
    this.photo = other.photo;
    this.photoUrl = other.photoUrl;
  }

  public CardEditForm(UserInfo owner, Card card) {
    this.userId = owner.getId();

    this.cardId = card.getId();

    // Falls back to the owner's names only when the card has neither a first nor a last name, as
    // Card.hasName decides.
    if (!card.hasName()) {
      this.firstName = owner.getFirstname();
      this.lastName = owner.getLastname();
    } else {
      this.firstName = card.getFirstname();
      this.lastName = card.getLastname();
    }
    this.companies = new ArrayList<Company>(card.getCompanies());
    this.emailAddresses = new ArrayList<String>(card.getEmailAddresses());
    this.phoneNumbers = new ArrayList<String>(card.getPhoneNumbers());
    this.websites = new ArrayList<String>(card.getWebsites());
    // The new list still holds the card's own Address objects, so the merge below also changes the
    // addresses inside card.
    this.addresses = new ArrayList<Address>(card.getAddresses());
    for (Address address : this.addresses) {
      address.mergeNumberIntoStreet();
    }
    this.serviceCredentials = new ArrayList<ServiceCredentials>();
    for (Service service : card.getServices()) {
      // Each Service on the card becomes one ServiceCredentials entry, in the same order, and
      // validate uses that order for its social/<index> paths.
      this.serviceCredentials.add(service.toCredentials());
    }
    this.photo = null;
    // photoUrl stays null when the card has no picture or when its size-100 URL equals the fixed
    // URL compared here; otherwise the card's picture is kept.
    if ((card.getPicture() == null)
            || "http://www.vendor.example/images/default_avatar.png".equals(card.getPicture().getUrl(100))) {
      this.photoUrl = null;
    } else {
      this.photoUrl = card.getPicture();
    }
  }

  @Property(name = "user_id", hasDefault = true)
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Property(name = "card_id", hasDefault = true)
  public String getCardId() {
    return cardId;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  @Property(name = "firstname")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  @Property(name = "lastname")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  @Property(name = "company")
  public List<Company> getCompanies() {
    return companies;
  }

  public void setCompanies(List<Company> companies) {
    this.companies = companies;
  }

  @Property(name = "email")
  public List<String> getEmailAddresses() {
    return emailAddresses;
  }

  public void setEmailAddresses(List<String> emailAddresses) {
    this.emailAddresses = emailAddresses;
  }

  @Property(name = "phone")
  public List<String> getPhoneNumbers() {
    return phoneNumbers;
  }

  public void setPhoneNumbers(List<String> phoneNumbers) {
    this.phoneNumbers = phoneNumbers;
  }

  @Property(name = "website")
  public List<String> getWebsites() {
    return websites;
  }

  public void setWebsites(List<String> websites) {
    this.websites = websites;
  }

  @Property(name = "address")
  public List<Address> getAddresses() {
    return addresses;
  }

  public void setAddresses(List<Address> addresses) {
    this.addresses = addresses;
  }

  @Property(name = "social")
  public List<ServiceCredentials> getServiceCredentials() {
    return serviceCredentials;
  }

  public void setServiceCredentials(List<ServiceCredentials> serviceCredentials) {
    this.serviceCredentials = serviceCredentials;
  }

  @Property(name = "thumb", hasDefault = true)
  public byte[] getPhoto() {
    return photo;
  }

  public void setPhoto(byte[] photo) {
    this.photo = photo;
  }

  public MultiResolutionImage getPhotoUrl() {
    return photoUrl;
  }

  // --------------------------------------------------------------------------------------------

  public List<ValidationError> validate() {
    List<ValidationError> errors = new ArrayList<ValidationError>();
    // Only exact empty strings are caught: a name made of spaces passes, and a null name passes
    // too because "".equals(null) is false.
    if ("".equals(this.getFirstName())) {
      errors.add(new ValidationError("firstname", "Please fill in your first name"));
    }
    if ("".equals(this.getLastName())) {
      errors.add(new ValidationError("lastname", "Please fill in your last name"));
    }
    {// one error per invalid e-mail address, keyed email/<index>
      int i = 0;
      for (String emailAddress : this.emailAddresses) {
        if (!CacheKeyUtils.isValidEmail(emailAddress)) {
          errors.add(new ValidationError("email/" + i, "You've entered an invalid e-mail address"));
        }
        ++i;
      }
    }
    {// address validations, prefixed with "address" and the index
      int i = 0;
      for (Address address : this.addresses) {
        errors.addAll(ValidationError.prefixPaths(new String[]{"address",
                Integer.toString(i)},
                Address.validate()));
        ++i;
      }
    }
    {// credential validations, prefixed with "social" and the index
      int i = 0;
      for (ServiceCredentials credentials : this.serviceCredentials) {
        errors.addAll(ValidationError.prefixPaths(new String[]{"social",
                Integer.toString(i)},
                credentials.validate()));
        ++i;
      }
    }
    return errors;
  }

  public final Card toCard() {
    // The Card built here gets no id, so it keeps the empty default. The form's lists are set by
    // reference, so later edits to the form also show in the card.
    Card card = new Card();
    card.setFirstname(this.firstName);
    card.setLastname(this.lastName);
    card.setCompanies(this.companies);
    card.setEmailAddresses(this.emailAddresses);
    card.setPhoneNumbers(this.phoneNumbers);
    card.setWebsites(this.websites);
    card.setAddresses(this.addresses);
    List<Service> services = new ArrayList<Service>();
    for (ServiceCredentials credentials : this.serviceCredentials) {
      // Credentials whose service id is not found in ServiceDescriptionCache are skipped, so the
      // card can end up with fewer services than the form has credentials.
      ServiceDescription description = (ServiceDescription) ServiceDescriptionCache.getInstance().findById(credentials.getServiceId());
      if (description != null) {
        Service service = new Service();
        service.setName(description.getName());
        service.setUsername(credentials.getUsername());
        // Name and picture come from the cached description, using its size-32 picture URL; only
        // the username comes from the credentials.
        service.setPictureUrl(description.getPicture().getUrl(32));
        services.add(service);
      }

    }
    card.setServices(services);
    // With no new photo the card gets a blank image, even when photoUrl holds the existing
    // picture; otherwise the bytes become an image/jpeg data URI.
    if (this.photo == null) {
      card.setPicture(new MultiResolutionImage());
    } else {
      card.setPicture(MultiResolutionImage.fromUrl(CacheKeyUtils.toDataUri("image/jpeg", this.photo)));
    }
    return card;
  }

  // --- Parcelable implementation ---------------------------------------------------------------

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // CardEditForm(Parcel) reads the fields back in this order, so a new field must be added at
    // the same position in both.
    dest.writeString(this.userId);
    dest.writeString(this.cardId);
    dest.writeString(this.firstName);
    dest.writeString(this.lastName);
    dest.writeTypedList(this.companies);
    dest.writeStringList(this.emailAddresses);
    dest.writeStringList(this.phoneNumbers);
    dest.writeStringList(this.websites);
    dest.writeTypedList(this.addresses);
    dest.writeTypedList(this.serviceCredentials);
    dest.writeByteArray(this.photo);
    dest.writeParcelable(this.photoUrl, flags);
  }

}
