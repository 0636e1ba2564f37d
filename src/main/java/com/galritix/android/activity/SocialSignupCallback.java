/*
 * Handles the social signup data response. Parsing decodes the JSON into the prefilled-form
 * wrapper and returns its form. Success records a "signup"/"social" analytics event with the
 * service name and opens SignupActivity with that form as the "prefilled" extra. On error
 * SignupActivity opens without prefilled data. Both paths use request code 0, which
 * SignupSocialActivity forwards to its caller.
 */
package com.galritix.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.galritix.android.App;
import com.galritix.android.model.CardEditForm;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;

final class SocialSignupCallback implements JsonResponseHandler {
  
  private ProgressDialog dialog;
  private SignupSocialActivity activity;
  
  SocialSignupCallback(SignupSocialActivity activity, ProgressDialog dialog) {
    super();
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final Object parseJson(JSONObject response) throws MappingException {
    SignupSocialActivity.PrefilledFormWrapper wrapper = FullObjectMapper.decode(
        SignupSocialActivity.PrefilledFormWrapper.class,
        BasicObjectMapper.encode(response));
    return wrapper.getForm();
  }
  
  @Override
  public final void onSuccess(Object result) {
    App.getInstance().getAnalyticsTracker().trackEvent("signup", "social", activity.getSocialService());
    
    CardEditForm signupForm = (CardEditForm) result;
    Intent intent = new Intent(activity, SignupActivity.class);
    intent.putExtra("prefilled", signupForm);
    
    activity.startActivityForResult(intent, 0);
    // On success the dialog closes only after SignupActivity has been started, while the error
    // path closes it first.
    dialog.dismiss();
  }
  
  @Override
  public final void onError(Throwable error) {
    dialog.dismiss();
    
    Intent intent = new Intent(activity, SignupActivity.class);
    activity.startActivityForResult(intent, 0);
  }
}
