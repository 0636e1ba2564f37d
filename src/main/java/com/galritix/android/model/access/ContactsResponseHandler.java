/*
 * Stores a decoded contacts reply. parseJson maps the JSON into Contact objects through
 * ContactsWrapper, empties CardSummaryCache, then saves each contact and marks the cache updated
 * inside one SQLite transaction. onSuccess and onError forward to the optional listener, and
 * success is always reported with a null result.
 */
package com.galritix.android.model.access;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.App;
import com.galritix.android.cache.CardSummaryCache;
import com.galritix.android.model.Contact;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import java.util.List;

import org.json.JSONObject;

final class ContactsResponseHandler
    implements JsonResponseHandler {

    ContactsResponseHandler(Contacts contacts, ResultCallback listener)
    {
        this.contacts = contacts;
        this.listener = listener;
    }

	@Override
	public final Object parseJson(JSONObject json)
	    throws MappingException
	{
	    // BasicObjectMapper converts the org.json tree into mapper nodes; FullObjectMapper then
	    // fills ContactsWrapper from its "contacts" property.
	    List<Contact> list = FullObjectMapper.decode(Contacts.ContactsWrapper.class, BasicObjectMapper.encode(json)).getContacts();
	    // The cache is emptied before the transaction, so a failing save still leaves it cleared
	    // while the rows roll back.
	    CardSummaryCache.getInstance().clearCache();
	    SQLiteDatabase db = App.requireCacheManager().getWritableDatabase();
	    // All saves and markUpdated commit together; an exception skips setTransactionSuccessful,
	    // so endTransaction rolls everything back.
	    db.beginTransaction();
	    try
	    {
	        for(Contact contact : list)
	            contact.save(db);
	        // markUpdated runs on the same database inside the transaction, so the update mark is
	        // kept only if every contact was saved.
	        CardSummaryCache.getInstance().markUpdated(db);
	        db.setTransactionSuccessful();
	    }
	    finally
	    {
	        db.endTransaction();
	    }
	    return null;
	}

    @Override
    public final void onSuccess(Object result)
    {
        if(listener != null)
            listener.onResult(null);
    }

    @Override
    public final void onError(Throwable error)
    {
        if(listener != null)
            listener.onError(error);
    }

    private Contacts contacts;
    private ResultCallback listener;
}
