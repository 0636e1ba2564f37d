// Stand-in for the legacy Google Analytics tracker (obfuscated GoogleAnalyticsTracker), which
// can't be had here: does nothing; only the members util/AnalyticsTracker calls.
package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Every method here is empty, so nothing is recorded or sent, unlike the library's tracker.
 */
public class j {

    private static final j instance = new j();

    /** getInstance */
    public static j a() {
        return instance;
    }

    /** Setup call before start. */
    public void e() {
    }

    /** start(accountId, context) */
    public void a(String accountId, Context context) {
    }

    /** Call after start. */
    public void d() {
    }

    /** setCustomVar(index, name, value) */
    public void a(int index, String name, String value) {
    }

    /** trackPageView(page) */
    public void a(String page) {
    }

    /** trackEvent(category, action, label) */
    public void a(String category, String action, String label) {
    }

    /** dispatch */
    public void b() {
    }
}
