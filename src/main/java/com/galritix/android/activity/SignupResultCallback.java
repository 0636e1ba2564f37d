/*
 * Handles the server response to a signup request. Parsing produces nothing. On success an
 * analytics event is recorded, and SignupActivity finishes with RESULT_OK and an intent that
 * carries the username and password given to this callback. On failure the overlay is hidden, and
 * a 400 response with an "error" object is decoded into validation errors shown on the form.
 */
package com.galritix.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.galritix.android.App;
import com.galritix.android.model.ValidationError;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.android.worker.request.HttpStatusException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;

final class SignupResultCallback implements JsonResponseHandler {

  private SignupActivity activity;
  private String password;
  private String username;
  
  SignupResultCallback(SignupActivity activity, String username, String password) {
    super();
    this.activity = activity;
    this.username = username;
    this.password = password;
  }

  @Override
  public final Object parseJson(JSONObject result) {
    return null;
  }
  
  @Override
  public final void onSuccess(Object result) {
    App.getInstance().getAnalyticsTracker().trackEvent("signup", "signup", "");
    
    Intent intent = new Intent();
    intent.putExtra("username", username);
    intent.putExtra("password", password);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
  
  @Override
  public final void onError(Throwable error) {
    // The overlay is removed for every error, so the form is usable again even when no message can
    // be shown.
    activity.setOverlay(false);
    
    if (error instanceof HttpStatusException) {
      HttpStatusException statusException = (HttpStatusException) error;
      if (statusException.getStatusCode() == 400 && statusException.getErrorJson() != null) {
        JSONObject errorJson = statusException.getErrorJson();
        if (errorJson.has("error")) {
          try {
            // The "error" value is encoded and decoded again into RemoteErrorWrapper; mapping
            // failures are printed and leave the form without messages.
            ValidationError.RemoteErrorWrapper errorObj = FullObjectMapper.decode(
                ValidationError.RemoteErrorWrapper.class,
                BasicObjectMapper.encode(errorJson.get("error")));
            activity.showErrors(errorObj.getErrors());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
