/*
 * Decodes one user from a JSON reply, stamps it with the current time, saves it and returns it.
 * Unlike the list handlers, it passes the decoded User itself to the listener's onResult. It
 * clears no cache and opens no transaction. Both callbacks are skipped when the listener is null.
 */
package com.galritix.android.model.access;

import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;

final class UserResponseHandler
    implements JsonResponseHandler {

    UserResponseHandler(Users users, ResultCallback listener)
    {
        this.users = users;
        this.listener = listener;
    }

    @Override
    public final Object parseJson(JSONObject json)
        throws MappingException
    {
        // The User is read from the mapper-decoded UserWrapper, which fills its user property from
        // the reply.
        User user = FullObjectMapper.decode(Users.UserWrapper.class, BasicObjectMapper.encode(json)).getUser();
        // The timestamp is the local clock at parse time, not a value from the server.
        user.setLastUpdate(Long.valueOf(System.currentTimeMillis()));
        // save is given null instead of a database.
        user.save(null);
        // The returned user becomes the result that onSuccess forwards to the listener.
        return user;
    }

    @Override
    public final void onSuccess(Object result)
    {
        if(listener != null)
            listener.onResult(result);
    }

    @Override
    public final void onError(Throwable error)
    {
        if(listener != null)
            listener.onError(error);
    }

    private Users users;
    private ResultCallback listener;
}
