/*
 * Opens the clicked view's context menu on a plain tap, so a tap gives the same menu as a long
 * press.
 */
package com.galritix.android.activity;

import android.view.View;

final class ContextMenuOpenListener implements View.OnClickListener {

  private AccountSettingsActivity activity;

  ContextMenuOpenListener(AccountSettingsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    v.showContextMenu();
  }
  
}
