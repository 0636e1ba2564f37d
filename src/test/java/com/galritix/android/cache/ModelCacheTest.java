/*
 * Builds models from JSON shaped like the host's: BasicObjectMapper encodes the JSON and
 * FullObjectMapper decodes it into the model class. The models are saved and then read back
 * through the per-type caches. The tests cover the signed-in user being answered from the cache
 * without a task, and a place answer that fails to parse and is not kept. They also cover
 * activities sorted by instant across time-zone offsets and rebuilt as a subclass chosen by verb,
 * staling one record or a whole table, and logout clearing user data while countries stay.
 */
package com.galritix.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.Sessions;
import com.galritix.android.auth.AuthManager;
import com.galritix.android.data.LocalDbHelper;
import com.galritix.android.data.ModelCursor;
import com.galritix.android.model.Activity;
import com.galritix.android.model.ActivityConnect;
import com.galritix.android.model.ActivityEmail;
import com.galritix.android.model.ActivityShare;
import com.galritix.android.model.Country;
import com.galritix.android.model.ReverseGeocode;
import com.galritix.android.model.User;
import com.galritix.android.model.access.Activities;
import com.galritix.android.model.access.ReverseGeocoder;
import com.galritix.android.model.access.Users;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The local cache: models saved as JSON rows in SQLite and read back through ModelCursor.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelCacheTest {

    /**
     * Picture URLs keyed by size: a request for 64 is answered with the 100 entry, the next size
     * up, and one for 32 with the exact entry.
     */
    private static final String PICTURE = "{\"32\":\"https://www.app.example/images/p/32.png\","
            + "\"100\":\"https://www.app.example/images/p/100.png\"}";

    private static <T> T read(Class<T> type, String json) throws Exception {
        // The JSON goes through the basic encoder first, so decode sees it in the mapper's own
        // form.
        return FullObjectMapper.decode(type, BasicObjectMapper.encode(new JSONObject(json)));
    }

    private static User saveUser(String id) throws Exception {
        User user = read(Users.UserWrapper.class, "{\"user\":{\"user\":{\"id\":\"" + id + "\",\"fullname\":\"Anna Adler\","
                + "\"picture\":" + PICTURE + "},\"cards\":[{\"id\":\"c1\",\"company\":[{\"company\":\"Adler\"}]}]}}").getUser();
        // Stamps the record as fresh now, which isUpToDate later checks.
        user.setLastUpdate(System.currentTimeMillis());
        user.save(null);
        return user;
    }

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void signedInUserIsThenAnsweredFromTheCache() {
        User signedIn = Sessions.login("anna", "anna-pass1");
        WorkerConnection worker = new WorkerConnection();
        final User[] answer = new User[1];
        int task = Users.getInstance().fetchCurrent(worker, new ResultCallback<User>() {
            @Override
            public void onResult(User user) {
                answer[0] = user;
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        // -1 means no task was scheduled: the user saved by the login is answered from the cache
        // before fetchCurrent returns, although this worker was never bound.
        assertEquals(-1, task);
        assertEquals(signedIn.getId(), answer[0].getId());
        assertEquals(signedIn.getUserInfo().getPicture().getUrl(512), answer[0].getUserInfo().getPicture().getUrl(512));
        assertTrue(answer[0].getUserInfo().getPicture().getUrl(512).endsWith("/512.png"));
        // "Adler Studio" is the host's data for anna, not the "Adler" that saveUser writes.
        assertEquals("Adler Studio", answer[0].getCards().get(0).getCompanies().get(0).getCompanyName());
    }

    @Test
    public void aPlaceAnsweredWithoutBoundsIsAnErrorAndNotKept() {
        WorkerConnection worker = new WorkerConnection();
        worker.bind(App.getInstance());
        final Object[] answer = new Object[1];
        // The host answers this point with a place that has no bounds, which parsing rejects.
        ReverseGeocoder.geocode(worker, "en", 41.9029, 12.4534, new ResultCallback<ReverseGeocode>() {
            @Override
            public void onResult(ReverseGeocode place) {
                answer[0] = place;
            }

            @Override
            public void onError(Throwable error) {
                answer[0] = error;
            }
        });
        assertTrue(Host.runUntil(() -> answer[0] != null));
        // The message shows what actually arrived if it is not the expected JSONException.
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONException);
        // The failed parse stored nothing, so the cache stays empty.
        assertEquals(0, ReverseGeocodeCache.getInstance().getCount());
    }

    @Test
    public void activitiesComeBackNewestFirstAsTheirOwnSubclass() throws Exception {
        // as the server sends them: the verb picks the class, the dates carry different offsets
        for (Activity activity : read(Activities.ActivityWrapper.class, "{\"activity_stream\":["
                + "{\"id\":\"a1\",\"verb\":\"connect\",\"date\":\"2024-05-01T10:00:00+02:00\","
                + "\"target\":{\"id\":\"2\",\"fullname\":\"Ben Brook\",\"picture\":" + PICTURE + "}},"
                + "{\"id\":\"a2\",\"verb\":\"email\",\"date\":\"2024-05-01T09:00:00+00:00\",\"target\":\"x@y.example\"},"
                + "{\"id\":\"a3\",\"verb\":\"share\",\"date\":\"2024-04-30T23:00:00-05:00\"}]}").getActivities()) {
            activity.save(null);
        }
        ActivityCache store = ActivityCache.getInstance();
        assertEquals(3, store.getCount());

        @SuppressWarnings("unchecked")
        ModelCursor<Activity> cursor = store.query("x_date desc");
        Class<?>[] order = { ActivityEmail.class, ActivityConnect.class, ActivityShare.class };
        for (Class<?> type : order) {
            assertTrue(cursor.moveToNext());
            assertEquals(type, cursor.getModel().getClass());
        }
        cursor.close();

        ActivityConnect connect = (ActivityConnect) store.findById("a1");
        // A connect activity's target user is read back as its received card.
        assertEquals("Ben Brook", connect.getReceivedCard().getFullname());
        assertEquals("https://www.app.example/images/p/100.png", connect.getImage().getUrl(64));
        assertEquals("x@y.example", ((ActivityEmail) store.findById("a2")).getDestinationEmail());
        // An unknown id yields null rather than an exception.
        assertNull(store.findById("a4"));
    }

    @Test
    public void userIsReadByIdAndInvalidated() throws Exception {
        User saved = saveUser("u1");
        UserCache store = UserCache.getInstance();
        User user = store.findById("u1");
        assertEquals("Anna Adler", user.getUserInfo().getFullname());
        assertEquals("https://www.app.example/images/p/32.png", user.getUserInfo().getPicture().getUrl(32));
        assertEquals("Adler", user.getCards().get(0).getCompanies().get(0).getCompanyName());
        // The lastUpdate stamp survives the save and the read.
        assertEquals(saved.getLastUpdate(), user.getLastUpdate());
        assertTrue(Users.getInstance().isUpToDate(saved));

        // one record made stale: kept as a fallback, but no longer up to date
        Users.getInstance().invalidate("u1");
        assertEquals(Long.valueOf(0), store.findById("u1").getLastUpdate());
        assertFalse(Users.getInstance().isUpToDate(saved));

        // the whole table made stale: its data version is 0, stored as well
        SQLiteDatabase db = App.requireCacheManager().getWritableDatabase();
        // Marks the table updated first so the drop to 0 below can be seen.
        store.markUpdated(db);
        assertTrue(store.getDataVersion() > 0);
        store.invalidate();
        assertEquals(0, store.getDataVersion());
        // readLastUpdate reads the value from the database, so the 0 was written there and not
        // only kept in memory.
        assertEquals(0, LocalDbHelper.readLastUpdate(db, store));
    }

    @Test
    public void logoutClearsTheUsersDataButKeepsCountries() throws Exception {
        saveUser("u2");
        Country country = read(Country.class, "{\"id\":\"DE\",\"name\":\"Germany\",\"pictures\":" + PICTURE + "}");
        CountryCache.getInstance().save(country, null);
        // Only u2 is in the user table at this point.
        assertEquals(1, UserCache.getInstance().getCount());

        // Restarting to bootstrap from a bare activity is the logout path whose effect on the
        // caches is checked below.
        AuthManager.restartToBootstrap(Robolectric.buildActivity(android.app.Activity.class).setup().get());

        assertEquals(0, UserCache.getInstance().getCount());
        assertNull(UserCache.getInstance().findById("u2"));
        // Countries are not user data, so they survive the logout.
        assertEquals("Germany", ((Country) CountryCache.getInstance().findById("DE")).getName());
    }
}
