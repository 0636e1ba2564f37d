package com.galritix.android.model.access;

import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONObject;

// Referenced classes of package com.galritix.android.model.access:
//            Users

final class UserResponseHandler
    implements JsonResponseHandler {

    UserResponseHandler(Users users1, ResultCallback resultcallback)
    {
        users = users1;
        listener = resultcallback;
    }

    @Override
    public final Object parseJson(JSONObject jsonobject)
        throws MappingException
    {
        User user = FullObjectMapper.decode(Users$UserWrapper.class, BasicObjectMapper.encode(jsonobject)).getUser();
        // Stamped with the current time in epoch milliseconds before saving.
        user.setLastUpdate(Long.valueOf(System.currentTimeMillis()));
        // Saved without an open database, unlike the list handlers.
        user.save(null);
        // The parsed user goes on to onSuccess and then to the listener.
        return user;
    }

    @Override
    public final void onSuccess(Object obj)
    {
        if(listener != null)
            listener.onResult((User)obj);
    }

    @Override
    public final void onError(Throwable throwable)
    {
        if(listener != null)
            listener.onError(throwable);
    }

    private Users users;
    private ResultCallback listener;
}
