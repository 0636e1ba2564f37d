/*
 * Supplies new list items; ItemAdapter calls create() for every fresh tail.
 */
package com.galritix.android.view.autoList;

public interface ItemFactory<T> {
   ListItem<T> create();
}
