package com.galritix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: it hands over to the login screen, which goes on to the main screen when a
 * session is stored. AuthManager.restartToBootstrap comes back here after the session ends.
 */
public class BootstrapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
