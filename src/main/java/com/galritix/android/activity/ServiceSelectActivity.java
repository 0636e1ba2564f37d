/*
 * A picker for service descriptions built on BaseListActivity. This class supplies the layouts, a
 * store cursor sorted by name, the load request and the model access, and returns the chosen
 * service's id as "serviceId" with RESULT_OK before finishing. It registers its own title bar on
 * resume, and login is not required.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.data.ModelCursor;
import com.galritix.android.model.ServiceDescription;
import com.galritix.android.model.Storable;
import com.galritix.android.model.access.CachedModelAccess;
import com.galritix.android.model.access.ServiceDescriptions;
import com.galritix.android.view.TitleBar;

public class ServiceSelectActivity extends BaseListActivity {
	private TitleBar titleBar;

	@Override
	public final void onItemSelected(Storable item) {
		ServiceDescription service = (ServiceDescription)item;
		Intent intent = new Intent();
		intent.putExtra("serviceId", service.getId());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar is looked up after super.onCreate; it comes from list_with_titlebar, the
		// layout getLayoutId returns.
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitle(getString(R.string.service_select_title));
	}
	
	@Override
	protected void onResume() {
		// Replaces the global title bar with this screen's own bar before the base resume runs.
		App.requireTitleBarController().setTitleBar(titleBar);
		super.onResume();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.list_with_titlebar;
	}
	
	@Override
	protected final int getItemLayoutId() {
		return R.layout.service_select_item;
	}
	
	@Override
	protected final ModelCursor<ServiceDescription> createDataSource() {
		// The query sorts rows by the x_name column in ascending order.
		return ServiceDescriptions.getInstance().getStore().query("x_name asc");
	}
	
	@Override
	protected final int startLoad(boolean forceFresh) {
		// forceFresh is passed through, and the returned request id is handed back to the base
		// class.
		return ServiceDescriptions.getInstance().loadIfStale(getWorker(), forceFresh, new ServiceSelectCallback(this));
	}

	@Override
	protected final boolean requiresLogin() {
		return false;
	}
	
	@Override
	protected final CachedModelAccess<ServiceDescription> getModelAccess() {
		return ServiceDescriptions.getInstance();
	}
}
