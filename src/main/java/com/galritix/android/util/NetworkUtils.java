/*
 * Answers connectivity questions from the system ConnectivityManager, reached through the App
 * instance. It also shows a custom "no connection" toast, limited to one every six seconds. A
 * missing active network counts as not connected.
 */
package com.galritix.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.galritix.android.App;
import com.galritix.android.R;

public final class NetworkUtils {
	private NetworkUtils() { }

	public static boolean hasNetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager)App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// True while the active network is connected or still connecting.
		return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager)App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnected();
	}
	
	public static boolean isConnectingOnly() {
		// True only in the in-between state where the network is connecting but not yet connected.
		return hasNetworkConnection() && !isNetworkConnected();
	}
	
	/**
	 * Starts at 0, so the first call always shows the toast.
	 */
	private static long lastToastTime = 0l;
	
	public synchronized static void showNoConnectionToast() {
		long millis = System.currentTimeMillis();
		// A toast is shown only when more than 6000 ms have passed since the last one. Calls in
		// between are dropped. The method is synchronized, so two threads cannot both pass this
		// check at once.
		if (millis - lastToastTime > 6000) {
			lastToastTime = millis;
            LayoutInflater inflater = (LayoutInflater)App.getInstance().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.no_connection, null);
            Toast toast = new Toast(App.getInstance());
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
		}
	}
}
