/*
 * Dialog button handler that restarts the app at its bootstrap screen through AuthManager, using
 * the activity held by the account settings save callback; which button was pressed is not
 * checked.
 */
package com.galritix.android.activity;

import android.content.DialogInterface;

import com.galritix.android.auth.AuthManager;

final class LogoutClickListener implements DialogInterface.OnClickListener {
  
  private AccountSettingsSaveCallback owner;
  
  LogoutClickListener(AccountSettingsSaveCallback owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AuthManager.restartToBootstrap(owner.activity);
  }
  
}
