/*
 * Fills the share screen once the current User loads. A user with no cards gets a centered long
 * toast, and the screen closes. Otherwise the card gallery receives the user's card pairs and, on
 * the first load only, selects the card whose id arrived in the "card" intent extra. Any error
 * closes the screen.
 */
package com.galritix.android.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.galritix.android.R;
import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;

final class ShareUserCallback implements ResultCallback
{
    private ShareActivity activity;

    ShareUserCallback(ShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result)
    {
        User user = (User)result;

        if (user.getCards().isEmpty())
        {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.share_noCards), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.finish();
        }
        else
        {
            // setCards receives the activity's worker along with the pairs built by toCardPairs.
            activity.cardGallery.setCards(activity.getWorker(), user.toCardPairs());

            if (activity.firstRun)
            {
                // Cleared before selecting, so later loads refill the gallery without reapplying
                // the intent's card id.
                activity.firstRun = false;

                String cardId = activity.getIntent().getStringExtra("card");
                // With no "card" extra, the gallery keeps whatever selection setCards left.
                if (cardId != null)
                    activity.cardGallery.selectCard(cardId);
            }
        }
    }

    @Override
    public final void onError(Throwable exception)
    {
        activity.finish();
    }
}
