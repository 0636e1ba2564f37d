package com.galritix.android.model.access;

import com.galritix.android.cache.CardSummaryCache;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.model.Contact;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

// Referenced classes of package com.galritix.android.model.access:
//            CachedModelAccess

public final class Contacts extends CachedModelAccess<Contact>
{

    /**
     * The one shared instance; the constructor is private.
     */
    private static final Contacts instance = new Contacts();


    private Contacts()
    {
    }

    public static Contacts getInstance()
    {
        return instance;
    }

    @Override
    public final ModelCache<Contact> getStore()
    {
        // Contacts are kept in CardSummaryCache.
        return CardSummaryCache.getInstance();
    }

    @Override
    protected final int fetchRemote(TaskScheduler taskscheduler, boolean flag, ResultCallback<Void> resultcallback)
    {
        // The whole list comes in one authenticated GET, and the callback gets no value.
        JsonRequest jsonrequest = new JsonRequest("user/me/contacts", HttpMethod.GET, flag, new ContactsResponseHandler(this, resultcallback));
        jsonrequest.enableOAuth();
        return taskscheduler.schedule(jsonrequest);
    }


}
