/*
 * Turns a location connection result into an intent for ReceiveBeamedCardsActivity. The cached
 * activities, contacts and signed-in user's data are invalidated first. The connection request IDs
 * and the IDs of users already connected then go into the intent as string arrays, and the wrapped
 * callback receives that intent. Errors are passed through.
 */
package com.galritix.android.activity;

import android.content.Intent;

import com.galritix.android.App;
import com.galritix.android.location.ConnectionRequestResult;
import com.galritix.android.model.access.Activities;
import com.galritix.android.model.access.Contacts;
import com.galritix.android.model.access.Users;
import com.galritix.android.worker.ResultCallback;

final class ShareLocationCallback implements ResultCallback {
  
  private ShareActivity activity;
  private ResultCallback callback;
  
  ShareLocationCallback(ShareActivity activity, ResultCallback callback) {
    super();
    this.activity = activity;
    this.callback = callback;
  }
  
  @Override
  public final void onResult(Object result) {
    ConnectionRequestResult connections = (ConnectionRequestResult) result;
    Activities.getInstance().getStore().invalidate();
    Contacts.getInstance().getStore().invalidate();
    Users.getInstance().invalidate(App.requireAuthSession().getUserId());
    
    Intent beamIntent = new Intent(activity, ReceiveBeamedCardsActivity.class);
    // Example: connectionRequestIds ["r1","r2"] becomes a String[2] under "request_ids"; an empty
    // list gives an empty array rather than a missing extra.
    beamIntent.putExtra("request_ids", connections.connectionRequestIds.toArray(
        new String[connections.connectionRequestIds.size()]));
    beamIntent.putExtra("already_connected", connections.connectedUserIds.toArray(
        new String[connections.connectedUserIds.size()]));
    
    callback.onResult(beamIntent);
  }

  @Override
  public final void onError(Throwable error) {
    callback.onError(error);
  }
}
