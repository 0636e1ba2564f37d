package com.galritix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: it hands over to the login screen, which goes on to the main screen when a
 * session is stored. It stays below them, with no view, as the root of the app's task, so that
 * AuthManager.restartToBootstrap clears every screen above it when the session ends.
 */
public class BootstrapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// Recreated as the screens above it closed: Back leaves the app.
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from the screens above it: Back leaves the app.
		finish();
	}
}
