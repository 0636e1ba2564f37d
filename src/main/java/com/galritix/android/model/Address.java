/*
 * Mutable postal address with five string fields, each starting as an empty string, mapped by
 * @Property names and passed between components as a Parcelable. getNumberAndStreet builds a
 * single line with the house number in front. mergeNumberIntoStreet writes that line back into
 * street and clears number. validate is static and returns an empty list.
 */
package com.galritix.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

import java.util.Collections;
import java.util.List;

@TypeHint
public class Address implements Parcelable {

    /**
     * CREATOR is the Parcelable factory that Android looks up to rebuild Address objects from a
     * parcel.
     */
    public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();
    private String street = "";
    private String number = "";
    private String zipCode = "";
    private String city = "";
    private String country = "";

    public Address() {
    }

    // --- Parcelable implementation ---------------------------------------------------------------

    public Address(Parcel in) {
        // Reads the fields in the same order writeToParcel writes them: street, number, zipCode,
        // city, country. Changing one order without the other puts values into the wrong fields.
        this.street = in.readString();
        this.number = in.readString();
        this.zipCode = in.readString();
        this.city = in.readString();
        this.country = in.readString();
    }

    @Property(name = "street")
    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    // --------------------------------------------------------------------------------------------

    @Property(name = "number")
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Property(name = "zip")
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Property(name = "city")
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Property(name = "country")
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    // --------------------------------------------------------------------------------------------

    public static List<ValidationError> validate() {
        return Collections.emptyList();
    }

    public final void mergeNumberIntoStreet() {
        // Once number is cleared, a second call changes nothing, because getNumberAndStreet then
        // returns street unchanged.
        this.street = this.getNumberAndStreet();
        this.number = "";
    }

    public String getNumberAndStreet() {
        String fullStreet = street;
        // Example: number "12" with street "Main St" gives "12 Main St"; an empty number returns
        // street as it is.
        if (!"".equals(number)) {
            fullStreet = number + " " + fullStreet;
        }
        return fullStreet;
    }

    // --- Parcelable implementation ---------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.street);
        dest.writeString(this.number);
        dest.writeString(this.zipCode);
        dest.writeString(this.city);
        dest.writeString(this.country);
    }

}
