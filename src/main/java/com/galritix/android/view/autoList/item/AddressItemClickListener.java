/*
 * Handles a tap on an address item's country field by starting CountrySelectActivity through the
 * item's ResultHost.
 */
package com.galritix.android.view.autoList.item;

import android.content.Intent;
import android.view.View;

import com.galritix.android.activity.CountrySelectActivity;

final class AddressItemClickListener implements View.OnClickListener {
   private AddressItem item;

   AddressItemClickListener(AddressItem item) {
      this.item = item;
   }

   public final void onClick(View v) {
      this.item.helper.addListener(this.item);
      Intent intent = new Intent(this.item.getContext(), CountrySelectActivity.class);
      // Only an attached item opens the picker; the code is stored first so the reply is accepted.
      if(this.item.listener != null) {
    	 item.requestCode = 200;
         this.item.helper.startActivityForResult(intent, 200);
      }

   }
}
