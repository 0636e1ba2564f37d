package com.galritix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.Card;
import com.galritix.android.model.CardEditForm;
import com.galritix.android.model.User;
import com.galritix.android.model.access.Users;
import com.galritix.android.util.ActivityResultHost;
import com.galritix.android.view.CardEditFormCallback;
import com.galritix.android.view.CardEditor;
import com.galritix.android.view.TitleBar;
import com.galritix.android.view.button.Button;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;

/**
 * Edits one of my cards ("card"), or makes a new one without it; RESULT_OK once it is saved.
 */
public class EditCardActivity extends BaseActivity implements CardEditFormCallback {

	CardEditor editor;
	private TitleBar titleBar;
	private Button saveButton;
	private ActivityResultHost activityResultHandler = new ActivityResultHost(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_card);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(getIntent().hasExtra("card") ? R.string.edit_card_title : R.string.new_card_title));
		editor = (CardEditor) findViewById(R.id.edit_card_editor);
		editor.setListener(this);
		editor.setLoaderListener(getWorker());
		editor.setActivityLauncher(activityResultHandler);
		saveButton = new Button(this, 8);
		saveButton.setText(R.string.settings_save);
		saveButton.setOnClickListener(new EditCardSaveClickListener(this));
		Users.getInstance().fetchCurrent(getWorker(), new EditCardLoadCallback(this));
	}

	@Override
	protected void onResume() {
		App.requireTitleBarController().setTitleBar(titleBar);
		super.onResume();
		App.requireTitleBarController().setActionButton(saveButton);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		activityResultHandler.dispatchActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fills the editor with the card to edit, or with my names for a new card.
	 */
	final void onUserLoaded(User user) {
		Card edited = new Card();
		String cardId = getIntent().getStringExtra("card");
		for (Card card : user.getCards()) {
			if (card.getId().equals(cardId))
				edited = card;
		}
		editor.setForm(new CardEditForm(user.getUserInfo(), edited));
	}

	final void onSaveFailed() {
		saveButton.setLoading(false);
	}

	@Override
	public final void onCardFormReady(CardEditForm form) {
		boolean create = TextUtils.isEmpty(form.getCardId());
		JsonRequest request = new JsonRequest(create ? "card_create" : "card_update/" + form.getCardId(),
				HttpMethod.POST, true, create ? new CreateCardCallback(this, form) : new UpdateCardCallback(this, form));
		try {
			request.setJsonBody((JSONObject) BasicObjectMapper.decode(FullObjectMapper.encode(form)));
			request.enableOAuth();
			saveButton.setLoading(true);
			getWorker().schedule(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final View getOuterView() {
		return findViewById(R.id.outer);
	}
}
