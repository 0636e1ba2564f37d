/*
 * Passes a loaded User straight to the card editor's onUserLoaded; load errors are ignored, so the
 * editor receives nothing.
 */
package com.galritix.android.activity;

import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;

final class EditCardLoadCallback implements ResultCallback {

  private EditCardActivity activity;
  
  EditCardLoadCallback(EditCardActivity activity) {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result) {
    User user = (User) result;
    activity.onUserLoaded(user);
  }

  @Override public final void onError(Throwable error) {}
  
}
