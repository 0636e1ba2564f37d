/*
 * Signup form that adds a username and password to the card editing form and layers extra checks
 * on its validation. validate adds a required e-mail rule to the parent's checks. validateAll runs
 * validate first, then the username and password rules, and returns one combined list.
 */
package com.galritix.android.model;

import java.util.List;

import com.galritix.a.mapping.TypeHint;
import com.galritix.a.mapping.Property;

/**
 * 用户注册表
 */
@TypeHint
public class SignupForm extends CardEditForm {

	private String username = "";
	
	private String password = "";

	@Property(name="username")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Property(name="password")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public SignupForm() {
	}
	
	/**
	 * Copies the card fields from an existing form through the parent constructor; username and
	 * password stay empty.
	 */
	public SignupForm(CardEditForm form) {
		super(form);
	}
	
	@Override
	public final List<ValidationError> validate() {
		// Starts from the parent's error list and appends to it, so that list has to be
		// modifiable.
		List<ValidationError> results = super.validate();
		// At least one e-mail address is required, reported under the path "email".
		if (getEmailAddresses().isEmpty())
			results.add(new ValidationError("email", "You need to provide at least one e-mail address"));
		return results;
	}
	
	/**
	 * @return A list with any eventual validation errors; 
	 * an empty list if no validation errors occurred.
	 */
	public final List<ValidationError> validateAll() {
		// Each field gets at most one error from its else-if chain, e.g. username "ab" gives only
		// the length message and "abc!" only the letters-and-numbers message.
		List<ValidationError> results = validate();
		if ("".equals(username))
			results.add(new ValidationError("username", "Please enter a username"));
		else if (username.length() < 3)
			results.add(new ValidationError("username", "Your username must be at least 3 characters long"));
		else if (!username.matches("^[a-zA-Z0-9]{3,}$"))
			results.add(new ValidationError("username", "Your username can only contain letters and numbers"));
		// Only length is checked for the password: "12345" fails with the 6-character message,
		// "123456" passes.
		if ("".equals(password))
			results.add(new ValidationError("password", "Please enter a password"));
		else if (password.length() < 6)
			results.add(new ValidationError("password", "Passwords should consist of at least 6 characters"));
		return results;
	}
	
}
