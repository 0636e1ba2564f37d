/*
 * Shows the about screen: it inflates the layout, registers and titles the title bar, and fills
 * the version label from App.getVersionName(). The outer view it reports gets the shared
 * background.
 */
package com.galritix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.view.TitleBar;

public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
		// Registered with the app-wide controller, which BaseActivity refreshes on resume and uses
		// for the busy overlay.
		App.requireTitleBarController().setTitleBar(titleBar);
		
		titleBar.setTitle(getString(R.string.more_about));
		
		TextView computedVersion = (TextView)findViewById(R.id.about_version);
		computedVersion.setText(App.getVersionName());
	}
	
	@Override
	public final View getOuterView() {
		return findViewById(R.id.outer);
	}
}
