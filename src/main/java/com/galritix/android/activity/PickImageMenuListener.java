/*
 * Menu item handler that lets the user pick a new profile photo from the image gallery; the choice
 * comes back to AccountSettingsActivity's onActivityResult under request code 0.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.MenuItem;

final class PickImageMenuListener implements MenuItem.OnMenuItemClickListener {

  private PhotoContextMenuListener menuListener;
  
  PickImageMenuListener(PhotoContextMenuListener menuListener) {
    super();
    this.menuListener = menuListener;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    AccountSettingsActivity activity = menuListener.activity;
    
    // Offers the images on MediaStore's external storage, where the user's photos are.
    Intent pickIntent = new Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    // Asks the picker not to put the image data itself in the result intent.
    pickIntent.putExtra("return-data", false);
    
    activity.startActivityForResult(pickIntent, 0);
    
    // True consumes the click.
    return true;
  }
  
}
