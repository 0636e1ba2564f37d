/*
 * Click handler that turns every tap on its view into a settings save on the owning account
 * settings activity.
 */
package com.galritix.android.activity;

import android.view.View;

final class AccountActionClickListener implements View.OnClickListener {

  private AccountSettingsActivity activity;

  AccountActionClickListener(AccountSettingsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.saveSettings();
  }
  
}
