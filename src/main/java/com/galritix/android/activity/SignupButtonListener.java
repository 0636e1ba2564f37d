package com.galritix.android.activity;

import android.view.View;

/**
 * Opens SignupActivity's primary email picker on every click.
 */
final class SignupButtonListener implements View.OnClickListener {

  private SignupActivity activity;
  
  SignupButtonListener(SignupActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.openPrimaryEmailPicker();
  }
  
}
