/*
 * Ties each list item back to the ItemAdapter that made it, so the list keeps a spare item at its
 * tail. Items report emptiness, removal and focus; this class edits the adapter's list in response
 * and forwards focus to the adapter's listener.
 */
package com.galritix.android.view.autoList;

final class AdapterItemListener implements ItemListener {
   private ItemAdapter adapter;

   AdapterItemListener(ItemAdapter adapter) {
      this.adapter = adapter;
   }

   // A filled trailing item gets a fresh empty successor; any other item that becomes empty is dropped.
   public final void onItemStateChanged(ListItem item, boolean empty) {
      if(!empty && item == this.adapter.tailItem) {
         this.adapter.appendItem();
      } else if(empty && item != this.adapter.tailItem) {
         this.adapter.items.remove(item);
         this.adapter.notifyDataSetChanged();
      }
   }

   public final void onItemRemoved(ListItem item) {
      // The tail is never removed, so there is still a place for new input.
      if(item != this.adapter.tailItem) {
         this.adapter.items.remove(item);
         this.adapter.notifyDataSetChanged();
      }
   }

   public final void onItemFocusChanged(ListItem item, boolean focused) {
      if(this.adapter.focusListener != null) {
         this.adapter.focusListener.onFocusChange(item.getView(), focused);
      }
   }
}
