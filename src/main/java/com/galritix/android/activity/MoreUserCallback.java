/*
 * Fills the More screen once a User loads. It stores the user on the activity, then writes a
 * profile URL and three statistics into their TextViews. Errors leave the views unchanged.
 */
package com.galritix.android.activity;

import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.model.User;
import com.galritix.android.model.UserInfo;
import com.galritix.android.worker.ResultCallback;

final class MoreUserCallback implements ResultCallback
{
    private MoreActivity activity;

    MoreUserCallback(MoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result)
    {
        // The cast assumes the job yields a User; the reference is kept on the activity for later
        // use.
        User user = (User)result;
        activity.user = user;

        // UserInfo supplies the username, which is appended to a fixed prefix to form the profile
        // URL, and the stats object for today's contacts, total shared cards and total contacts.
        UserInfo info = user.getUserInfo();
        ((TextView)activity.findViewById(R.id.more_profileUrl)).setText("profiles.example/" + info.getUsername());
        ((TextView)activity.findViewById(R.id.more_newContactsToday)).setText(info.getStats().getContactsToday());
        ((TextView)activity.findViewById(R.id.more_totalShared)).setText(info.getStats().getCardsSharedTotal());
        ((TextView)activity.findViewById(R.id.more_totalContacts)).setText(info.getStats().getContactsTotal());
    }

    @Override
    public final void onError(Throwable exception)
    {
    }
}
