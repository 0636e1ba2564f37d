/*
 * Receives the description loaded by bindService, puts the service name into the username hint and
 * loads its picture at iconSize, passing the bitmap to ServiceIconCallback.
 */
package com.galritix.android.view.autoList.item;

import com.galritix.android.R;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.worker.ResultCallback;

final class ServiceDescriptionCallback implements ResultCallback {
   private ServiceCredentialItem owner;

   ServiceDescriptionCallback(ServiceCredentialItem owner) {
      this.owner = owner;
   }

   public final void onResult(Object result) {
      ServiceDescription description = (ServiceDescription)result;
      // A null description or an error leaves the generic hint in place and loads no icon.
      if(description != null) {
         this.owner.usernameField.setHint(this.owner.getContext().getString(R.string.signup_serviceUsernameHint, description.getName()));
         ImageLoader.loadBitmap(this.owner.worker, description.getPicture().getUrl(ServiceCredentialItem.iconSize), new ServiceIconCallback(this.owner));
      }

   }

   public final void onError(Throwable exception) {
   }
}
