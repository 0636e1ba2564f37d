/*
 * Holds an editable list of ListItem views whose last entry is the tail item for new input. The
 * factory makes each item, and the adapter gives it an AdapterItemListener. Items then grow the
 * list when the tail gets content and shrink it when a non-tail item empties. getValues reads
 * every item but the tail.
 */
package com.galritix.android.view.autoList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ItemAdapter<T> extends BaseAdapter {
   LinkedList<ListItem<T>> items = new LinkedList<>();
   // The trailing empty item that accepts new input; it is left out of getValues().
   ListItem<T> tailItem;
   private ItemFactory<T> factory;
   private ItemListener<T> itemListener = new AdapterItemListener(this);
   View.OnFocusChangeListener focusListener;

   public ItemAdapter(ItemFactory<T> factory) {
      this.factory = factory;
      this.items.clear();
      this.tailItem = null;
      // A new adapter therefore holds one item, the tail, so getCount() is 1 and getValues() is
      // empty.
      this.appendItem();
   }

   public final void appendItem() {
      ListItem<T> item = this.factory.create();
      this.tailItem = item;
      // With this listener in place, the new item can trigger further appends and removals itself.
      item.setListener(this.itemListener);
      this.items.add(item);
      this.notifyDataSetChanged();
   }

   public final List<T> getValues() {
      ArrayList<T> values = new ArrayList<>();
      Iterator<ListItem<T>> iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ListItem<T> item = iterator.next();
         if(item != this.tailItem) {
            values.add(item.getValue());
         }
      }

      return values;
   }

   public final void setValues(List<T> values) {
      this.items.clear();
      this.tailItem = null;
      this.appendItem();
      Iterator<T> iterator = values.iterator();

      // Nothing is appended here. Each shown item type reports itself non-empty on setValue, and
      // AdapterItemListener then appends a fresh tail, so the next value goes into a new item. A
      // value that leaves the item empty is overwritten by the next one.
      while(iterator.hasNext()) {
         T value = iterator.next();
         this.tailItem.setValue(value);
      }

      this.notifyDataSetChanged();
   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return this.items.get(position);
   }

   public final long getItemId(int position) {
      return this.items.get(position).getItemId();
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // convertView is ignored because each item owns one persistent view.
      return this.items.get(position).getView();
   }

   public final void setFocusListener(View.OnFocusChangeListener listener) {
      this.focusListener = listener;
   }

   public final void setEditable(boolean editable) {
      Iterator<ListItem<T>> iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ListItem<T> item = iterator.next();
         item.setEditable(editable);
      }

   }
}
