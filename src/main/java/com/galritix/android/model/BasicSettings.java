/*
 * Form data for the user's basic account settings: names, an optional password change and an
 * optional profile picture, mapped under the names given in each @Property. The password setters
 * turn an empty string into null, and validate relies on this, treating null as a field left
 * blank. validate collects every problem as a ValidationError keyed by field name instead of
 * stopping at the first one. verifyPassword has no @Property annotation and is read only by
 * validate.
 */
package com.galritix.android.model;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.util.CacheKeyUtils;

import java.util.ArrayList;
import java.util.List;

@TypeHint
public final class BasicSettings {

    private String userId;
    private String firstname;
    private String lastname;
    private String currentPassword;
    private String newPassword;
    private String verifyPassword;
    private byte[] profilePicture;

    public BasicSettings() {
    }

    @Property(name = "user_id")
    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @Property(name = "firstname", hasDefault = true)
    public final String getFirstname() {
        return firstname;
    }

    public final void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @Property(name = "lastname", hasDefault = true)
    public final String getLastname() {
        return lastname;
    }

    public final void setLastname(String lastname) {
        this.lastname = lastname;
    }

    // --------------------------------------------------------------------------------------------

    @Property(name = "old_password", hasDefault = true)
    public final String getCurrentPassword() {
        return currentPassword;
    }

    public final void setCurrentPassword(String currentPassword) {
        // An empty string is stored as null so that validate's null checks treat a blank input as
        // not given; a null input stays null.
        this.currentPassword = (currentPassword != null) && (currentPassword.length() == 0) ? null : currentPassword;
    }

    @Property(name = "new_password", hasDefault = true)
    public final String getNewPassword() {
        return newPassword;
    }

    public final void setNewPassword(String newPassword) {
        this.newPassword = (newPassword != null) && (newPassword.length() == 0) ? null : newPassword;
    }

    public final String getVerifyPassword() {
        return verifyPassword;
    }

    public final void setVerifyPassword(String verifyPassword) {
        this.verifyPassword = verifyPassword;
    }

    // --------------------------------------------------------------------------------------------

    @Property(name = "profile_pic", hasDefault = true)
    public final byte[] getProfilePicture() {
        return profilePicture;
    }

    public final void setProfilePicture(byte[] profilePicture) {
        this.profilePicture = profilePicture;
    }

    // --------------------------------------------------------------------------------------------

    public final List<ValidationError> validate() {
        List<ValidationError> errors = new ArrayList<ValidationError>();
        // The name checks use the length after CacheKeyUtils.normalize, so a name is rejected when
        // normalize returns an empty string.
        if (CacheKeyUtils.normalize(this.firstname).length() == 0) {
            errors.add(new ValidationError("firstname", "Please enter your first name"));
        }
        if (CacheKeyUtils.normalize(this.lastname).length() == 0) {
            errors.add(new ValidationError("lastname", "Please enter your last name"));
        }
        // The exclusive-or catches the case where exactly one of the current and new password is
        // given. Example: current "abc" with a null new password adds errors for both old_password
        // and new_password; both null, or both set, add none here.
        if ((this.currentPassword == null) ^ (this.newPassword == null)) {
            errors.add(new ValidationError("old_password", "Please provide both current password and new password"));
            errors.add(new ValidationError("new_password", "Please provide both current password and new password"));
        }
        // Checked only when a new password is given; a null verifyPassword then never equals it,
        // so both fields get an error.
        if ((this.newPassword != null) && !this.newPassword.equals(this.verifyPassword)) {
            errors.add(new ValidationError("new_password", "Your new password and its verification are not the same"));
            errors.add(new ValidationError("verify_password", "Your new password and its verification are not the same"));
        }
        return errors;
    }

}
