/*
 * Edits one address as a list item. Street, zip and city are text fields, while the country comes
 * back from CountrySelectActivity through onActivityResult. The listener hears "non-empty" as soon
 * as any field has content, but hears "empty" only after focus leaves, through the Handler, so
 * clearing a field while typing does not remove the item. getValue builds a new Address from the
 * normalized field texts.
 */
package com.galritix.android.view.autoList.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

import com.galritix.android.R;
import com.galritix.android.model.Address;
import com.galritix.android.util.ActivityResultListener;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.util.IntentRouter;
import com.galritix.android.util.ResultHost;
import com.galritix.android.view.EditTextButton;
import com.galritix.android.view.autoList.ItemListener;
import com.galritix.android.view.autoList.ListItem;

public class AddressItem extends TableLayout implements Handler.Callback, TextWatcher, View.OnFocusChangeListener, ActivityResultListener, ListItem {
   ItemListener<Address> listener;
   /**
    * True until the item has reported itself non-empty; this makes each empty/non-empty change
    * report once.
    */
   private boolean wasEmpty = true;
   private EditText streetField;
   private EditText zipField;
   private EditText cityField;
   private EditTextButton countryField;
   private Address address;
   /**
    * Request code of the pending country pick: 200 while one is outstanding, -1 otherwise.
    */
   int requestCode = -1;
   /**
    * The item's own router; setHelper gives it the factory's host as parent.
    */
   ResultHost helper = new IntentRouter();
   private Handler handler = new Handler(this);

   public final void setValue(Object value) {
      this.address = (Address)value;
      this.bindFields();
   }

   public final Object getValue() {
      Address address = new Address();
      address.setStreet(CacheKeyUtils.normalize(this.streetField.getText().toString()));
      address.setZipCode(CacheKeyUtils.normalize(this.zipField.getText().toString()));
      address.setCity(CacheKeyUtils.normalize(this.cityField.getText().toString()));
      address.setCountry(CacheKeyUtils.normalize(this.countryField.getText().toString()));
      return address;
   }

   public AddressItem(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public final void setHelper(ResultHost helper) {
      this.helper.setParent(helper);
   }

   private boolean isAllEmpty() {
      // Every field is normalized before its length is tested.
      return CacheKeyUtils.normalize(this.streetField.getText().toString()).length() == 0 && CacheKeyUtils.normalize(this.zipField.getText().toString()).length() == 0 && CacheKeyUtils.normalize(this.cityField.getText().toString()).length() == 0 && CacheKeyUtils.normalize(this.countryField.getText().toString()).length() == 0;
   }

   public final View getView() {
      return this;
   }

   private void bindFields() {
      // Skips when the fields are not inflated yet or no address is set; onFinishInflate calls
      // this again so an early value still shows.
      if(this.streetField != null && this.address != null) {
         this.streetField.setText(this.address.getStreet());
         this.zipField.setText(this.address.getZipCode());
         this.cityField.setText(this.address.getCity());
         this.countryField.setText(this.address.getCountry());
      }

   }

   protected void onFinishInflate() {
      super.onFinishInflate();
      this.streetField = (EditText)this.findViewById(R.id.address_street);
      this.streetField.setTag("street");
      this.streetField.addTextChangedListener(this);
      this.streetField.setOnFocusChangeListener(this);
      this.zipField = (EditText)this.findViewById(R.id.address_zip);
      this.zipField.setTag("zip");
      this.zipField.addTextChangedListener(this);
      this.zipField.setOnFocusChangeListener(this);
      this.cityField = (EditText)this.findViewById(R.id.address_city);
      this.cityField.setTag("city");
      this.cityField.addTextChangedListener(this);
      this.cityField.setOnFocusChangeListener(this);
      this.countryField = (EditTextButton)this.findViewById(R.id.address_country);
      this.countryField.setTag("country");
      // The country field has no text watcher; its change arrives through onActivityResult, which
      // repeats the non-empty check.
      this.countryField.setOnClickListener(new AddressItemClickListener(this));
      // Moving down from zip goes straight to the country button.
      this.zipField.setNextFocusDownId(R.id.address_country);
      this.bindFields();
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      if(this.listener != null && this.wasEmpty && !this.isAllEmpty()) {
         this.wasEmpty = false;
         this.listener.onItemStateChanged(this, false);
      }

   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void afterTextChanged(Editable s) {
   }

   public void onFocusChange(View v, boolean hasFocus) {
      // Old focus messages are dropped and a new one is queued instead of reporting at once. When
      // focus moves between this item's own fields, the loss is followed by a gain that cancels
      // it, so the item is seen as keeping focus.
      this.handler.removeMessages(0);
      this.handler.removeMessages(1);
      if(!hasFocus) {
         this.handler.sendEmptyMessage(0);
      } else {
         this.handler.sendEmptyMessage(1);
      }

   }

   public boolean handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         if(this.listener != null) {
            // Only a non-empty item whose fields are now all empty reports empty;
            // AdapterItemListener then removes it unless it is the tail.
            if(!this.wasEmpty && this.isAllEmpty()) {
               this.wasEmpty = true;
               this.listener.onItemStateChanged(this, true);
            }

            this.listener.onItemFocusChanged(this, false);
         }
         break;
      case 1:
         if(this.listener != null) {
            this.listener.onItemFocusChanged(this, true);
         }
      }

      return false;
   }

   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(requestCode == this.requestCode) {
         // Any reply for this code clears the pending code below; only RESULT_OK with code 200
         // copies the country in.
         if(requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String country = data.getStringExtra("country");
            this.countryField.setText(country);
            if(this.listener != null && this.wasEmpty && !this.isAllEmpty()) {
               this.wasEmpty = false;
               this.listener.onItemStateChanged(this, false);
            }
         }

         this.requestCode = -1;
      }

   }

   public final long getItemId() {
      // The hash code stays fixed for this instance's lifetime.
      return this.hashCode();
   }

   public final void setListener(ItemListener listener) {
      this.listener = listener;
   }

   public final void setEditable(boolean editable) {
      this.streetField.setEnabled(editable);
      this.zipField.setEnabled(editable);
      this.cityField.setEnabled(editable);
      this.countryField.setEnabled(editable);
   }
}
