/*
 * Back face for editing a user's notes on a connection. Any text change clears the saved flag.
 * Leaving the face, or pressing Done, starts a save: Users.loadItem fetches the user,
 * UserFetchCallback writes the notes and posts them, and NotesSaveCallback marks them saved and
 * flips to the front. On entry the title bar shows a Done button, and focus is moved off the text
 * field through a dummy view.
 */
package com.galritix.android.view.card;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.Card;
import com.galritix.android.model.UserInfo;
import com.galritix.android.model.access.Users;
import com.galritix.android.view.FlippableCardView;
import com.galritix.android.view.button.Button;
import com.galritix.android.worker.WorkerConnection;

public class CardNotesView extends LinearLayout implements CardSideView, TextWatcher {
    EditText notesEdit;
    Button doneButton;

    FlippableCardView flipView;
    UserInfo userInfo;
    WorkerConnection loader;
    /**
     * False once the text is edited; the save path and the Done button check it.
     */
    boolean saved = true;

    private Handler handler = new Handler();

    public CardNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        notesEdit = (EditText) findViewById(R.id.card_notes_text);
        notesEdit.setBackgroundDrawable(null);
        notesEdit.addTextChangedListener(this);

        if (userInfo != null)
            notesEdit.setText(userInfo.getNotes());
    }

    @Override
    public final void onTap() {
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void bind(UserInfo userInfo, Card card) {
        this.userInfo = userInfo;
        if (this.userInfo != null)
            notesEdit.setText(this.userInfo.getNotes());
        // Reset after setText, because setText fires onTextChanged, which would otherwise mark
        // freshly loaded notes as unsaved.
        saved = true;
    }

    final void saveNotes() {
        // Starts a save only when the text has changed; the user is fetched first so the notes can
        // be written onto it.
        if (!saved) {
            Users.getInstance().loadItem(loader, userInfo.getId(), false, new UserFetchCallback(this));
        }
    }

    @Override
    public final void onEnter() {
        App.requireTitleBarController().clearButtons();
        doneButton = new Button(getContext(), 8);
        doneButton.setText(R.string.button_done);
        doneButton.setOnClickListener(new NotesDoneClickListener(this));
        App.requireTitleBarController().addButton(doneButton);
        // Moves focus off the text field as the face appears.
        focusDummyView();
    }

    // Moves focus away from the text field, then makes the dummy view unfocusable again
    private void focusDummyView() {
        // The dummy view is made focusable just long enough to take focus. The posted
        // ClearFocusTask then turns that back off, so later touches do not land on it.
        View dummy = findViewById(R.id.focus_dummy);
        dummy.setFocusableInTouchMode(true);
        dummy.requestFocus();
        handler.post(new ClearFocusTask(this, dummy));
    }

    @Override
    public final void onExit() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(notesEdit.getWindowToken(), 0);
        // The keyboard is hidden and focus dropped before saving; title bar buttons are restored
        // last.
        focusDummyView();
        saveNotes();
        App.requireTitleBarController().restoreButtons();
    }

    @Override
    public final void attach(WorkerConnection loader, FlippableCardView flipCard) {
        this.loader = loader;
        this.flipView = flipCard;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit, including one made by setText, marks the notes unsaved.
        saved = false;
    }
}
