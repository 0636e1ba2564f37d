/*
 * Drives the country and service picker screens under Robolectric. Each screen is built, its list
 * is read row by row to check alphabetical order, the named row is clicked, and the activity's
 * result is checked. Host.start runs before each test so the pickers have data to load.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.galritix.android.Host;
import com.galritix.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The country and service pickers of the card editor, used also before signing in (sign-up).
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	@Before
	public void setUp() {
		Host.start();
	}

	/** Clicks the row of that name, after checking the rows are sorted by name. */
	private static void pick(Activity picker, int nameId, String name) {
		ListView list = (ListView) picker.findViewById(R.id.list_list);
		// The adapter fills asynchronously, so the test waits until it exists and holds more than
		// one row, since a single row could not show any ordering.
		assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
		// Starting from the empty string lets the first row always pass, since every string
		// compares at or above "".
		String last = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String row = ((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString();
			// compareTo is case-sensitive and compares UTF-16 code units, so "a" sorts after "Z"
			// in this check.
			assertTrue(row + " after " + last, row.compareTo(last) >= 0);
			last = row;
			// The loop keeps checking order after the click, so every row is still verified.
			if (row.equals(name))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	@Test
	public void pickersListByNameAndReturnThePick() {
		CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class).setup().get();
		pick(countries, R.id.country_select_item_name, "France");
		assertEquals("France", shadowOf(countries).getResultIntent().getStringExtra("country"));

		ServiceSelectActivity services = Robolectric.buildActivity(ServiceSelectActivity.class).setup().get();
		pick(services, R.id.social_select_item_name, "LinkedIn");
		// The service picker returns an id rather than the name: LinkedIn comes back as "3".
		assertEquals("3", shadowOf(services).getResultIntent().getStringExtra("serviceId"));
	}
}
