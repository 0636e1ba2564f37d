/*
 * Runs the login screen: it collects a username and password, sends them to the app's auth session
 * on a background worker, and moves on to the main tab screen once the session is authenticated.
 * The submit button starts disabled, and one LoginTextWatcher is attached to both fields. Submit,
 * the keyboard Done action and a successful return from request code 0 all go through
 * attemptLogin. attemptLogin shows progress on the button and wraps the caller's callback in a
 * LoginCallback. onStart also checks the session, so a user who is already signed in goes straight
 * to the main screen without seeing the form.
 */
package com.galritix.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.view.button.Button;
import com.galritix.android.view.drawables.CardHolderDrawable;
import com.galritix.android.worker.ResultCallback;

/**
 * LoginActivity, the login screen of the app.
 * Unlike other activities it does not require a logged in user
 * (requiresLogin returns false).
 */
public class LoginActivity extends BaseActivity implements OnEditorActionListener {
    /**
     * Invisible target for focus: attemptLogin moves focus here so neither edit text keeps it
     * before the soft keyboard is hidden.
     */
    private View focusDummy;
    EditText usernameField;
    EditText passwordField;
    Button submitButton;
    ViewGroup loginForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        findViewById(R.id.card_holder).setBackgroundDrawable(new CardHolderDrawable(this));
		focusDummy = findViewById(R.id.focus_dummy);
		loginForm = (ViewGroup)findViewById(R.id.login_form);
		usernameField = (EditText)findViewById(R.id.login_username);
		usernameField.setOnEditorActionListener(this);
		passwordField = (EditText)findViewById(R.id.login_password);
		passwordField.setOnEditorActionListener(this);
		// use the default typeface instead of the password field's monospace one
		passwordField.setTypeface(Typeface.DEFAULT);

		submitButton = (Button)findViewById(R.id.login_submit);
		// Disabled until the shared watcher below sees input; the click listener and the watcher
		// both get this activity.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new LoginClickListener(this));
		LoginTextWatcher watcher = new LoginTextWatcher(this);
		usernameField.addTextChangedListener(watcher);
		passwordField.addTextChangedListener(watcher);
		findViewById(R.id.login_signupButton).setOnClickListener(new LoginSignupClickListener(this));
	}
	
	@Override
	public void onResume() {
		// this activity does not have a title bar,
		// so clear the global title bar view
		App.requireTitleBarController().setTitleBar(null);
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so coming back to this screen with a valid
		// session forwards to the main screen again.
		if (App.requireAuthSession().isAuthenticated()) {
			startMainScreen();
		}
	}
	
	final void setSubmitLoading(boolean loading) {
		// show or hide the progress indicator
		submitButton.setLoading(loading);
	}
	
	@Override
	public final View getOuterView() {
		return null;
	}

	/**
	 * Does nothing when either field is empty, and then cb is never called. Otherwise it takes
	 * focus away from the fields, hides the keyboard using the username field's window token,
	 * marks the button as loading and starts the login. cb may be null, as onEditorAction passes
	 * it.
	 */
	public final void attemptLogin(ResultCallback<Void> cb) {
		String username = usernameField.getText().toString();
		String password = passwordField.getText().toString();
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			// First, take away the focus from the edittexts
			focusDummy.requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
            setSubmitLoading(true);
			// The worker from the base activity runs the request, and LoginCallback receives the
			// outcome together with this activity and the caller's cb.
			App.requireAuthSession().login(getWorker(), username,	password, new LoginCallback(this, cb));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK is acted on: the fields are filled from the
		// "username" and "password" extras and a login starts behind a progress dialog. The dialog
		// goes to LoginProgressCallback so it can be handled when the login ends.
		switch(requestCode) {
			case 0:
				switch(resultCode) {
					case Activity.RESULT_OK:
						usernameField.setText(data.getStringExtra("username"));
						passwordField.setText(data.getStringExtra("password"));
						ProgressDialog dialog = new ProgressDialog(this);
						dialog.setMessage(getString(R.string.signup_signinProgress));
						dialog.show();
			        	attemptLogin(new LoginProgressCallback(this, dialog));
						break;
				}
		}
	}

	/**
	 * finish() takes the login screen off the back stack, so Back from the main screen does not
	 * return here. The transition override is made right after startActivity so it applies to this
	 * switch.
	 */
	final void startMainScreen() {
		Intent intent = new Intent(getBaseContext(), MainTabHost.class);
		startActivity(intent);
		overridePendingTransition(R.anim.boost_in, R.anim.fade_out);
		finish();
	}

	@Override
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
		// Only the IME Done action triggers a login, with no callback. Returning false for other
		// actions leaves them to the default editor handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			attemptLogin(null);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// do not create options menu
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch(item.getItemId()) {
		// The developer item opens the developer preferences screen; every other item falls back
		// to the base class.
		case R.id.menu_developer:
			Intent intent = new Intent(this, DeveloperPreferenceActivity.class);
			startActivity(intent);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected final boolean requiresLogin() {
		// login page is exception to the rule, doesn't require login!
		return false;
	}
}
