/*
 * Moves contact data between the device contacts provider and the app's card models. Reading turns
 * a contact URI into a contact id. It then runs one Data-table query per kind (name, organization,
 * phone, email, website, postal address, photo), each filtered by that id and the kind's MIME
 * type. Writing builds one batch of insert operations: a raw contact first, then data rows that
 * point back to it, all applied in one call. exportContact starts the write path by loading the
 * card's picture through ImageLoader with a BitmapSaveCallback.
 */
package com.galritix.android.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.Gravity;
import android.widget.Toast;

import com.galritix.android.R;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.Address;
import com.galritix.android.model.CardEditForm;
import com.galritix.android.model.Company;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.WorkerConnection;

import java.util.ArrayList;
import java.util.Collections;

public final class ContactUtils {
	private ContactUtils() { }
	
	/**
	 * Every reader calls this first, so a URI that matches no row stops the whole load with an
	 * exception before any data query runs.
	 */
	private static long getContactId(Context context, Uri contactUri) {
		Cursor cursor = context.getContentResolver().query(contactUri, new String[] {
				ContactsContract.Contacts._ID
		}, null, null, null);
		try {
			// The contact's id is read from the first row only.
			if (!cursor.moveToFirst()) throw new IllegalArgumentException("Invalid contact uri");
			return cursor.getLong(0);
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Returns the raw photo blob of the contact's first photo data row. Returns null when the
	 * contact has no photo row.
	 */
	public static byte[] loadPhoto(Context context, Uri contactUri) {
		long contactId = getContactId(context, contactUri);
		Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {
				ContactsContract.CommonDataKinds.Photo.PHOTO
		}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[] {
				Long.toString(contactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
		}, null);
		try {
			// The finally block closes the cursor on both the found and the not-found path.
			return cursor.moveToFirst() ? cursor.getBlob(0) : null;
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Fills a new form with one query per data kind, closing each cursor in a finally block before
	 * the next query. Name and organization take only the first matching row. Phones, emails,
	 * websites and addresses take every row. A kind with no rows leaves the name and company
	 * untouched, but sets the list fields to empty lists.
	 */
	public static CardEditForm loadCardEditForm(Context context, Uri contactUri) {
		final CardEditForm result = new CardEditForm();
		ContentResolver cr = context.getContentResolver();
		String contactId = Long.toString(getContactId(context, contactUri));

		Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
				StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME, StructuredName.FAMILY_NAME
		}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[] {
				contactId, StructuredName.CONTENT_ITEM_TYPE
		}, null);
		try {
			if (cursor.moveToFirst()) {
				result.setFirstName(cursor.getString(0));
				String middleName = cursor.getString(1);
				String lastName = cursor.getString(2);
				// The middle name is folded into the last name: given "Ann", "Marie", "Smith", the
				// last name becomes "Marie Smith". A null or empty middle name leaves just the
				// family name.
				result.setLastName(middleName == null || "".equals(middleName) ? lastName : middleName + " " + lastName);
			}
		} finally {
			cursor.close();
		}

		cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
				Organization.COMPANY, Organization.TITLE
		}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[] {
				contactId, Organization.CONTENT_ITEM_TYPE
		}, null);
		try {
			if (cursor.moveToFirst()) {
				Company company = new Company();
				company.setCompanyName(cursor.getString(0));
				company.setTitle(cursor.getString(1));
				// The form gets at most one company, even if the contact has several organization
				// rows.
				result.setCompanies(Collections.singletonList(company));
			}
		} finally {
			cursor.close();
		}
		
		cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
			Phone.NUMBER
		}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[] {
			contactId, Phone.CONTENT_ITEM_TYPE
		}, null);
		try {
			ArrayList<String> phones = new ArrayList<String>();
			// moveToNext starts before the first row, so this loop also handles a cursor with no
			// rows and yields an empty list.
			while (cursor.moveToNext()) {
				phones.add(cursor.getString(0));
			}
			result.setPhoneNumbers(phones);
		} finally {
			cursor.close();
		}

		cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
			Email.ADDRESS
		}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[] {
			contactId, Email.CONTENT_ITEM_TYPE
		}, null);
		try {
			ArrayList<String> emails = new ArrayList<String>();
			while (cursor.moveToNext()) {
				emails.add(cursor.getString(0));
			}
			result.setEmailAddresses(emails);
		} finally {
			cursor.close();
		}

		cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
			Website.URL
		}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[] {
			contactId, Website.CONTENT_ITEM_TYPE
		}, null);
		try {
			ArrayList<String> urls = new ArrayList<String>();
			while (cursor.moveToNext()) {
				urls.add(cursor.getString(0));
			}
			result.setWebsites(urls);
		} finally {
			cursor.close();
		}

		// Each postal row becomes one Address. Only street, postcode, city and country are read;
		// the house number is not split out of the street.
		cursor = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {
			StructuredPostal.STREET, StructuredPostal.POSTCODE, StructuredPostal.CITY, StructuredPostal.COUNTRY
		}, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", new String[] {
			contactId, StructuredPostal.CONTENT_ITEM_TYPE
		}, null);
		try {
			ArrayList<Address> addresses = new ArrayList<Address>();
			while (cursor.moveToNext()) {
				Address address = new Address();
				address.setStreet(cursor.getString(0));
				address.setZipCode(cursor.getString(1));
				address.setCity(cursor.getString(2));
				address.setCountry(cursor.getString(3));
				addresses.add(address);
			}
			result.setAddresses(addresses);
		} finally {
			cursor.close();
		}
		
		return result;
	}

	public static void exportContact(Context context, WorkerConnection worker, UserCardPair data) {
		// The picture is requested at size 512. What happens after the bitmap loads is decided by
		// BitmapSaveCallback, which gets the context and the pair.
		ImageLoader.loadBitmap(worker, data.card.getPicture().getUrl(512), new BitmapSaveCallback(context, data));
	}

	// Inserts the card as a new local contact, with the given photo if any
	static void saveContact(Context context, UserCardPair pair, byte[] photo) {
		ContentResolver cr = context.getContentResolver();
		// The order of this list matters. Operation 0 must be the raw-contact insert, because
		// every later row uses a back reference to result index 0 for its RAW_CONTACT_ID.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Null account type and name create a raw contact that is not tied to any sync account.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());

		// The card's own name wins over the user's name when it has one
		String firstName;
		String lastName;
		if (pair.card.hasName()) {
			firstName = pair.card.getFirstname();
			lastName = pair.card.getLastname();
		} else {
			firstName = pair.userInfo.getFirstname();
			lastName = pair.userInfo.getLastname();
		}

		// The name row uses the first and last name chosen above. A middle name is never written.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.GIVEN_NAME, firstName)
				.withValue(StructuredName.FAMILY_NAME, lastName)
				.build());

		// Each collection on the card adds one data row per element, so an empty collection adds
		// no rows of that kind.
		for (Company company : pair.card.getCompanies()) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.COMPANY, company.getCompanyName())
					.withValue(Organization.TITLE, company.getTitle())
					.build());
		}

		// Every phone is stored as TYPE_MAIN, whatever kind of number it is.
		for (String phone : pair.card.getPhoneNumbers()) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, phone)
					.withValue(Phone.TYPE, Integer.valueOf(Phone.TYPE_MAIN))
					.build());
		}

		for (String email : pair.card.getEmailAddresses()) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
					.withValue(Email.ADDRESS, email)
					.build());
		}

		for (String url : pair.card.getWebsites()) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Website.CONTENT_ITEM_TYPE)
					.withValue(Website.URL, url)
					.build());
		}

		for (Address address : pair.card.getAddresses()) {
			String street = address.getStreet();
			// The house number is appended after the street with a space, so "Main St" and "12"
			// give "Main St 12". An empty number leaves the street alone.
			if (!"".equals(address.getNumber())) {
				street = street + " " + address.getNumber();
			}
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.STREET, street)
					.withValue(StructuredPostal.POSTCODE, address.getZipCode())
					.withValue(StructuredPostal.CITY, address.getCity())
					.withValue(StructuredPostal.COUNTRY, address.getCountry())
					.build());
		}

		// The note row is always added and comes from the user info, not the card.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, Note.CONTENT_ITEM_TYPE)
				.withValue(Note.NOTE, pair.userInfo.getNotes())
				.build());

		// A null photo only skips the photo row; the contact is still saved.
		if (photo != null) {
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
					.withValue(Photo.PHOTO, photo)
					.build());
		}

		try {
			// applyBatch runs all operations in one call. The toast is shown only if the call
			// returns without throwing.
			cr.applyBatch(ContactsContract.AUTHORITY, ops);
			Toast toast = Toast.makeText(context, context.getString(R.string.card_saved), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (RemoteException e) {
			// On a remote or apply failure, the stack trace is printed and no message is shown to
			// the user.
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
}
