/*
 * Edits a card through a form. onFinishInflate wires up the name, position and company fields, the
 * picture frame, and five ItemAdapter-backed lists for addresses, emails, websites, phones and
 * service credentials. setForm copies a CardEditForm into those views; save reads them back,
 * validates the form, and either hands it to the CardEditFormCallback or marks the faulty fields.
 * Pictures and contacts are picked through activityLauncher, and the results return to
 * onActivityResult. The photo bytes and the hasPhoto flag are shared by the static helpers,
 * setForm and save, and image decoding runs on a FallbackScheduler whose scheduler comes from
 * setLoaderListener.
 */
package com.galritix.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.Address;
import com.galritix.android.model.CardEditForm;
import com.galritix.android.model.Company;
import com.galritix.android.model.ServiceCredentials;
import com.galritix.android.model.ValidationError;
import com.galritix.android.util.ActivityResultListener;
import com.galritix.android.util.BitmapUtil;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.util.ContactUtils;
import com.galritix.android.util.EditTextBinder;
import com.galritix.android.util.IntentRouter;
import com.galritix.android.util.ResultHost;
import com.galritix.android.view.autoList.ItemAdapter;
import com.galritix.android.view.autoList.item.AddressItemFactory;
import com.galritix.android.view.autoList.item.CredentialsItemFactory;
import com.galritix.android.view.autoList.item.HintItemFactory;
import com.galritix.android.view.autoList.item.RemovableItemFactory;
import com.galritix.android.worker.FallbackScheduler;
import com.galritix.android.worker.TaskScheduler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CardEditor extends LinearLayout implements ActivityResultListener
{
	private EditText firstNameEdit;
	private EditText lastNameEdit;
	
	private EditText positionEdit;
	private EditText companyEdit;
	
	private LinearLayoutListView addressList;
	private LinearLayoutListView emailList;
	private LinearLayoutListView websiteList;
	private LinearLayoutListView phoneList;
	private LinearLayoutListView socialList;

	/**
	 * The form is null until setForm or save runs; save creates an empty form when there is none.
	 * A contact import replaces the form but keeps the user and card ids of the current one.
	 */
	private CardEditForm form;
	
	PictureFrame pictureFrame;

	/**
	 * The loader is shared by picture loading, photo decoding and the credentials rows. It runs
	 * work on whatever scheduler setLoaderListener supplied.
	 */
	private FallbackScheduler loader = new FallbackScheduler();
	
	CardEditFormCallback listener;
	/**
	 * Activities started through this router report back here because the constructor registers
	 * this editor as a listener.
	 */
	ResultHost activityLauncher = new IntentRouter();
	
	/**
	 * photo holds the image bytes sent with the form. It is null when there are none to send and
	 * an empty array after clearPhoto. hasPhoto says whether a picture is shown, including one
	 * loaded from a URL.
	 */
	boolean hasPhoto = false;
	byte[] photo;
	
	private ItemAdapter<Address> addressAdapter;
	private ItemAdapter<String> emailAdapter;
	private ItemAdapter<String> websiteAdapter;
	private ItemAdapter<String> phoneAdapter;
	private ItemAdapter<ServiceCredentials> socialAdapter;
	
	/**
	 * These are the bindings for fields that have validation errors. save and showErrors pass them
	 * to EditTextBinder.unbindAll before anything new is bound.
	 */
	private LinkedList<EditTextBinder> errorViews = new LinkedList<EditTextBinder>();
	
	/**
	 * Nothing is launched without a listener, and a device with no contact picker is silently
	 * ignored. The chosen contact comes back to onActivityResult under code 51.
	 */
	static void pickContact(CardEditor editor)
	{
		if (editor.listener != null)
		{
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			
			try
			{
				editor.activityLauncher.startActivityForResult(intent, 51);
			} catch (ActivityNotFoundException e) {
				// No contact picker available
			}
		}
	}
	
	/**
	 * The intent is built even when no listener is set, but it is only launched when there is one.
	 * The chosen image comes back under code 50.
	 */
	static void pickGalleryImage(CardEditor editor)
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.putExtra("return-data", false);
		
		if (editor.listener != null)
		{
			try
			{
				editor.activityLauncher.startActivityForResult(intent, 50);
			} catch (ActivityNotFoundException e) {
				// No image picker available
			}
		}
	}
	
	/**
	 * Setting photo to an empty array rather than null means the next save passes the form zero
	 * bytes.
	 */
	static void clearPhoto(CardEditor editor)
	{
		editor.photo = new byte[0];
		editor.pictureFrame.showPlaceholder();
		editor.hasPhoto = false;
	}
	
	/**
	 * Always returns true.
	 */
	static boolean markPhotoSet(CardEditor editor)
	{
		editor.hasPhoto = true;
		return true;
	}
	
	public CardEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		activityLauncher.addListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		findViewById(R.id.edit_loadFromContacts).setOnClickListener(new CardEditorActionClickListener(this));
		
		pictureFrame = (PictureFrame) findViewById(R.id.editor_thumb);
		pictureFrame.showPlaceholder();
		pictureFrame.setClickable(true);
		pictureFrame.setOnCreateContextMenuListener(new CardEditorContextMenu(this, new MenuInflater(getContext())));
		pictureFrame.setOnClickListener(new CardEditorClickListener(this));
		
		firstNameEdit = (EditText) findViewById(R.id.editor_firstname);
		// Each field and list gets a text tag, and error paths such as "email", which showErrors
		// rewrites to "email/0", use the same names.
		firstNameEdit.setTag("firstname");
		
		lastNameEdit = (EditText) findViewById(R.id.editor_lastname);
		lastNameEdit.setTag("lastname");
		
		positionEdit = (EditText) findViewById(R.id.editor_position);
		positionEdit.setTag("company");
		
		companyEdit = (EditText) findViewById(R.id.editor_company);
		companyEdit.setTag("company");
		
		addressList = (LinearLayoutListView) findViewById(R.id.editor_addresses);
		addressList.setTag("address");
		// Every list wraps its item factory in a RemovableItemFactory. The address and credentials
		// factories also get activityLauncher, and the credentials factory also gets the shared
		// loader.
		this.addressAdapter = new ItemAdapter<Address>(new RemovableItemFactory<Address>(getContext(),
				new AddressItemFactory(getContext(), this.activityLauncher)));
		addressList.setAdapter(this.addressAdapter);
		
		emailList = (LinearLayoutListView) findViewById(R.id.editor_emails);
		emailList.setTag("email");
		this.emailAdapter = new ItemAdapter<String>(new RemovableItemFactory<String>(getContext(),
				new HintItemFactory(getContext(), 2, R.string.edit_emailHint)));
		emailList.setAdapter(this.emailAdapter);
		
		websiteList = (LinearLayoutListView) findViewById(R.id.editor_websites);
		websiteList.setTag("website");
		this.websiteAdapter = new ItemAdapter<String>(new RemovableItemFactory<String>(getContext(),
				new HintItemFactory(getContext(), 3, R.string.edit_websiteHint)));
		websiteList.setAdapter(this.websiteAdapter);
		
		phoneList = (LinearLayoutListView) findViewById(R.id.editor_phones);
		phoneList.setTag("phone");
		this.phoneAdapter = new ItemAdapter<String>(new RemovableItemFactory<String>(getContext(),
				new HintItemFactory(getContext(), 1, R.string.edit_phoneHint)));
		phoneList.setAdapter(this.phoneAdapter);
		
		socialList = (LinearLayoutListView) findViewById(R.id.editor_social);
		socialList.setTag("social");
		this.socialAdapter = new ItemAdapter<ServiceCredentials>(new RemovableItemFactory<ServiceCredentials>(getContext(),
				new CredentialsItemFactory(getContext(), this.activityLauncher, this.loader)));
		socialList.setAdapter(this.socialAdapter);
	}
	
	public final void setListener(CardEditFormCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 50: image picked from the gallery, 51: contact picked
		if (requestCode == 50 && resultCode == Activity.RESULT_OK)
		{
			// A successful pick that has no URI is ignored. Otherwise decoding is queued on the
			// loader and its result goes to CardEditorPhotoCallback.
			Uri uri = data.getData();

			if (uri != null)
			{
				BitmapUtil.loadFromUri(getContext(), loader, uri, new CardEditorPhotoCallback(this));
			}
		}
		else if (requestCode == 51 && resultCode == Activity.RESULT_OK)
		{			
			App.getInstance().getAnalyticsTracker().trackEvent("mycard", "load from contacts", "");
			
			try
			{
				CardEditForm contact = ContactUtils.loadCardEditForm(getContext(), data.getData());
				// The contact fills the card being edited: its user and id stay.
				if (this.form != null)
				{
					contact.setUserId(this.form.getUserId());
					contact.setCardId(this.form.getCardId());
				}
				this.setForm(contact);

				// The photo is read after the form has been applied. When loadPhoto returns null,
				// the picture stays as setForm left it.
				byte[] bytes = ContactUtils.loadPhoto(getContext(), data.getData());

				if (bytes != null)
				{
					BitmapUtil.loadFromBytes(loader, bytes, new CardEditorThumbnailCallback(this));
				}
			} catch (Throwable e) {
				// Failures while reading the contact are ignored
			}
		}
	}

	public final void save()
	{
		EditTextBinder.unbindAll(this.errorViews);
		
		if (this.form == null)
		{
			this.form = new CardEditForm();
		}
		
		this.form.setFirstName(CacheKeyUtils.normalize(this.firstNameEdit.getText().toString()));
		this.form.setLastName(CacheKeyUtils.normalize(this.lastNameEdit.getText().toString()));
		
		String title = CacheKeyUtils.normalize(this.positionEdit.getText().toString());
		String company = CacheKeyUtils.normalize(this.companyEdit.getText().toString());
		
		// Position and company both empty produce an empty company list. If either one has text, a
		// single Company carries both, taken from the raw field text.
		if ("".equals(title) && "".equals(company))
		{
			this.form.setCompanies(Collections.<Company>emptyList());
		}
		else
		{
			Company c = new Company();
			c.setCompanyName(this.companyEdit.getText().toString());
			c.setTitle(this.positionEdit.getText().toString());
			this.form.setCompanies(Collections.singletonList(c));
		}
		
		// Each list's current values replace the matching list in the form as a whole.
		List<Address> addresses = this.addressAdapter.getValues();
		this.form.setAddresses(addresses);
		
		List<String> emails = this.emailAdapter.getValues();
		this.form.setEmailAddresses(emails);
		
		List<String> websites = this.websiteAdapter.getValues();
		this.form.setWebsites(websites);
		
		List<String> numbers = this.phoneAdapter.getValues();
		this.form.setPhoneNumbers(numbers);
		
		List<ServiceCredentials> socials = this.socialAdapter.getValues();
		form.setServiceCredentials(socials);
		
		// photo is null when the picture came from a URL or there is none, so the form is not
		// sent old bytes.
		form.setPhoto(photo);
		
		// Only a form with no errors reaches the listener, and with no listener set, a valid save
		// goes no further. Errors are always shown with a popup here.
		List<ValidationError> errors = this.form.validate();
		
		if (errors.isEmpty())
		{
			if (this.listener != null)
			{
				this.listener.onCardFormReady(this.form);
			}
		}
		else
		{
			showErrors(errors, true);
		}
	}
	
	/**
	 * Binds the fields behind each error's view. With usePopup, it also shows the first error's
	 * message in a dialog and focuses the first bound field. An "email" path is rewritten to
	 * "email/0" so it points at the first email row.
	 */
	public final void showErrors(List<ValidationError> errors, boolean usePopup)
	{
		EditTextBinder.unbindAll(this.errorViews);
		
		for (ValidationError error : errors)
		{
			if (error.getPath().equals("email"))
			{
				error.setPath("email/0");
			}
			
			View view = error.findView(this);
			
			if (view != null)
			{
				this.errorViews.addAll(EditTextBinder.bindEditTexts(view));
			}
		}
		
		if (usePopup && !errors.isEmpty())
		{
			ValidationError firstError = errors.get(0);
			new AlertDialog.Builder(this.getContext())
					.setMessage(firstError.getMessage())
					.setPositiveButton(R.string.ok, null)
					.show();
			
			if (!this.errorViews.isEmpty())
			{
				this.errorViews.get(0).focus();
			}
		}
	}

	public final void setLoaderListener(TaskScheduler listener)
	{
		this.loader.setScheduler(listener);
	}
	
	/**
	 * The form must be non-null and the views already inflated. A form without companies clears
	 * both company fields so nothing from the previous form remains. Inline photo bytes win over a
	 * photo URL; with neither, photo becomes null and the placeholder is shown.
	 */
	public final void setForm(CardEditForm form)
	{
		this.form = form;
		
		this.firstNameEdit.setText(this.form.getFirstName());
		this.lastNameEdit.setText(this.form.getLastName());
		
		List<Company> companies = this.form.getCompanies();
		if (!companies.isEmpty())
		{
			this.companyEdit.setText(companies.get(0).getCompanyName());
			this.positionEdit.setText(companies.get(0).getTitle());
		}
		else
		{
			this.companyEdit.setText("");
			this.positionEdit.setText("");
		}
		
		this.addressAdapter.setValues(this.form.getAddresses());
		this.emailAdapter.setValues(this.form.getEmailAddresses());
		this.websiteAdapter.setValues(this.form.getWebsites());
		this.phoneAdapter.setValues(this.form.getPhoneNumbers());
		this.socialAdapter.setValues(this.form.getServiceCredentials());
		
		if (this.form.getPhoto() != null)
		{
			hasPhoto = true;
			this.photo = this.form.getPhoto();
			Bitmap b = BitmapFactory.decodeByteArray(form.getPhoto(), 0, form.getPhoto().length);
			pictureFrame.setBitmap(b);
		}
		else if (this.form.getPhotoUrl() != null)
		{
			hasPhoto = true;
			photo = null;
			pictureFrame.setImage(loader, this.form.getPhotoUrl());
		}
		else
		{
			hasPhoto = false;
			photo = null;
			pictureFrame.showPlaceholder();
		}
	}

	/**
	 * Launches go through the parent host, while results still reach this editor because it is
	 * registered as a listener.
	 */
	public final void setActivityLauncher(ResultHost parent)
	{
		this.activityLauncher.setParent(parent);
	}
}
