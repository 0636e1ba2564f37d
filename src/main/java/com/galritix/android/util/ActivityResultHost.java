/*
 * Wraps an Activity as the root ResultHost. startActivityForResult goes straight to the activity,
 * and dispatchActivityResult passes each result to every registered listener.
 */
package com.galritix.android.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class ActivityResultHost implements ResultHost {
	private ArrayList<ActivityResultListener> listeners = new ArrayList<ActivityResultListener>();
	private Activity activity;

	public ActivityResultHost(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void addListener(ActivityResultListener listener) {
		// A listener added twice is called twice per result, because the list does not check for
		// duplicates.
		this.listeners.add(listener);
	}
	
	/**
	 * Does nothing, so this host never has a parent.
	 */
	@Override
	public final void setParent(ResultHost holder) {
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode) {
		this.activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Listeners run in the order they were added, and each one gets every request code. Each
	 * listener has to pick out its own request codes.
	 */
	final public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityResultListener listener : this.listeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
