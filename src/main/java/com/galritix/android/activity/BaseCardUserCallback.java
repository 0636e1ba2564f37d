/*
 * JSON response handler bound to one user id. Parsing invalidates that user in Users and returns
 * null. Success then asks the activity to reload its cards, and errors are ignored.
 */
package com.galritix.android.activity;

import com.galritix.android.model.access.Users;
import com.galritix.android.worker.json.JsonResponseHandler;

import org.json.JSONObject;

final class BaseCardUserCallback implements JsonResponseHandler
{
    private BaseCardActivity activity;
    private String userId;

    BaseCardUserCallback(BaseCardActivity activity, String userId)
    {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final Object parseJson(JSONObject root)
    {
        // Invalidation happens in parseJson, which precedes onSuccess, so reloadCards runs after
        // this user's entry is already marked stale.
        Users.getInstance().invalidate(userId);
        return null;
    }

    @Override
    public final void onSuccess(Object result)
    {
        activity.reloadCards();
    }

    @Override
    public final void onError(Throwable exception)
    {
    }
}
