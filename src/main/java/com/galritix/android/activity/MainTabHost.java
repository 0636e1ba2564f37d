/*
 * Hosts the signed-in main screen as four tabs, each a child activity started from an intent,
 * under one shared title bar. On each resume the bar is registered with the global title bar
 * controller, so child activities can add buttons to it and set its title. The title follows both
 * child title changes and tab switches. Authentication is checked in onCreate and again on every
 * resume, and a failed check restarts to the bootstrap flow through AuthManager. The sign-out menu
 * item takes the same path.
 */
package com.galritix.android.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.auth.AuthManager;
import com.galritix.android.view.Tab;
import com.galritix.android.view.TitleBar;
import com.galritix.android.view.button.Button;
import com.galritix.android.view.drawables.ToolbarGradientDrawable;

public class MainTabHost extends TabActivity implements TabHost.OnTabChangeListener {
    private TabHost tabHost;
    private TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a 32-bit RGBA surface for this window.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // The check comes before the layout is built, but onCreate does not return after it, so
        // the tabs are still set up below.
        ensureSignedIn();
        setContentView(R.layout.main);
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        // Added as a permanent button, unlike the per-screen buttons the tabs add through
        // App.requireTitleBarController().
        Button shareButton = new Button(this, 10);
        shareButton.setOnClickListener(new MainTabShareClickListener(this));
        titleBar.addPermanentButton(shareButton);
        tabHost = getTabHost();
        tabHost.setOnTabChangedListener(this);
        tabHost.getTabWidget().setBackgroundDrawable(new ToolbarGradientDrawable());
        // Tabs appear in the order of these calls, and the tag strings identify them to the
        // TabHost; the first tab added is the one shown at start.
        addTab(MyCardsActivity.class, "mycards", R.string.tab_mycards, R.drawable.main_tab_mycards);
        addTab(ContactList.class, "contacts", R.string.tab_contacts, R.drawable.main_tab_contacts);
        addTab(ActivityList.class, "activity", R.string.tab_activity, R.drawable.main_tab_activity);
        addTab(MoreActivity.class, "more", R.string.tab_more, R.drawable.main_tab_more);
    }
    
    @Override
    public void onResume() {
    	// Registered again on every resume because other screens replace the global bar:
    	// LoginActivity sets it to null and ServiceSelectActivity sets its own.
    	App.requireTitleBarController().setTitleBar(titleBar);
    	super.onResume();
    	// Ensure still logged in
    	ensureSignedIn();
    }
    
    // signs out and restarts when the session is no longer authenticated
    private final void ensureSignedIn() {
    	if (!App.requireAuthSession().isAuthenticated()) {
    		AuthManager.restartToBootstrap(this);
    	}
    }
    
    /**
     * Builds a custom Tab indicator with the label and icon, and makes an intent for class c the
     * tab's content, so the TabHost starts that activity as a child. The type bound only limits c
     * to Activity subclasses.
     */
    private <T extends Activity> void addTab(Class<T> c, String tag, int labelId, int iconId) {
    	Intent intent;
    	TabHost.TabSpec tabSpec;
    	// Inflated with no parent; the TabHost attaches it when the spec is added.
    	Tab tabView = (Tab)getLayoutInflater().inflate(R.layout.tab, null);
    	tabView.setLabel(getString(labelId));
    	tabView.setIcon(getResources().getDrawable(iconId));
    	intent = new Intent(this, c);
    	tabSpec = tabHost.newTabSpec(tag).setIndicator(tabView).setContent(intent);
    	tabHost.addTab(tabSpec);
    }
    
    @Override
    protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
    	super.onChildTitleChanged(childActivity, title);
    	// Copies a child's new title into the shared bar while that child is running.
    	titleBar.setTitle(title);
    }

	@Override
	public void onTabChanged(String tabId) {
		// A tab switch does not change the child's title, so the new current activity's title is
		// read directly here.
		titleBar.setTitle(getCurrentActivity().getTitle());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch(item.getItemId()) {
		case R.id.menu_signout:
			// Signing out uses the same restart path as a failed authentication check.
			AuthManager.restartToBootstrap(this);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // pass the new configuration on to the sub-activities
        Activity current = getCurrentActivity();
        if (current != null) {
        	current.onConfigurationChanged(newConfig);
        }
    }
}
