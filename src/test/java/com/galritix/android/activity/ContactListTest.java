/*
 * Checks that the contact list tab shows the signed-in user's connections sorted by name, and that
 * it reloads them when the tab is resumed. The reloaded rows must still drive the fast-scroll
 * section index. Tapping a row must open that contact's card. Three users are signed up and two
 * are connected to "me", so the list should end up with exactly two rows.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

	@Before
	public void setUp() {
		Host.start();
	}

	@Test
	public void contactsSortedByNameOpenTheirCards() throws Exception {
		// A per-run numeric suffix keeps these usernames apart from users created by other runs
		// and tests.
		String n = Long.toString(System.nanoTime() % 1000000000L);
		Sessions.signup("me" + n, "Mia", "Me");
		Sessions.signup("zed" + n, "Zed", "Zorn");
		Sessions.signup("amy" + n, "Amy", "Ash");
		Sessions.connect("zed" + n, "me" + n);
		Sessions.connect("amy" + n, "me" + n);
		// Logging in as Amy only serves to get her User, whose id the opened card must carry; the
		// later login as "me" is the one the list is built for.
		User amy = Sessions.login("amy" + n, "amy" + n + "-pass");
		Sessions.login("me" + n, "me" + n + "-pass");

		// The tab host is set up before the list, as in the app, where the list runs inside the
		// tabs.
		Robolectric.buildActivity(MainTabHost.class).setup();
		ActivityController<ContactList> controller = Robolectric.buildActivity(ContactList.class).setup();
		ContactList contacts = controller.get();
		ListView list = (ListView) contacts.findViewById(R.id.list_list);
		// The adapter is absent or empty until the contacts arrive, so the test waits for both
		// rows before reading names.
		assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("Amy Ash", name(list, 0));
		assertEquals("Zed Zorn", name(list, 1));

		// back on the tab the list is read again; fast scroll finds Z on the new rows
		boolean[] reread = new boolean[1];
		// The observer is registered before the pause and resume, so its flag can only be set by a
		// reload that happens after returning to the tab.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				reread[0] = true;
			}
		});
		controller.pause().resume();
		assertTrue(Host.runUntil(() -> reread[0]));
		// Zed sits at row 1 after Amy, so section 26 has to resolve to position 1 on the reloaded
		// adapter.
		assertEquals(1, ((SectionIndexer) list.getAdapter()).getPositionForSection(26));

		// Row 0 is Amy after sorting, so the started intent must name ContactActivity and carry
		// her id.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ContactActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(amy.getId(), open.getStringExtra("id"));
	}

	/**
	 * Asks the adapter for a fresh row view, with no view to reuse, so the name can be read even
	 * if the ListView has not laid out its children.
	 */
	private static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.contact_name)).getText().toString();
	}
}
