/*
 * Builds the photo context menu on the account settings screen and wires its two items, one for
 * choosing a different picture and one for deleting the current one. Each item listener is given
 * this object and reads its activity field.
 */
package com.galritix.android.activity;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;

import com.galritix.android.R;

final class PhotoContextMenuListener implements View.OnCreateContextMenuListener {
  /**
   * Package-visible so both item listeners can reach the activity.
   */
  final AccountSettingsActivity activity;
  private MenuInflater inflater = null;
  
  PhotoContextMenuListener(AccountSettingsActivity activity, MenuInflater inflater) {
    super();
    this.activity = activity;
    this.inflater = inflater;
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View view,
      ContextMenu.ContextMenuInfo menuInfo) {
    // A fresh menu is inflated every time the menu opens, and new item listeners are attached each
    // time.
    inflater.inflate(R.menu.photo_menu, menu);
    
    menu.findItem(R.id.menu_differentPicture).setOnMenuItemClickListener(
        new PickImageMenuListener(this));
    menu.findItem(R.id.menu_deletePicture).setOnMenuItemClickListener(
        new DeleteImageMenuListener(this));
  }
}
