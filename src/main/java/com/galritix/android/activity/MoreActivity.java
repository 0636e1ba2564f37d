/*
 * Shows the current user's summary page, with three navigation buttons that each get their own
 * click listener holding this activity. On each resume it clears the shared title bar's buttons
 * and fetches the current user through Users only when Users reports the held user as not up to
 * date. The refresh menu item forces a fresh fetch. Results go to MoreUserCallback.
 */
package com.galritix.android.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.User;
import com.galritix.android.model.access.Users;
import com.galritix.android.view.drawables.BottomLineDrawable;
import com.galritix.android.view.drawables.StatefulEdgeDrawable;
import com.galritix.android.view.drawables.TopShadowDrawable;

/**
 * MoreActivity displays top-level information about the current user,
 * and provides navigation to other parts of the app
 */
public class MoreActivity extends BaseActivity {
	/**
	 * Starts null and is not assigned in this class; onResume passes it to Users.isUpToDate to
	 * decide whether a fetch is needed.
	 */
	User user = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        findViewById(R.id.more_buttons_top).setBackgroundDrawable(new BottomLineDrawable());
        findViewById(R.id.more_buttons_bottom).setBackgroundDrawable(new TopShadowDrawable());
        Button accountSettings = (Button)findViewById(R.id.more_account_settings);
        accountSettings.setBackgroundDrawable(new StatefulEdgeDrawable());
        accountSettings.setOnClickListener(new MoreAccountSettingsClickListener(this));
        Button support = (Button)findViewById(R.id.more_support);
        support.setBackgroundDrawable(new StatefulEdgeDrawable());
        support.setOnClickListener(new MoreSupportClickListener(this));
        Button about = (Button)findViewById(R.id.more_about);
        about.setBackgroundDrawable(new StatefulEdgeDrawable());
        about.setOnClickListener(new MoreAboutClickListener(this));
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Clears buttons left on the shared title bar by another tab, such as the add button
    	// MyCardsActivity puts there.
    	App.requireTitleBarController().clearTitleButtons();
    	if (!Users.getInstance().isUpToDate(user)) {
    		loadUser(false);
    	}
    }
    
    /**
     * forceFresh is false when called from onResume and true from the refresh menu item. The
     * request id returned by the fetch is not kept.
     */
    private void loadUser(boolean forceFresh) {
		Users.getInstance().fetchCurrentRefresh(getWorker(), forceFresh, new MoreUserCallback(this));
	}
    
    @Override
    public final View getOuterView() {
    	return findViewById(R.id.outer);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true for the refresh case; any other item takes the base class's answer instead.
		boolean handled = true;
		switch(item.getItemId()) {
		case R.id.menu_refresh:
			loadUser(true);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
