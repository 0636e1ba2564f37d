/*
 * Gives access to user records through CachedModelAccess, backed by UserCache. fetchItem loads one
 * user with an OAuth GET on user/<id>, and the signed-in user is requested as user/me. The
 * fetchCurrent and fetchCurrentRefresh methods and invalidateCurrent apply loadItemWithin,
 * loadItem and invalidate to the id from App.requireAuthSession(). UserResponseHandler decodes,
 * timestamps and saves the reply.
 */
package com.galritix.android.model.access;

import android.text.format.DateUtils;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.App;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.cache.UserCache;
import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

public final class Users extends CachedModelAccess<User> {

    /**
     * Eagerly built singleton, shared by all callers.
     */
    private static final Users instance = new Users();


    private Users()
    {
    }

    public static Users getInstance()
    {
        return instance;
    }

    public final int fetchCurrent(TaskScheduler scheduler, ResultCallback<User> callback)
    {
        // Loads the signed-in user with a fixed bound of 3 minutes. fetchCurrentRefresh passes the
        // caller's flag instead.
        return loadItemWithin(scheduler, App.requireAuthSession().getUserId(), 3 * DateUtils.MINUTE_IN_MILLIS, callback);
    }

    public final int fetchCurrentRefresh(TaskScheduler scheduler, boolean forceRefresh, ResultCallback<User> callback)
    {
        return loadItem(scheduler, App.requireAuthSession().getUserId(), forceRefresh, callback);
    }

    public final void invalidateCurrent()
    {
        // Invalidates the entry for the signed-in user's id, as read from the auth session at call
        // time.
        invalidate(App.requireAuthSession().getUserId());
    }

    @Override
    public final ModelCache<User> getStore()
    {
        return UserCache.getInstance();
    }

    @Override
    protected final int fetchItem(TaskScheduler scheduler, String id, boolean retry, ResultCallback<User> callback)
    {
        String userPath;
        // The signed-in user is fetched through the "me" alias; with session id 42,
        // fetchItem("42") requests user/me and fetchItem("7") requests user/7.
        if(id.equals(App.requireAuthSession().getUserId()))
            userPath = "me";
        else
            userPath = id;
        // The retry flag fills JsonRequest's refresh argument, and the handler returns the decoded
        // user to the callback.
        JsonRequest request = new JsonRequest("user/" + userPath, HttpMethod.GET, retry, new UserResponseHandler(this, callback));
        request.enableOAuth();
        return scheduler.schedule(request);
    }

    /**
     * Holds the single user decoded from a reply; the getter and setter are synchronized on the
     * wrapper.
     */
    @TypeHint
    public static final class UserWrapper
    {

        private User user;

        @Property
        public final synchronized User getUser()
        {
            return user;
        }

        public final synchronized void setUser(User user)
        {
            this.user = user;
        }
    }
}
