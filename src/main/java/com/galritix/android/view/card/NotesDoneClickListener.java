/*
 * Done button on the notes face. With nothing unsaved it flips straight to the front. Otherwise it
 * shows loading and starts the save, and the save's callback flips on success.
 */
package com.galritix.android.view.card;

import android.view.View;

final class NotesDoneClickListener implements View.OnClickListener {
    private CardNotesView notesView;

    NotesDoneClickListener(CardNotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public final void onClick(View button) {
        if (notesView.saved) {
            notesView.flipView.flipToFront(null);
        } else {
            notesView.doneButton.setLoading(true);
            notesView.saveNotes();
        }
    }
}
