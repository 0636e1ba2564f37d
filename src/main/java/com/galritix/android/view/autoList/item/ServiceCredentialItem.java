/*
 * Edits one service login as a list item, built in code as a FrameLayout holding a service button
 * and a username field, one visible at a time. Picking a service creates fresh credentials and
 * swaps the button for the field. It also loads the service description for hint and icon, reports
 * the item non-empty, and then focuses the field. Focus loss with an empty username reports the
 * item empty.
 */
package com.galritix.android.view.autoList.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galritix.android.R;
import com.galritix.android.activity.ServiceSelectActivity;
import com.galritix.android.model.ServiceCredentials;
import com.galritix.android.model.access.ServiceDescriptions;
import com.galritix.android.util.ActivityResultListener;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.util.DisplayUtil;
import com.galritix.android.util.ResultHost;
import com.galritix.android.view.EditTextButton;
import com.galritix.android.view.autoList.ItemListener;
import com.galritix.android.view.autoList.ListItem;
import com.galritix.android.worker.TaskScheduler;

public final class ServiceCredentialItem extends FrameLayout implements Handler.Callback, View.OnClickListener, View.OnFocusChangeListener, ActivityResultListener, ListItem {
   /**
    * Icon size and spacing in pixels, which the description and icon callbacks also read.
    */
   static final int iconSize = DisplayUtil.dpToPx(20);
   static final int padding = DisplayUtil.dpToPx(10);
   private EditTextButton selectButton;
   EditText usernameField;
   private ItemListener<ServiceCredentials> listener;
   private ServiceCredentials credentials;
   private int requestCode = -1;
   private Handler handler = new Handler(this);
   private ResultHost helper;
   TaskScheduler worker;

   public final void setValue(Object value) {
      this.credentials = (ServiceCredentials)value;
      // A null value leaves the item unchanged, still showing the button.
      if(this.credentials != null) {
         this.usernameField.setText(this.credentials.getUsername());
         // bindService reports non-empty, which is how ItemAdapter.setValues gets a fresh tail
         // after each value.
         this.bindService(this.credentials.getServiceId());
      }

   }

   public final Object getValue() {
      // With no service chosen the result is null; otherwise the stored credentials get the
      // normalized username in place.
      if(this.credentials != null) {
         this.credentials.setUsername(CacheKeyUtils.normalize(this.usernameField.getText().toString()));
      }

      return this.credentials;
   }

   public ServiceCredentialItem(Context context, ResultHost helper, TaskScheduler worker) {
      super(context);
      this.helper = helper;
      // Registers for results at construction, unlike AddressItem, which registers on each country
      // tap.
      this.helper.addListener(this);
      this.worker = worker;
      this.selectButton = new EditTextButton(context);
      this.selectButton.setHint(R.string.edit_serviceHint);
      this.selectButton.setOnClickListener(this);
      this.addView(this.selectButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      this.usernameField = new EditText(context);
      // Left padding leaves room for the icon: padding + padding + iconSize is 10 + 10 + 20 dp in
      // pixels. ServiceIconCallback narrows it once the icon is shown.
      this.usernameField.setPadding(padding + padding + iconSize, 0, padding, 0);
      this.usernameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      this.usernameField.setSingleLine();
      this.usernameField.setTag("credential_2");
      // Hidden until a service is chosen; bindService shows it and hides the button.
      this.usernameField.setVisibility(View.GONE);
      this.usernameField.setOnFocusChangeListener(this);
      this.addView(this.usernameField, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
   }

   public final View getView() {
      return this;
   }

   public final void onClick(View v) {
      Intent intent = new Intent(this.getContext(), ServiceSelectActivity.class);
      // The picker opens only once a listener is attached; the code is stored so the reply is
      // recognised.
      if(this.listener != null) {
         this.requestCode = 100;
         this.helper.startActivityForResult(intent, 100);
      }

   }

   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(requestCode == this.requestCode) {
         if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String serviceId = data.getStringExtra("serviceId");
            this.credentials = new ServiceCredentials();
            this.credentials.setServiceId(serviceId);
            this.bindService(serviceId);
            // Message 1 makes handleMessage focus the username field 100 ms from now.
            this.handler.sendEmptyMessageDelayed(1, 100L);
         }

         this.requestCode = -1;
      }

   }

   private void bindService(String serviceId) {
      this.selectButton.setVisibility(View.GONE);
      this.usernameField.setVisibility(View.VISIBLE);
      this.usernameField.setHint(R.string.signup_usernameHint);
      ServiceDescriptions.getInstance().loadItem(this.worker, serviceId, false, new ServiceDescriptionCallback(this));
      if(this.listener != null) {
         this.listener.onItemStateChanged(this, false);
      }

   }

   public final boolean handleMessage(Message msg) {
      boolean handled = false;
      // Message 1 falls through to default and returns true; any other message returns false.
      switch(msg.what) {
      case 1:
         this.usernameField.requestFocus();
         handled = true;
      default:
         return handled;
      }
   }

   public final void onFocusChange(View v, boolean hasFocus) {
      if(this.listener != null) {
         this.listener.onItemFocusChanged(this, hasFocus);
      }

      if(hasFocus) {
         InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         // Gaining focus also asks the input method to show the keyboard.
         imm.showSoftInput(this.usernameField, InputMethodManager.SHOW_IMPLICIT);
      } else {
         if(this.listener != null) {
            // No was-empty flag is kept, so every focus loss with an empty username reports empty
            // again.
            boolean empty = CacheKeyUtils.normalize(this.usernameField.getText().toString()).length() == 0;
            if(empty) {
               this.listener.onItemStateChanged(this, true);
            }
         }
      }

   }

   public final long getItemId() {
      return this.hashCode();
   }

   public final void setListener(ItemListener listener) {
      this.listener = listener;
   }

   public final void setEditable(boolean editable) {
      this.selectButton.setEnabled(editable);
      this.usernameField.setEnabled(editable);
   }
}
