/*
 * Tests the "my cards" tab: the grid lists the signed-up user's single card, and a tap opens it on
 * ContactActivity. The "+" button in the host's title bar starts the editor for a new card. After
 * the editor saves, delivering its result and resuming the tab reloads the grid with both cards.
 * The new card's company shows which card was added.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyCardsTest {

	@Before
	public void setUp() {
		Host.start();
	}

	@Test
	public void gridShowsMyCardsOpensOneAndAddsANewCard() throws Exception {
		String name = "grid" + System.nanoTime() % 1000000000L;
		User me = Sessions.signup(name, "Greta", "Grid");
		// The tabs are kept because the "+" button lives in the host's title bar, not in the grid
		// activity.
		MainTabHost tabs = Robolectric.buildActivity(MainTabHost.class).setup().get();
		ActivityController<MyCardsActivity> tab = Robolectric.buildActivity(MyCardsActivity.class);
		MyCardsActivity myCards = tab.setup().get();
		GridView grid = (GridView) myCards.findViewById(R.id.mycards_grid);
		// Signup gives one card, so the grid must reach exactly one item.
		assertTrue(Host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));

		// A tap opens that card on ContactActivity.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent open = shadowOf(myCards).getNextStartedActivity();
		assertEquals(ContactActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(me.getId(), open.getStringExtra("id"));
		// The intent names the owner with "id" and the card with "card".
		assertEquals(myCards.cards.get(0).card.getId(), open.getStringExtra("card"));

		// "+" on the title bar opens the editor for a new card.
		ViewGroup buttons = (ViewGroup) tabs.findViewById(R.id.title_bar_buttons);
		buttons.getChildAt(0).performClick();
		// Although the button is in the tab host, the request is queued on myCards, which answers
		// it.
		Intent create = shadowOf(myCards).getNextStartedActivityForResult().intent;
		assertEquals(EditCardActivity.class.getName(), create.getComponent().getClassName());
		// No "card" extra means the editor starts a new card.
		assertEquals(false, create.hasExtra("card"));

		EditCardActivity editor = Robolectric.buildActivity(EditCardActivity.class, create).setup().get();
		EditText first = (EditText) editor.findViewById(R.id.editor_firstname);
		assertTrue(Host.runUntil(() -> first.getText().toString().equals("Greta")));
		((EditText) editor.findViewById(R.id.editor_company)).setText("Grid Test");
		((ViewGroup) editor.findViewById(R.id.title_bar_buttons)).getChildAt(0).performClick();
		assertTrue(Host.runUntil(editor::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		// The result carries no data; resuming the tab afterwards triggers the reload.
		shadowOf(myCards).receiveResult(create, Activity.RESULT_OK, null);
		tab.pause().resume();
		assertTrue(Host.runUntil(() -> grid.getAdapter().getCount() == 2));
		// The added card comes second, at index 1.
		assertEquals("Grid Test", myCards.cards.get(1).card.getCompanies().get(0).getCompanyName());
	}
}
