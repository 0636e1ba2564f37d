/*
 * Fills the account settings form once the user's data arrives. The progress dialog is dismissed,
 * the names and thumbnail are shown, and the password fields and any pending profile picture are
 * reset. A failed load closes the settings screen instead.
 */
package com.galritix.android.activity;

import android.app.ProgressDialog;

import com.galritix.android.model.User;
import com.galritix.android.model.UserInfo;
import com.galritix.android.worker.ResultCallback;

final class AccountInfoCallback implements ResultCallback {
  private AccountSettingsActivity activity;
  private ProgressDialog dialog;

  AccountInfoCallback(AccountSettingsActivity activity, ProgressDialog dialog) {
    super();
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onResult(Object result) {
    // The result must be a User; any other type throws ClassCastException here.
    User user = (User) result;
    dialog.dismiss();
    UserInfo userInfo = user.getUserInfo();
    
    activity.firstNameField.setText(userInfo.getFirstname());
    activity.lastNameField.setText(userInfo.getLastname());
    activity.thumbnail.setImage(activity.getWorker(), userInfo.getPicture());
    
    // All three password fields start empty, so no earlier entry survives a reload.
    activity.currentPasswordField.setText("");
    activity.newPasswordField.setText("");
    activity.verifyPasswordField.setText("");
    // Clearing this marks that no new picture has been chosen yet.
    activity.profilePicture = null;
  }

  @Override
  public final void onError(Throwable error) {
    dialog.dismiss();
    activity.finish();
  }
  
}
