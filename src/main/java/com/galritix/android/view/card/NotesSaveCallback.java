/*
 * Handles the response to the request that posts the notes. Success marks the notes saved and
 * flips to the front; failure shows a toast and stays on the notes face.
 */
package com.galritix.android.view.card;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.galritix.android.R;
import com.galritix.android.model.access.Users;
import com.galritix.android.worker.json.JsonResponseHandler;

import org.json.JSONObject;

final class NotesSaveCallback implements JsonResponseHandler {
    private CardNotesView notesView;

    NotesSaveCallback(CardNotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public final Object parseJson(JSONObject json) {
        // The response body is not used; reaching onSuccess is enough.
        return null;
    }

    @Override
    public final void onSuccess(Object result) {
        notesView.saved = true;
        notesView.doneButton.setLoading(false);
        // The user is reloaded with the flag set to true after the save, with no callback.
        Users.getInstance().loadItem(notesView.loader, notesView.userInfo.getId(), true, null);
        notesView.flipView.flipToFront(null);
    }

    @Override
    public final void onError(Throwable t) {
        // saved stays false, so pressing Done again retries the save.
        notesView.doneButton.setLoading(false);
        Context context = notesView.getContext();
        Toast toast = Toast.makeText(context, context.getString(R.string.card_note_notSaved),
                Toast.LENGTH_LONG);
        // A long toast, centered on the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
