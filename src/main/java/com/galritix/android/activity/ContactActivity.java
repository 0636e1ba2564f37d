package com.galritix.android.activity;

import android.os.Bundle;

import com.galritix.android.App;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.model.access.Contacts;
import com.galritix.android.model.access.Users;

import java.util.List;

/**
 * The cards of one person ("id"), a contact or myself; "card" names the card to show first.
 */
public class ContactActivity extends BaseCardActivity {

	/**
	 * The card to select once the cards are in; null after that.
	 */
	private String selectCardId;

	/**
	 * Whether the person is among my contacts stored on the phone.
	 */
	public static boolean hasContact(String userId) {
		return Contacts.getInstance().getStore().findById(userId) != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectCardId = getIntent().getStringExtra("card");
	}

	@Override
	protected void loadCard(boolean forceFresh) {
		Users.getInstance().loadItem(getWorker(), getIntent().getStringExtra("id"), forceFresh, new ContactListCallback(this));
	}

	final void setCards(List<UserCardPair> cards) {
		App.requireTitleBarController().setTitle(cards.get(0).userInfo.getFullname());
		showCards(cards);
		if (selectCardId != null) {
			getGallery().selectCard(selectCardId);
			selectCardId = null;
		}
	}
}
