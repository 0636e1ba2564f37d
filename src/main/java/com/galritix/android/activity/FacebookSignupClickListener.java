/*
 * Starts social signup for Facebook. The "service" extra must be "facebook" or "linkedin", because
 * SignupSocialActivity throws IllegalArgumentException for any other value. Request code 0 returns
 * the result to this activity.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

final class FacebookSignupClickListener implements View.OnClickListener {
  private SignupChoiceActivity activity;
  
  FacebookSignupClickListener(SignupChoiceActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, SignupSocialActivity.class);
    intent.putExtra("service", "facebook");
    
    activity.startActivityForResult(intent, 0);
  }
  
}
