/*
 * Runs sign-up over two pages in a ViewFlipper: a card editor and a completion page with username,
 * password and primary email. When the card editor hands back its form, onCardFormReady validates
 * the card part, chooses the primary email, refreshes the preview and flips to the completion
 * page. submit validates the whole form and posts it. Request code 1 is the primary email picker;
 * any other result goes to activityResultHandler, which the card editor uses to launch activities.
 * showingComplete records the visible page, and every page switch goes through showForm or
 * showComplete.
 */
package com.galritix.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.FullObjectMapper;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.CardEditForm;
import com.galritix.android.model.SignupForm;
import com.galritix.android.model.ValidationError;
import com.galritix.android.util.ActivityResultHost;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.view.CardEditFormCallback;
import com.galritix.android.view.CardEditor;
import com.galritix.android.view.EditTextButton;
import com.galritix.android.view.TitleBar;
import com.galritix.android.view.button.Button;
import com.galritix.android.view.card.CardFrontView;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SignupActivity extends BaseActivity	implements CardEditFormCallback {



	EditText usernameField;
	EditText passwordField;
	private EditTextButton primaryEmailButton;
	private Button submitButton;

	SignupForm form;
	/**
	 * Card email addresses in the editor's order; this class never reorders them, so picker
	 * indexes stay valid.
	 */
	List<String> emailAddresses;

	private TitleBar titleBar;
	private Button doneButton;
	CardEditor cardEditor;

	private ViewFlipper switcher;
	private View focusDummy;
	private CardFrontView cardPreview;
	private View completeView;

    private ActivityResultHost activityResultHandler = new ActivityResultHost(this);

	private LinkedList<View> errorViews = new LinkedList<View>();
	
	/**
	 * Which flipper page is showing; showForm and showComplete flip only when it differs from the
	 * target.
	 */
	private boolean showingComplete = false;
	/**
	 * False until the first onResume, so that resume always shows the form.
	 */
	private boolean resumed = false;
    private String selectedEmail;

	/**
	 * Passes a copy of emailAddresses; the returned index refers to that order.
	 */
	final void openPrimaryEmailPicker() {
		Intent intent = new Intent(this, PrimaryEmailActivity.class);
		intent.putStringArrayListExtra("items", new ArrayList<String>(emailAddresses));
		startActivityForResult(intent, 1);
	}

	/**
	 * Validates the form, whose card fields passed before, then posts the whole form. username and password are
	 * captured for the response handler. If mapping or encoding fails, nothing is enqueued and the
	 * button does not enter loading state.
	 */
	final void submit() {
		hideKeyboard();
		form.setUsername(usernameField.getText().toString());
		form.setPassword(passwordField.getText().toString());
		List<ValidationError> errors = form.validateAll();
		if (errors.isEmpty()) {
			try {
				String username = form.getUsername();
				String password = form.getPassword();
				JSONObject body = (JSONObject) BasicObjectMapper.decode(FullObjectMapper.encode(form));
				JsonRequest request = new JsonRequest("signup",
						HttpMethod.POST, true, new SignupResultCallback(this, username, password));
				request.setJsonBody(body);
				request.enableOAuth();
				setOverlay(true);
				getWorker().schedule(request);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (MappingException e) {
				e.printStackTrace();
			}
		} else {
			showErrors(errors);
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		focusDummy = findViewById(R.id.focus_dummy);

		cardEditor = (CardEditor) findViewById(R.id.signup_editor);
		cardEditor.setListener(this);
		cardEditor.setLoaderListener(getWorker());
        cardEditor.setActivityLauncher(activityResultHandler);

		doneButton = new Button(this, 8);
		doneButton.setText(R.string.button_done);
		doneButton.setOnClickListener(new SignupSubmitClickListener(this));
		
		cardPreview = (CardFrontView) findViewById(R.id.signup_cardPreview);
		cardPreview.attach(getWorker(), null);
		usernameField = (EditText) findViewById(R.id.signup_username);
		passwordField = (EditText) findViewById(R.id.signup_password);
		primaryEmailButton = (EditTextButton) findViewById(R.id.signup_primaryEmail);
		primaryEmailButton.setOnClickListener(new SignupButtonListener(this));

		submitButton = (Button) findViewById(R.id.signup_submit);
		submitButton.setOnClickListener(new SignupClickListener(this));
		
		switcher = (ViewFlipper) findViewById(R.id.signup_switcher);
		switcher.setAutoStart(false);
		completeView = findViewById(R.id.signup_complete);

		applyBackground();

		
		// An optional prefilled card form from the starting intent seeds the editor.
		CardEditForm prefilled = (CardEditForm) getIntent().getParcelableExtra("prefilled");
		if(prefilled != null)
			cardEditor.setForm(prefilled);
	}
	
	

    @Override
    public final View getOuterView() {
        return findViewById(R.id.signup_switcher);
    }

    @Override
    protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The index is looked up in emailAddresses, the same order the picker received; a
                // missing extra selects index 0.
                int selected = data.getIntExtra("selected", 0);
                selectedEmail = emailAddresses.get(selected);
                moveSelectedEmailFirst();
                updatePrimaryEmailButton();
                updatePreview();
            }
        } else
            activityResultHandler.dispatchActivityResult(requestCode, resultCode, data);
    }


    @Override
	protected void onResume() {
		App.requireTitleBarController().setTitleBar(titleBar);
		super.onResume();
		
		// Later resumes restore the completion page if it was showing, and otherwise show the
		// form.
		if(!resumed)
			resumed = true;
		else if(showingComplete) {
			showComplete();
			return;
		}
		showForm();
	}

	private void updatePrimaryEmailButton() {
		primaryEmailButton.setText(selectedEmail);
    }

	@Override
	public final void onCardFormReady(CardEditForm cardForm) {
		// A new SignupForm is built each time the card editor reports, so username and password
		// are set only in submit.
		form = new SignupForm(cardForm);
		
		List<ValidationError> errors = form.validate();
		
		if(!errors.isEmpty()) {
			cardEditor.showErrors(errors, true);
		} else {
            emailAddresses = cardForm.getEmailAddresses();
            // A previously chosen email stays selected if it is still among the addresses;
            // otherwise, including the first time when none is chosen, the first address is used.
            if (!emailAddresses.contains(selectedEmail))
                selectedEmail = emailAddresses.get(0);
            moveSelectedEmailFirst();
			updatePreview();
			showComplete();
		}
	}

	private void updatePreview() {
		cardPreview.bind(null, form.toCard());
	}

	private void moveSelectedEmailFirst() {
        // Works on a copy: [a, b, c] with b selected gives the form [b, a, c], while
        // emailAddresses keeps [a, b, c].
        ArrayList<String> emails = new ArrayList<String>(emailAddresses);
        emails.remove(selectedEmail);
        emails.add(0, selectedEmail);
		form.setEmailAddresses(emails);
	}
	
	private void showForm() {
		// Flips only when coming from the completion page; the done button and form title are
		// installed either way.
		if(showingComplete) {
			switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
			switcher.showNext();
		}
		App.requireTitleBarController().setActionButton(doneButton);
		App.requireTitleBarController().setTitle(getString(R.string.signup_signupEditTitle));
		hideKeyboard();
		showingComplete = false;
	}

	private void showComplete() {
		if(!showingComplete) {
			switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
			switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
			switcher.showPrevious();
		}
		// The completion page has no title bar action; its own submitButton sends the form.
		App.requireTitleBarController().clearActionButton();
		App.requireTitleBarController().setTitle(getString(R.string.signup_signupCompleteTitle));
		updatePrimaryEmailButton();
		hideKeyboard();
		showingComplete = true;
	}

    final void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through usernameField's window token, and focus is parked on
		// focusDummy.
		im.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
		focusDummy.requestFocus();
	}

    /**
     * Back from the completion page returns to the form instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (showingComplete)
            showForm();
        else
            super.onBackPressed();
    }

    /**
     * The loading overlay here is only the submit button's loading state.
     */
    @Override
    protected final void setOverlay(boolean loading) {
        submitButton.setLoading(loading);
    }

	void showErrors(List<ValidationError> errors) {
		// The card editor gets every error, even an empty list; the rest of this method returns
		// early in that case.
		cardEditor.showErrors(errors, false);

		if(errors.isEmpty())
			return;
		// Fields marked red by the previous call are reset to black before the new set is marked.
		for(View view: errorViews)
			if(view instanceof EditText)
				((EditText)view).setTextColor(Color.BLACK);
		errorViews.clear();
		for(ValidationError e: errors) {
			View view = e.findView(completeView);
			if(view != null && view instanceof EditText) {
				EditText field = (EditText) view;
				// Only non-empty fields turn red, but empty ones are still tracked so the first
				// can take focus.
				if(! "".equals(CacheKeyUtils.trim(field.getText().toString())))
					field.setTextColor(Color.RED);
				errorViews.add(view);
			}
		}
		
		// This can only display one error, so pick the first one.
		ValidationError e = errors.get(0);
		String path = e.getPath();
		// Username and password errors belong to the completion page; any other path sends the
		// user back to the form.
		if("username".equals(path) || "password".equals(path)) {
			showComplete();
		} else {
			showForm();
		}
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage(e.getMessage());
		b.setPositiveButton(R.string.ok, null);
		b.show();
		if(!errorViews.isEmpty())
			errorViews.get(0).requestFocus();
		
	}
}
