/*
 * Records a "mycard"/"new" analytics event, then opens an empty card editor with request code 0,
 * so MyCardsActivity gets the outcome through onActivityResult when the editor closes.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.view.View;

import com.galritix.android.App;

final class NewCardClickListener implements View.OnClickListener {

  private MyCardsActivity activity;
  
  NewCardClickListener(MyCardsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    App.getInstance().getAnalyticsTracker().trackEvent("mycard", "new", "");
    activity.startActivityForResult(new Intent(activity,
        EditCardActivity.class), 0);
  }
  
}
