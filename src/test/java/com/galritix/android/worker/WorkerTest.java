package com.galritix.android.worker;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.activity.CountrySelectActivity;
import com.galritix.android.view.ProgressSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WorkerTest {

	@Before
	public void setUp() {
		Host.start();
	}

	@Test
	public void screenRequestComesBackWithBusyOnWhileItRuns() {
		Sessions.login("anna", "anna-pass1");
		ActivityController<CountrySelectActivity> controller = Robolectric.buildActivity(CountrySelectActivity.class).create();
		StringBuilder spinner = new StringBuilder();
		((ViewGroup) controller.get().findViewById(R.id.title_bar_buttons)).setOnHierarchyChangeListener(
				new ViewGroup.OnHierarchyChangeListener() {
					public void onChildViewAdded(View parent, View child) {
						spinner.append(child instanceof ProgressSpinner ? "on " : "");
					}

					public void onChildViewRemoved(View parent, View child) {
						spinner.append(child instanceof ProgressSpinner ? "off " : "");
					}
				});
		controller.start().resume().visible();
		ListView list = (ListView) controller.get().findViewById(R.id.list_list);
		assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7));
		// The countries load, then the list reads its rows on the worker: each shows the spinner.
		assertTrue(spinner.toString(), spinner.toString().matches("(on off )+"));
	}
}
