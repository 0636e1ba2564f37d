package com.galritix.android.model.access;

import com.galritix.android.App;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.cache.UserCache;
import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

// Referenced classes of package com.galritix.android.model.access:
//            CachedModelAccess, UserResponseHandler

public final class Users extends CachedModelAccess<User> {

    /**
     * The one shared instance; the constructor is private.
     */
    private static final Users instance = new Users();


    private Users()
    {
    }

    public static Users getInstance()
    {
        return instance;
    }

    public final int fetchCurrent(TaskScheduler taskscheduler, ResultCallback<User> resultcallback)
    {
        // Loads the signed-in user with a fixed bound of 0x2bf20 (180,000). fetchCurrentRefresh
        // passes the caller's flag instead.
        return loadItemWithin(taskscheduler, App.requireAuthSession().getUserId(), 0x2bf20L, resultcallback);
    }

    public final int fetchCurrentRefresh(TaskScheduler taskscheduler, boolean flag, ResultCallback<User> resultcallback)
    {
        return loadItem(taskscheduler, App.requireAuthSession().getUserId(), flag, resultcallback);
    }

    public final void invalidateCurrent()
    {
        // Drops only the signed-in user's entry.
        invalidate(App.requireAuthSession().getUserId());
    }

    @Override
    public final ModelCache<User> getStore()
    {
        return UserCache.getInstance();
    }

    @Override
    protected final int fetchItem(TaskScheduler taskscheduler, String s, boolean flag, ResultCallback<User> resultcallback)
    {
        String s1 = "user/";
        String s2;
        // The signed-in user's own id is requested as "user/me", any other as "user/<id>", e.g.
        // "user/42".
        if(s.equals(App.requireAuthSession().getUserId()))
            s2 = "me";
        else
            s2 = s;
        String s3 = String.valueOf(s1);
        String s4 = String.valueOf(s2);
        String s5;
        JsonRequest jsonrequest;
        // An empty id leaves the path as just "user/".
        if(s4.length() != 0)
            s5 = s3.concat(s4);
        else
            s5 = new String(s3);
        jsonrequest = new JsonRequest(s5, HttpMethod.GET, flag, new UserResponseHandler(this, resultcallback));
        // Every user request is authenticated.
        jsonrequest.enableOAuth();
        return taskscheduler.schedule(jsonrequest);
    }
}
