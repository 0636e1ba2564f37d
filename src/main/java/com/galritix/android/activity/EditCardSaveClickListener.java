/*
 * Save button handler that asks the card editor held by EditCardActivity to save the form it
 * shows.
 */
package com.galritix.android.activity;

import android.view.View;

final class EditCardSaveClickListener implements View.OnClickListener {

  private EditCardActivity activity;

  EditCardSaveClickListener(EditCardActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.editor.save();
  }
  
}
