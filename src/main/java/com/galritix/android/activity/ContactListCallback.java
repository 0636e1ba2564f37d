/*
 * Receives a loaded user and either hands its cards to the contact screen or closes the screen.
 * The activity finishes when the user has no cards. It also finishes on error, where a short
 * centred toast says the card is not there.
 */
package com.galritix.android.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.galritix.android.R;
import com.galritix.android.model.User;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.ResultCallback;

import java.util.List;

final class ContactListCallback implements ResultCallback {
 
  private ContactActivity activity;
  
  ContactListCallback(ContactActivity activity) {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result) {
    List<UserCardPair> cards = ((User) result).toCardPairs();
    // An empty card list closes the screen without any message, unlike the error path.
    if (cards.isEmpty()) {
      activity.finish();
    } else {
      activity.setCards(cards);
    }
  }
  
  @Override
  public final void onError(Throwable error) {
    activity.finish();
    Toast toast = Toast.makeText(activity, activity
        .getString(R.string.card_notThere), Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }
  
}
