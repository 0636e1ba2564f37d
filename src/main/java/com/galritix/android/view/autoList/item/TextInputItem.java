/*
 * Makes a single-line EditText act as a list item holding one string. Each text change and focus
 * loss rechecks whether the normalized text is empty, and the listener hears only transitions. As
 * a result, the tail gains a successor as soon as it gets text, and a non-tail item is removed the
 * moment it is cleared.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.view.autoList.ItemListener;
import com.galritix.android.view.autoList.ListItem;

public class TextInputItem extends EditText implements TextWatcher, View.OnFocusChangeListener, ListItem {
   private ItemListener<String> listener;
   /**
    * Starts true because a new field is blank, so the first typed character reports non-empty.
    */
   private boolean empty = true;

   public final void setValue(Object value) {
      // setText fires onTextChanged, so a non-empty value reports itself and lets setValues move
      // to a new tail.
      this.setText((String)value);
   }

   public final Object getValue() {
      // Returns the raw text; only the emptiness check normalizes it.
      return this.getText().toString();
   }

   public TextInputItem(Context context, int inputType, String hint) {
      super(context);
      this.addTextChangedListener(this);
      this.setOnFocusChangeListener(this);
      this.setSingleLine(true);
      this.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      if(hint != null) {
         this.setHint(hint);
      }

      // Codes 1, 2 and 3 select phone, email and URI input; any other code keeps the default.
      switch(inputType) {
      case 1:
         this.setInputType(InputType.TYPE_CLASS_PHONE);
         break;
      case 2:
         this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
         break;
      case 3:
         this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
      }

   }

   private void updateEmptyState() {
      boolean empty = CacheKeyUtils.normalize(this.getText().toString()).length() == 0;
      if(this.empty != empty) {
         this.empty = empty;
         this.notifyEmptyChanged(empty);
      }

   }

   /**
    * Protected so a subclass can change how emptiness changes are reported.
    */
   protected void notifyEmptyChanged(boolean isEmpty) {
      if(this.listener != null) {
         this.listener.onItemStateChanged(this, isEmpty);
      }

   }

   public final View getView() {
      return this;
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.updateEmptyState();
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void afterTextChanged(Editable s) {
   }

   public void onFocusChange(View v, boolean hasFocus) {
      if(this.listener != null) {
         this.listener.onItemFocusChanged(this, hasFocus);
      }

      if(!hasFocus) {
         this.updateEmptyState();
      }

   }

   public final long getItemId() {
      return this.hashCode();
   }

   public final void setListener(ItemListener listener) {
      this.listener = listener;
   }

   public final void setEditable(boolean editable) {
      this.setEnabled(editable);
   }
}
