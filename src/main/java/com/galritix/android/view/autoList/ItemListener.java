/*
 * Callbacks a list item uses to report removal, empty changes and focus.
 */
package com.galritix.android.view.autoList;

public interface ItemListener<T> {
   void onItemRemoved(ListItem<T> item);

   void onItemStateChanged(ListItem<T> item, boolean empty);

   void onItemFocusChanged(ListItem<T> item, boolean focused);
}
