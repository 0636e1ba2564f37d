/*
 * Creates address items by inflating card_editor_address and passing each one the shared
 * ResultHost, so the adapter can add a fresh address row whenever needed.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;
import android.view.LayoutInflater;

import com.galritix.android.R;
import com.galritix.android.model.Address;
import com.galritix.android.util.ResultHost;
import com.galritix.android.view.autoList.ItemFactory;
import com.galritix.android.view.autoList.ListItem;

public final class AddressItemFactory implements ItemFactory<Address> {
   private ResultHost helper;
   private LayoutInflater inflater;

   public AddressItemFactory(Context context, ResultHost helper) {
      this.helper = helper;
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   public final ListItem<Address> create() {
      // The layout root must be an AddressItem for this cast; inflation runs onFinishInflate,
      // which wires the fields.
      AddressItem item = (AddressItem)this.inflater.inflate(R.layout.card_editor_address, null);
      item.setHelper(this.helper);
      return item;
   }
}
