package com.galritix.android;

import static org.junit.Assert.assertTrue;

import com.galritix.android.model.User;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;

/**
 * Test helper: signs a seeded or new user in through AuthManager.login, as the login screen does.
 */
public final class Sessions {

    private Sessions() {
    }

    public static User login(String username, String password) {
        WorkerConnection worker = new WorkerConnection();
        worker.bind(App.getInstance());
        final Object[] result = new Object[1];
        App.requireAuthSession().login(worker, username, password, new ResultCallback<User>() {
            @Override
            public void onResult(User user) {
                result[0] = user;
            }

            @Override
            public void onError(Throwable error) {
                result[0] = error;
            }
        });
        assertTrue("login answered", Host.runUntil(() -> result[0] != null));
        worker.unbind();
        assertTrue("login of " + username + " failed: " + result[0], result[0] instanceof User);
        return (User) result[0];
    }
}
