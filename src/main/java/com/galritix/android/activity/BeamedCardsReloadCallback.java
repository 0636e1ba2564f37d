package com.galritix.android.activity;

import com.galritix.android.model.Card;
import com.galritix.android.model.User;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.ResultCallback;

/**
 * Same handling as the load callback: one pair per card is added to the received list.
 */
final class BeamedCardsReloadCallback implements ResultCallback {
  
  private ReceiveBeamedCardsActivity activity;
  
  BeamedCardsReloadCallback(ReceiveBeamedCardsActivity activity) {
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
   * Errors are ignored, and the list stays unchanged.
   */
  @Override public final void onError(Throwable error) {}
  
}
