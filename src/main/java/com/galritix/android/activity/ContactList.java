package com.galritix.android.activity;

import android.content.Intent;
import android.widget.ListView;

import com.galritix.android.R;
import com.galritix.android.data.CursorAdapter;
import com.galritix.android.data.IndexedCursorAdapter;
import com.galritix.android.data.ModelCursor;
import com.galritix.android.model.Contact;
import com.galritix.android.model.Storable;
import com.galritix.android.model.access.CachedModelAccess;
import com.galritix.android.model.access.Contacts;

/**
 * My contacts sorted by name, with fast scrolling by first letter; a tap opens that person's cards.
 */
public class ContactList extends BaseListActivity {

	@Override
	protected final int getItemLayoutId() {
		return R.layout.contact_item;
	}

	@Override
	protected final ModelCursor<Contact> createDataSource() {
		// x_name is read back for the letter index.
		return Contacts.getInstance().getStore().queryWithColumns("x_name asc", new String[] { "x_name" });
	}

	@Override
	protected final CursorAdapter createAdapter(ModelCursor cursor) {
		((ListView) findViewById(R.id.list_list)).setFastScrollEnabled(true);
		return new IndexedCursorAdapter<Contact>(this, getItemLayoutId(), getWorker(), cursor, "x_name");
	}

	@Override
	protected final CachedModelAccess<Contact> getModelAccess() {
		return Contacts.getInstance();
	}

	@Override
	protected final int startLoad(boolean forceFresh) {
		return Contacts.getInstance().loadIfStale(getWorker(), forceFresh, new ContactListRefreshCallback(this));
	}

	@Override
	public final void onItemSelected(Storable item) {
		Intent intent = new Intent(this, ContactActivity.class);
		intent.putExtra("id", item.getId());
		startActivity(intent);
	}
}
