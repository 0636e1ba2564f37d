/*
 * Contract for one editable row: its value, view, ID, listener and editability.
 */
package com.galritix.android.view.autoList;

import android.view.View;

public interface ListItem<T> {
   T getValue();

   void setValue(T value);

   View getView();

   long getItemId();

   void setListener(ItemListener<T> listener);

   void setEditable(boolean editable);
}
