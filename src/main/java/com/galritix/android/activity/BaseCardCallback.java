/*
 * JSON response handler for a request made from BaseCardActivity. Parsing returns null. On success
 * the contact store is invalidated before the activity finishes. On error nothing happens and the
 * activity stays open.
 */
package com.galritix.android.activity;

import com.galritix.android.model.access.Contacts;
import com.galritix.android.worker.json.JsonResponseHandler;

import org.json.JSONObject;

final class BaseCardCallback implements JsonResponseHandler
{
    private BaseCardActivity activity;

    BaseCardCallback(BaseCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Object parseJson(JSONObject obj)
    {
        return null;
    }

    @Override
    public final void onSuccess(Object result)
    {
        Contacts.getInstance().getStore().invalidate();
        activity.finish();
    }

    @Override
    public final void onError(Throwable exception)
    {
    }
}
