/*
 * Fetches the signed-in user's contacts for CachedModelAccess. fetchRemote schedules an OAuth GET
 * on user/me/contacts, and ContactsResponseHandler stores the reply. Cached contacts live in
 * CardSummaryCache, which getStore exposes. ContactsWrapper is the shape the mapper decodes the
 * reply into.
 */
package com.galritix.android.model.access;

import java.util.List;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.cache.CardSummaryCache;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.model.Contact;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

public final class Contacts extends CachedModelAccess<Contact>
{

    /**
     * Eagerly built singleton, shared by all callers.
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
        // Contacts are kept in CardSummaryCache, the same store the response handler clears and
        // refills.
        return CardSummaryCache.getInstance();
    }

    @Override
    protected final int fetchRemote(TaskScheduler scheduler, boolean forceRefresh, ResultCallback<Void> callback)
    {
        // The forceRefresh flag passes straight through to JsonRequest; the handler receives the
        // caller's callback.
        JsonRequest request = new JsonRequest("user/me/contacts", HttpMethod.GET, forceRefresh, new ContactsResponseHandler(this, callback));
        request.enableOAuth();
        return scheduler.schedule(request);
    }

    /**
     * Maps the reply's "contacts" property onto a List of Contact through the annotated getter and
     * the setter.
     */
    @TypeHint
    public static final class ContactsWrapper
    {

        private List<Contact> contacts;

        @Property(name = "contacts")
        public final List<Contact> getContacts()
        {
            return contacts;
        }

        public final void setContacts(List<Contact> contacts)
        {
            this.contacts = contacts;
        }
    }
}
