package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCardsTest {

	@Before
	public void setUp() {
		Host.start();
	}

	@Test
	public void gridShowsMyCardsOpensOneAndAddsANewCard() {
		User anna = Sessions.login("anna", "anna-pass1");
		MainTabHost tabs = Robolectric.buildActivity(MainTabHost.class).setup().get();
		MyCardsActivity myCards = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
		GridView grid = (GridView) myCards.findViewById(R.id.mycards_grid);
		assertTrue(Host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
		int before = grid.getAdapter().getCount();

		// A tap opens that card on ContactActivity.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent open = shadowOf(myCards).getNextStartedActivity();
		assertEquals(ContactActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(anna.getUserInfo().getId(), open.getStringExtra("id"));
		assertEquals(myCards.cards.get(0).card.getId(), open.getStringExtra("card"));

		// "+" on the title bar opens the editor for a new card.
		ViewGroup buttons = (ViewGroup) tabs.findViewById(R.id.title_bar_buttons);
		buttons.getChildAt(0).performClick();
		Intent create = shadowOf(myCards).getNextStartedActivityForResult().intent;
		assertEquals(EditCardActivity.class.getName(), create.getComponent().getClassName());
		assertEquals(false, create.hasExtra("card"));

		EditCardActivity editor = Robolectric.buildActivity(EditCardActivity.class, create).setup().get();
		EditText first = (EditText) editor.findViewById(R.id.editor_firstname);
		assertTrue(Host.runUntil(() -> first.getText().length() > 0));
		((EditText) editor.findViewById(R.id.editor_company)).setText("Grid Test " + System.nanoTime());
		editor.findViewById(R.id.edit_card_editor);
		editor.editor.save();
		assertTrue(Host.runUntil(editor::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		shadowOf(myCards).receiveResult(create, Activity.RESULT_OK, null);
		myCards.onPause();
		myCards.onResume();
		assertTrue(Host.runUntil(() -> grid.getAdapter().getCount() == before + 1));
	}
}
