/*
 * Handles the server response to updating an existing card, in the same way as card creation.
 * Parsing invalidates the cached data for the form's user, success closes the editor with
 * RESULT_OK, and failure reports the failed save to the activity. A 400 response whose error JSON
 * has an "error" key is mapped to validation errors and shown in the editor.
 */
package com.galritix.android.activity;

import android.app.Activity;

import com.galritix.android.model.CardEditForm;
import com.galritix.android.model.ValidationError;
import com.galritix.android.model.access.Users;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.android.worker.request.HttpStatusException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;

final class UpdateCardCallback implements JsonResponseHandler {
 
  private EditCardActivity activity;
  private CardEditForm form;

  UpdateCardCallback(EditCardActivity activity, CardEditForm form) {
    super();
    this.activity = activity;
    this.form = form;
  }

  @Override
  public final Object parseJson(JSONObject result) {
    // Invalidated during parsing, so the cached user data is already dropped before onSuccess
    // closes the editor.
    Users.getInstance().invalidate(form.getUserId());
    return null;
  }

  @Override
  public final void onSuccess(Object result) {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  @Override
  public final void onError(Throwable error) {
    // Called for every error, before any validation messages are decoded.
    activity.onSaveFailed();
    
    if (error instanceof HttpStatusException) {
      HttpStatusException statusException = (HttpStatusException) error;
      if (statusException.getStatusCode() == 400 && statusException.getErrorJson() != null) {
        JSONObject errorJson = statusException.getErrorJson();
        if (errorJson.has("error")) {
          try {
            // Mapping errors here are only printed; other status codes, or a 400 without error
            // JSON, produce nothing beyond onSaveFailed.
            ValidationError.RemoteErrorWrapper errorObj = FullObjectMapper.decode(
                ValidationError.RemoteErrorWrapper.class,
                BasicObjectMapper.encode(errorJson.get("error")));
            activity.editor.showErrors(errorObj.getErrors(), true);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
  
}
