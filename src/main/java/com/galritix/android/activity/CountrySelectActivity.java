package com.galritix.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.data.ModelCursor;
import com.galritix.android.model.Country;
import com.galritix.android.model.Storable;
import com.galritix.android.model.access.CachedModelAccess;
import com.galritix.android.model.access.Countries;
import com.galritix.android.view.TitleBar;

/**
 * Lists the countries by name and returns the chosen one's name as "country".
 */
public class CountrySelectActivity extends BaseListActivity {
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.country_select_title));
	}

	@Override
	protected void onResume() {
		App.requireTitleBarController().setTitleBar(titleBar);
		super.onResume();
	}

	@Override
	public final void onItemSelected(Storable item) {
		Intent intent = new Intent();
		intent.putExtra("country", ((Country)item).getName());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.list_with_titlebar;
	}

	@Override
	protected final int getItemLayoutId() {
		return R.layout.country_select_item;
	}

	@Override
	protected final ModelCursor<Country> createDataSource() {
		return Countries.getInstance().getStore().query("x_name asc");
	}

	@Override
	protected final int startLoad(boolean forceFresh) {
		return Countries.getInstance().loadIfStale(getWorker(), forceFresh, new CountrySelectCallback(this));
	}

	@Override
	protected final boolean requiresLogin() {
		// Used during sign-up, before there is a session.
		return false;
	}

	@Override
	protected final CachedModelAccess<Country> getModelAccess() {
		return Countries.getInstance();
	}
}
