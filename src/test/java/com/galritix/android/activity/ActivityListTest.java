/*
 * Checks the activity list against the test server. Two fresh users connect and one shares a card
 * by email. A refresh must then show four rows, newest first. Tapping rows must open the contact
 * for a known peer. A row about the user themself does nothing online and shows a toast offline.
 * Helpers build row views straight from the list adapter and read their details text. They also
 * load the contacts cache through a worker connection bound only for that load.
 */
package com.galritix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galritix.android.App;
import com.galritix.android.Host;
import com.galritix.android.R;
import com.galritix.android.Sessions;
import com.galritix.android.model.ActivityConnect;
import com.galritix.android.model.ActivityEmail;
import com.galritix.android.model.User;
import com.galritix.android.model.access.Contacts;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void showsConnectShareAndEmailNewestFirst() throws Exception {
        String n = Long.toString(System.nanoTime(), 36);
        User peer = Sessions.signup("p" + n, "Pia", "Peer");
        User me = Sessions.signup("m" + n, "Max", "Mine");
        ActivityList list = Robolectric.buildActivity(ActivityList.class).setup().get();
        ListView rows = list.findViewById(R.id.list_list);
        // A brand-new user has no activity, so the list's empty view must be showing.
        assertTrue(Host.runUntil(() -> rows.getEmptyView().isShown()));

        // Both send their card to the other: they connect, and each shares a card.
        Sessions.connect("p" + n, "m" + n);
        // Sleeping over a second gives the email a later time than the connect and share rows,
        // which the newest-first check depends on.
        Thread.sleep(1100);
        Sessions.post("card_email/" + me.getCards().get(0).getId(),
                new JSONObject().put("emails", new JSONArray().put("friend@mail.example")));

        shadowOf(list).clickMenuItem(R.id.menu_refresh);
        // Four rows: the email, plus three rows from the mutual connect, each naming the peer.
        assertTrue(Host.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4));
        assertEquals(View.GONE, rows.getEmptyView().getVisibility());
        // Newest first: the email, then the connect and the shares of a second earlier.
        assertTrue(row(rows, 0).getItem() instanceof ActivityEmail);
        assertTrue(text(rows, 0).contains("friend@mail.example"));
        int connectRow = -1;
        for (int i = 1; i < 4; i++) {
            // Keeps the index of the last row holding an ActivityConnect. Other rows leave it
            // unchanged, and -1 means none was found.
            connectRow = row(rows, i).getItem() instanceof ActivityConnect ? i : connectRow;
            assertTrue(text(rows, i), text(rows, i).contains("Pia Peer"));
        }
        assertTrue(connectRow > 0);

        // A tap on a known contact's row opens the contact; the peer is known once contacts load.
        loadContacts();
        rows.performItemClick(null, connectRow, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), started.getComponent().getClassName());
        // The contact screen is started with the peer's user id in the "id" extra.
        assertEquals(peer.getId(), started.getStringExtra("id"));

        // The email row's subject is me, not a contact: nothing online, a toast offline.
        rows.performItemClick(null, 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        // Online, the tap on the email row shows no toast and starts nothing.
        assertEquals(0, ShadowToast.shownToastCount());
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline for the second tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        rows.performItemClick(null, 0, 0);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static void loadContacts() {
        // Binds a worker of its own and forces the load with true. Both a result and an error
        // count as done, so a failed load does not hang the test; the later tap assertions fail
        // instead. The worker is unbound afterwards.
        WorkerConnection worker = new WorkerConnection();
        worker.bind(App.getInstance());
        boolean[] done = new boolean[1];
        Contacts.getInstance().loadIfStale(worker, true, new ResultCallback<Void>() {
            @Override
            public void onResult(Void result) {
                done[0] = true;
            }

            @Override
            public void onError(Throwable error) {
                done[0] = true;
            }
        });
        assertTrue(Host.runUntil(() -> done[0]));
        worker.unbind();
    }

    private static ActivityListItem row(ListView rows, int position) {
        // Passing no convertView makes the adapter inflate and bind a fresh row for every call.
        return (ActivityListItem) rows.getAdapter().getView(position, null, rows);
    }

    private static String text(ListView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.activity_details)).getText().toString();
    }
}
