/*
 * Base for every screen here. Subclasses supply the outer view that gets the shared shadow
 * background, and may override requiresLogin to skip the login check. The worker's busy state
 * drives the overlay through onBusyChanged. Each resume also refreshes the title bar controller,
 * records a page view and checks for upgrades.
 */
package com.galritix.android.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.galritix.android.App;
import com.galritix.android.auth.AuthManager;
import com.galritix.android.view.ProgressSpinner;
import com.galritix.android.view.drawables.SharedShadowDrawable;
import com.galritix.android.worker.BusyListener;
import com.galritix.android.worker.WorkerConnection;

/**
 * Base for screens. It owns a WorkerConnection bound from onStart to onStop, released on pause and
 * resumed on resume; it checks the login on create and resume, and shows a spinner overlay while
 * the worker is busy.
 */
public abstract class BaseActivity extends Activity implements BusyListener {

	/**
	 * -1 matches no real orientation, so the first configuration change always reapplies the
	 * background.
	 */
	private int orientation = -1;
	
	private WorkerConnection worker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created in onCreate so it exists for the bind in onStart and for every later lifecycle
		// call.
		worker = new WorkerConnection();
		worker.setBusyListener(this);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		
		checkLogin();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		worker.bind(getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		checkLogin();
		App.requireTitleBarController().refresh();
		applyBackground();
		App.getInstance().getAnalyticsTracker().trackPage(this);
		App.getInstance().getUpgradeClient().checkForUpgrades(this);
		// Answers that came while the screen was paused arrive now.
		worker.resumeService();
	}
	
	private void checkLogin() {
		if (requiresLogin()) {
			if (!App.requireAuthSession().isAuthenticated()) {
				// On a screen that requires login with no authenticated session, the app restarts
				// at its bootstrap screen.
				AuthManager.restartToBootstrap(this);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		worker.releaseService();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		worker.unbind();
	}
	
	protected final WorkerConnection getWorker() {
		return worker;
	}
	
	protected final void applyBackground() {
		final View outerView = getOuterView();
		if (outerView != null) {
			outerView.setBackgroundDrawable(SharedShadowDrawable.obtainInstance());
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only an orientation change reapplies the background; other configuration changes leave
		// it as it is.
		if (orientation != newConfig.orientation) {
			orientation = newConfig.orientation;
			applyBackground();
		}
	}
	
	public abstract View getOuterView();
	
	// shared overlay implementation
	
	private ProgressSpinner overlay;

	@Override
	public final void onBusyChanged(boolean isBusy) {
		setOverlay(isBusy);
	}
	
	protected void setOverlay(boolean show) {
		if (show) {
			// The spinner is created on the first busy signal and reused after that.
			if (overlay == null) {
				overlay = new ProgressSpinner(this);
			}
			
			App.requireTitleBarController().registerOverlay(overlay);
		} else {
			App.requireTitleBarController().unregisterOverlay(overlay);
		}
	}
	
	/**
	 * Defaults to true; a screen that returns false skips both login checks.
	 */
	protected boolean requiresLogin() {
		return true;
	}

}
