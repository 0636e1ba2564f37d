/*
 * Lets the signed-in user edit their name, profile picture and password. On the first resume it
 * fetches the current user behind a progress dialog. The save button in the title bar calls
 * saveSettings, which builds a BasicSettings from the fields and validates it. If valid, it posts
 * the settings as JSON to the basicsettings endpoint; otherwise it binds the bad fields and shows
 * the first error. Picked images come back through onActivityResult and are loaded asynchronously
 * by BitmapUtil. The callbacks get this activity, plus the dialog where one is shown.
 */
package com.galritix.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.BasicSettings;
import com.galritix.android.model.ValidationError;
import com.galritix.android.model.access.Users;
import com.galritix.android.util.BitmapUtil;
import com.galritix.android.util.EditTextBinder;
import com.galritix.android.view.PictureFrame;
import com.galritix.android.view.TitleBar;
import com.galritix.android.view.button.Button;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountSettingsActivity extends BaseActivity {
	
	private View settingsForm;
	
	EditText currentPasswordField;
	EditText newPasswordField;
	EditText verifyPasswordField;
	EditText firstNameField;
	EditText lastNameField;
	Button saveButton;
	PictureFrame thumbnail;
	/**
	 * Picture sent with the next save; it stays null until something assigns it, and
	 * clearProfilePicture sets it to an empty array instead.
	 */
	byte[] profilePicture;
	View focusDummy;
	
	/**
	 * Makes the account fetch in onResume run once per activity instance, not on every return to
	 * the screen.
	 */
	private boolean loaded = false;
	private TitleBar titleBar;
	
	/**
	 * Binders added for the fields named in failed validations; saveSettings unbinds them all
	 * before validating again.
	 */
	ArrayList<EditTextBinder> errorViews = new ArrayList<EditTextBinder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_settings);
		
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		
		titleBar.setTitle(getString(R.string.more_account_settings));
		
		settingsForm = findViewById(R.id.settings_form);
		
		focusDummy = findViewById(R.id.focus_dummy);
		
		currentPasswordField = (EditText)findViewById(R.id.settings_currentPassword);
		currentPasswordField.setTag("old_password");
		currentPasswordField.setTypeface(Typeface.DEFAULT);
		
		newPasswordField = (EditText)findViewById(R.id.settings_newPassword);
		newPasswordField.setTag("new_password");
		newPasswordField.setTypeface(Typeface.DEFAULT);
		
		verifyPasswordField = (EditText)findViewById(R.id.settings_verifyPassword);
		verifyPasswordField.setTag("verify_password");
		verifyPasswordField.setTypeface(Typeface.DEFAULT);
	
		thumbnail = (PictureFrame)findViewById(R.id.settings_thumb);
		thumbnail.showPlaceholder();
		thumbnail.setClickable(true);
		
		MenuInflater inflater = new MenuInflater(this);

		thumbnail.setOnCreateContextMenuListener(
			new PhotoContextMenuListener(this, inflater)
		);
		
		thumbnail.setOnClickListener(
			new ContextMenuOpenListener(this)
		);

		firstNameField = (EditText)findViewById(R.id.settings_firstname);
		firstNameField.setTag("firstname");
		
		lastNameField = (EditText)findViewById(R.id.settings_lastname);
		lastNameField.setTag("lastname");
		
		saveButton = new Button(this, 8);
		saveButton.setText(R.string.settings_save);
		saveButton.setOnClickListener(new AccountActionClickListener(this));
		
		titleBar.addButton(saveButton);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (!loaded) {
			loaded = true;
			
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.settings_loading));
			pd.show();
			
			// The dialog is handed to the callback; nothing in this method dismisses it.
			Users.getInstance().fetchCurrent(getWorker(), new AccountInfoCallback(this, pd));
		}
	}
	
	/**
	 * Drops the chosen picture by storing a zero-length array rather than null, and puts the frame
	 * back to its placeholder.
	 */
	void clearProfilePicture() {
		profilePicture = new byte[0];
		thumbnail.showPlaceholder();
	}
	
	// validates the form and, if valid, sends the settings to the server
	void saveSettings() {
		// Detaches the binders left from the previous failed validation before checking again.
		EditTextBinder.unbindAll(errorViews);
		
		BasicSettings settings = new BasicSettings();
		settings.setUserId(App.requireAuthSession().getUserId());
		settings.setFirstname(firstNameField.getText().toString());
		settings.setLastname(lastNameField.getText().toString());
		settings.setProfilePicture(profilePicture);
		settings.setCurrentPassword(currentPasswordField.getText().toString());
		settings.setNewPassword(newPasswordField.getText().toString());
		settings.setVerifyPassword(verifyPasswordField.getText().toString());
		
		List<ValidationError> errors = settings.validate();
		if (errors.isEmpty()) {
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focusDummy.getWindowToken(), 0);
			focusDummy.requestFocus();
			
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.settings_saving));
			pd.show();
			
			// True when the new password differs from the current one, as the getters return them:
			// current "a" and new "b" give true, equal values give false; passed to the save
			// callback.
			boolean passwordChanged = settings.getNewPassword() != null
				&& !settings.getNewPassword().equals(settings.getCurrentPassword());
			
			saveButton.setLoading(true);
			
			JsonRequest request = new JsonRequest("basicsettings", HttpMethod.POST, true,
				new AccountSettingsSaveCallback(this, pd, passwordChanged));
			try {
				// The settings are encoded by FullObjectMapper and then decoded by
				// BasicObjectMapper to get the JSONObject body.
				request.setJsonBody((JSONObject)BasicObjectMapper.decode(FullObjectMapper.encode(settings)));
				request.enableOAuth();
				getWorker().schedule(request);
			} catch (UnsupportedEncodingException | MappingException e) {
				pd.dismiss();
				saveButton.setLoading(false);
			}
		} else {
			showValidationErrors(errors);
		}
	}
	
	/**
	 * Binds every distinct field named by the errors but shows only the first error's message,
	 * then focuses the first bound field.
	 */
	void showValidationErrors(List<ValidationError> errors) {
		List<View> views = new ArrayList<View>();
		for (ValidationError error : errors) {
			View view = error.findView(settingsForm);
			// A field named by two errors is bound once: its first text change would otherwise
			// remove one watcher while TextView runs both.
			if (!views.contains(view)) {
				views.add(view);
				errorViews.addAll(EditTextBinder.bindEditTexts(view));
			}
		}
		
		if (!errors.isEmpty()) {
			ValidationError error = errors.get(0);
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(error.getMessage());
			alert.setPositiveButton(R.string.ok, null);	// will force dialog to be closed
			alert.show();
			
			if (!errorViews.isEmpty()) {
				errorViews.get(0).focus();
			}
		}
	}
	
	@Override
	public final View getOuterView() {
		return findViewById(R.id.outer);
	}
	
	/**
	 * Only request code 0 with RESULT_OK is handled, as an image pick; other codes, cancelled
	 * results and a result without a URI are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

				case 0: {
					Uri uri = data.getData();
					if (uri != null) {
						// asynchronously load the picked image
						BitmapUtil.loadFromUri(this, getWorker(), uri, new AccountSettingsAvatarCallback(this));
					}
				}
				break;
			}
		}
	}
}
