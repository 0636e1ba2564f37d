/*
 * Relays activity-result traffic between child listeners and a parent ResultHost. Requests made
 * before a parent is set are queued. They are started in order when setParent receives a non-null
 * host, which also registers this router as that host's listener. Results reported by the parent
 * are passed on to every registered listener.
 */
package com.galritix.android.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

public final class IntentRouter implements ActivityResultListener, ResultHost {

    private ResultHost target;
    /**
     * Because this is a set, adding the same listener twice still delivers each result to it once,
     * in no fixed order.
     */
    private HashSet<ActivityResultListener> listeners = new HashSet<ActivityResultListener>();
    private LinkedList<ActivityResultRequest> pendingIntents = new LinkedList<ActivityResultRequest>();

    @Override
    public final void addListener(ActivityResultListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        if (this.target == null) {
            this.pendingIntents.add(new ActivityResultRequest(intent, requestCode));
        } else {
            // With a parent present, an ActivityNotFoundException from the parent reaches the
            // caller; only replayed requests swallow it.
            this.target.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public final void setParent(ResultHost target) {
        // Passing null detaches the router, so later requests queue again until a new parent is
        // set.
        this.target = target;
        if (this.target != null) {
            this.target.addListener(this);
            for (ActivityResultRequest item : this.pendingIntents) {
                try {
                    this.target.startActivityForResult(item.intent, item.requestCode);
                } catch (ActivityNotFoundException e) {
                    // skip requests that no activity can handle
                }
            }
            // Replayed once; a later parent does not start them again.
            this.pendingIntents.clear();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterating over a copy lets a listener add other listeners while a result is being
        // delivered.
        ArrayList<ActivityResultListener> targets = new ArrayList<ActivityResultListener>(this.listeners);
        for (ActivityResultListener target : targets) {
            target.onActivityResult(requestCode, resultCode, data);
        }
    }

}
