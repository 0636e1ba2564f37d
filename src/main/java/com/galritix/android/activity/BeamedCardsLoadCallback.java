package com.galritix.android.activity;

import com.galritix.android.model.Card;
import com.galritix.android.model.User;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.ResultCallback;

/**
 * Adds the user's cards to the received list, each paired with the same user info.
 */
final class BeamedCardsLoadCallback implements ResultCallback {
  
  private ReceiveBeamedCardsActivity activity;
  
  BeamedCardsLoadCallback(ReceiveBeamedCardsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onResult(Object result) {
    User user = (User) result;
    for (Card card : user.getCards()) {
      activity.addReceivedCard(new UserCardPair(user.getUserInfo(), card));
    }
  }
  
  /**
   * Errors are ignored, and the list keeps its earlier contents.
   */
  @Override public final void onError(Throwable error) {}
  
}
