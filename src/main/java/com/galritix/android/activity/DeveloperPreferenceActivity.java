package com.galritix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.ServerConfig;
import com.galritix.android.view.TitleBar;

/**
 * Developer screen: shows the servers the app talks to. Usable without a session.
 */
public class DeveloperPreferenceActivity extends BaseActivity {
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.developer);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.developer_title));
		ServerConfig config = App.requireServerConfig();
		((TextView) findViewById(R.id.developer_server)).setText(config.getWebBaseUrl() + "\n" + config.getApiBaseUrl());
	}

	@Override
	protected void onResume() {
		App.requireTitleBarController().setTitleBar(titleBar);
		super.onResume();
	}

	@Override
	public final View getOuterView() {
		return findViewById(R.id.outer);
	}

	@Override
	protected final boolean requiresLogin() {
		return false;
	}
}
