/*
 * Serialises all use of one lazily set-up j instance behind this object's monitor. Whichever of
 * trackPage, trackEvent or flush runs first triggers ensureStarted. ensureStarted also passes the
 * app version, the OS release and the device maker and model as values 1 to 3. trackPage reports
 * an activity's short class name, and flush reaches j at most once every 5 seconds.
 */
package com.galritix.android.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galritix.android.App;
import com.google.android.apps.analytics.j;

public final class AnalyticsTracker {

	private j tracker = null;
	private long lastFlush = 0;

	private synchronized void ensureStarted() {
		if (tracker == null) {
			tracker = j.a();
			tracker.e();
			tracker.a("UA-00000000-0", App.getInstance());
			tracker.d();
			tracker.a(1, "version", App.getVersionName());
			tracker.a(2, "os", Build.VERSION.RELEASE);
			tracker.a(3, "model", Build.MANUFACTURER + "/" + Build.MODEL);
		}
	}

	public final synchronized void trackPage(Activity activity) {

		try {
			// The name is resolved through PackageManager, and a qualified name such as
			// a.b.MainActivity is cut to MainActivity. If the lookup fails, the error is printed
			// and nothing is tracked.
			String activityClassName = App.getInstance().getPackageManager().
					getActivityInfo(activity.getComponentName(), 0).name;

			int index = activityClassName.lastIndexOf(".");

			if (index != -1) {
				activityClassName = activityClassName.substring(index + 1);
			}

			ensureStarted();
			tracker.a(activityClassName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	public final synchronized void trackEvent(String category, String action, String label) {
		ensureStarted();
		tracker.a(category, action, label);
	}

	public final synchronized void flush() {
		long now = System.currentTimeMillis();
		// lastFlush starts at 0, so the first call always passes; a second call 3000 ms later is
		// dropped.
		if (lastFlush < (now - 5000)) {
			// flush at most once every 5 seconds
			ensureStarted();
			lastFlush = now;
			tracker.b();
		}
	}

}
