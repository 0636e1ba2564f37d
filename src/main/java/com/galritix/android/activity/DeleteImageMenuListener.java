/*
 * Menu item handler that removes the profile picture on the account settings screen, reaching that
 * activity through the context menu listener that created it.
 */
package com.galritix.android.activity;

import android.view.MenuItem;

final class DeleteImageMenuListener implements MenuItem.OnMenuItemClickListener {
  
  private PhotoContextMenuListener menuListener;
  
  DeleteImageMenuListener(PhotoContextMenuListener owner) {
    super();
    this.menuListener = owner;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // Returning true marks the click as handled.
    menuListener.activity.clearProfilePicture();
    return true;
  }
  
}
