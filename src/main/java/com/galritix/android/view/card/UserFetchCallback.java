/*
 * Continues a notes save once the user has been fetched. It writes the edited text into the user's
 * info and saves the user with a null argument. It then posts the note to set_connection_note,
 * sending the peer id, as an OAuth request whose response goes to NotesSaveCallback.
 */
package com.galritix.android.view.card;

import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

import org.json.JSONObject;

final class UserFetchCallback implements ResultCallback {
    private CardNotesView notesView;

    UserFetchCallback(CardNotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public final void onResult(Object object) {
        User user = (User) object;
        // The text is read from the edit field when the fetch completes, so the latest edits are
        // included.
        user.getUserInfo().setNotes(notesView.notesEdit.getText().toString());
        user.save(null);
        JsonRequest request = new JsonRequest("set_connection_note", HttpMethod.POST, true,
                new NotesSaveCallback(notesView));
        request.enableOAuth();
        // If building the JSON body or scheduling the request throws, the error is swallowed, no
        // callback runs, and saved stays false.
        try {
            JSONObject params = new JSONObject();
            params.put("peer_id", notesView.userInfo.getId());
            params.put("note", notesView.notesEdit.getText());
            request.getRequest().setJsonBody(params);
            notesView.loader.schedule(request);
        } catch (Exception e) {
        }
    }

    /**
     * A failed user fetch is ignored, so no request is sent and the notes remain unsaved.
     */
    @Override
    public final void onError(Throwable t) {
    }
}
