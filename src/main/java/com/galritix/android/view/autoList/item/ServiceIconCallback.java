/*
 * Shows a loaded service picture as the left compound icon of the owner's username field.
 */
package com.galritix.android.view.autoList.item;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galritix.android.util.DisplayUtil;
import com.galritix.android.worker.ResultCallback;

final class ServiceIconCallback implements ResultCallback {
   private ServiceCredentialItem owner;

   ServiceIconCallback(ServiceCredentialItem owner) {
      this.owner = owner;
   }

   public final void onResult(Object result) {
      Bitmap bitmap = (Bitmap)result;
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      // setCompoundDrawables uses the drawable's own bounds, so they are set to an iconSize square
      // first.
      drawable.setBounds(0, 0, ServiceCredentialItem.iconSize, ServiceCredentialItem.iconSize);
      // Left padding drops from padding + padding + iconSize to padding, since the icon now fills
      // that space.
      this.owner.usernameField.setPadding(ServiceCredentialItem.padding, 0, ServiceCredentialItem.padding, 0);
      this.owner.usernameField.setCompoundDrawables(drawable, null, null, null);
      this.owner.usernameField.setCompoundDrawablePadding(DisplayUtil.dpToPx(8));
   }

   public final void onError(Throwable exception) {
   }
}
