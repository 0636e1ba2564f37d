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
    
    // Offers only images from MediaStore's internal storage, not external storage.
    Intent pickIntent = new Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    pickIntent.putExtra("return-data", false);
    
    // The choice arrives in AccountSettingsActivity.onActivityResult with request code 0.
    activity.startActivityForResult(pickIntent, 0);
    
    return true;
  }
  
}
