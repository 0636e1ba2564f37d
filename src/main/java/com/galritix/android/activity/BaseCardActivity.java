package com.galritix.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.util.ContactUtils;
import com.galritix.android.view.Actionable;
import com.galritix.android.view.CardDetails;
import com.galritix.android.view.CardGallery;
import com.galritix.android.view.Refreshable;
import com.galritix.android.view.TitleBar;
import com.galritix.android.view.button.Button;
import com.galritix.android.view.card.CardMapView;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person's cards in a gallery, with the selected card's details below. My own card can be
 * edited; from the menu a card can be deleted (a contact removed) after a confirmation, or saved
 * to the phone's contacts.
 */
public abstract class BaseCardActivity extends BaseActivity implements Actionable, Refreshable {

	private TitleBar titleBar;
	private CardGallery gallery;
	private CardDetails details;

	/**
	 * The card the confirmation dialog asks about; null while no dialog is open.
	 */
	private UserCardPair confirmPair;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_screen);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		gallery = (CardGallery) findViewById(R.id.card_gallery);
		gallery.setListener(this);
		details = (CardDetails) findViewById(R.id.card_details);
		details.setListener(this);
	}

	@Override
	protected void onResume() {
		App.requireTitleBarController().setTitleBar(titleBar);
		super.onResume();
		loadCard(false);
	}

	protected abstract void loadCard(boolean forceFresh);

	final CardGallery getGallery() {
		return gallery;
	}

	final void showCards(List<UserCardPair> cards) {
		gallery.setCards(getWorker(), cards);
	}

	private boolean isOwn(UserCardPair pair) {
		return pair.userInfo.getId().equals(App.requireAuthSession().getUserId());
	}

	/**
	 * The selected card changed: its details are shown, and my own card gets an edit button.
	 */
	@Override
	public final void perform() {
		UserCardPair pair = gallery.getSelectedPair();
		App.requireTitleBarController().clearTitleButtons();
		if (pair != null) {
			details.bind(getWorker(), pair.userInfo, pair.card);
			if (isOwn(pair)) {
				Button editButton = new Button(this, 8);
				editButton.setText(R.string.card_edit);
				editButton.setOnClickListener(new BaseCardEditClickListener(this));
				App.requireTitleBarController().addButton(editButton);
			}
		}
	}

	/**
	 * The meeting place was tapped: the card turns to a map of it.
	 */
	@Override
	public final void refresh() {
		if (gallery.getSelectedCard() != null) {
			gallery.getSelectedCard().replaceFace(new CardMapView(this));
		}
	}

	final void editCard() {
		UserCardPair pair = gallery.getSelectedPair();
		if (pair != null) {
			Intent intent = new Intent(this, EditCardActivity.class);
			intent.putExtra("card", pair.getId());
			startActivity(intent);
		}
	}

	/**
	 * Confirmed: my own card is deleted and my cards are read again; a contact is removed and the
	 * screen closes.
	 */
	final void deleteConfirmed() {
		UserCardPair pair = confirmPair;
		confirmPair = null;
		if (pair == null)
			return;
		JsonRequest request;
		JSONObject body = new JSONObject();
		try {
			if (isOwn(pair)) {
				request = new JsonRequest("card_delete/" + pair.getId(), HttpMethod.POST, true,
						new BaseCardUserCallback(this, pair.userInfo.getId()));
			} else {
				request = new JsonRequest("remove_connection", HttpMethod.POST, true,
						new BaseCardCallback(this));
				body.put("peer_id", pair.userInfo.getId());
			}
			request.setJsonBody(body);
			request.enableOAuth();
			getWorker().schedule(request);
		} catch (UnsupportedEncodingException | JSONException e) {
			e.printStackTrace();
		}
	}

	final void deleteCancelled() {
		confirmPair = null;
	}

	final void reloadCards() {
		loadCard(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.card_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		UserCardPair pair = gallery.getSelectedPair();
		if (pair == null)
			return super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menu_delete:
			confirmPair = pair;
			new AlertDialog.Builder(this)
				.setMessage(isOwn(pair) ? R.string.card_delete_confirm : R.string.card_remove_contact_confirm)
				.setPositiveButton(R.string.card_delete, new BaseCardDialogPositiveListener(this))
				.setNegativeButton(android.R.string.cancel, new BaseCardDialogNegativeListener(this))
				.show();
			return true;
		case R.id.menu_export:
			ContactUtils.exportContact(this, getWorker(), pair);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public View getOuterView() {
		return findViewById(R.id.outer);
	}
}
