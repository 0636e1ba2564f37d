/*
 * Stores a loaded user and its card pairs on MyCardsActivity and shows them in the card grid. The
 * adapter is created on the first result and only given new items afterwards. If the activity
 * asked to scroll to the last card, that scroll happens for this result only.
 */
package com.galritix.android.activity;

import android.os.Build;

import com.galritix.android.R;
import com.galritix.android.data.ModelListAdapter;
import com.galritix.android.model.User;
import com.galritix.android.model.UserCardPair;
import com.galritix.android.worker.ResultCallback;

final class MyCardsLoadCallback implements ResultCallback {
  private MyCardsActivity activity;

  MyCardsLoadCallback(MyCardsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onResult(Object result) {
    User user = (User) result;
    activity.user = user;
    activity.cards = user.toCardPairs();
    if (activity.cardAdapter == null) {
      activity.cardAdapter = new ModelListAdapter<UserCardPair>(activity,
          R.layout.mycards_item, activity.getWorker(), activity.cards);
      activity.cardGrid.setAdapter(activity.cardAdapter);
    } else {
      activity.cardAdapter.setItems(activity.cards);
    }
    
    // The flag is cleared before scrolling, so only one result scrolls. smoothScrollToPosition
    // needs API level 8 (Froyo), so older devices skip the scroll but still clear the flag.
    if (activity.scrollToLastCard) {
      activity.scrollToLastCard = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        activity.cardGrid.smoothScrollToPosition(activity.cardAdapter.getCount() - 1);
      }
    }
  }

  @Override
  public final void onError(Throwable error) {}
}
