/*
 * Lists cached activity entries newest first, reading the Activities store ordered by the x_date
 * column. Loading goes through Activities.loadIfStale with a list callback, and tapping an entry
 * opens the subject user's contact screen.
 */
package com.galritix.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galritix.android.R;
import com.galritix.android.data.ModelCursor;
import com.galritix.android.model.Activity;
import com.galritix.android.model.Storable;
import com.galritix.android.model.access.Activities;
import com.galritix.android.model.access.CachedModelAccess;
import com.galritix.android.util.NetworkUtils;

public class ActivityList extends BaseListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEmptyLayout(R.layout.activity_empty);
	}

	@Override
	protected final ModelCursor<Activity> createDataSource() {
		return Activities.getInstance().getStore().query("x_date desc");
	}

	@Override
	protected final int getItemLayoutId() {
		return R.layout.activity_item;
	}

	@Override
	protected final CachedModelAccess<Activity> getModelAccess() {
		return Activities.getInstance();
	}

	@Override
	protected final int startLoad(boolean forceFresh) {
		return Activities.getInstance().loadIfStale(getWorker(), forceFresh, new ActivityListCallback(this));
	}

	@Override
	public final void onItemSelected(Storable item) {
		Activity activity = (Activity)item;
		String userId = activity.getSubjectUserId();
		// Entries with no subject user do nothing. A known contact opens ContactActivity with the
		// user and card ids. Otherwise a toast shows only when offline, and an unknown contact
		// with a connection is ignored.
		if (userId != null) {
			if (ContactActivity.hasContact(userId)) {
				Intent intent = new Intent(this, ContactActivity.class);
				intent.putExtra("id", userId);
				intent.putExtra("card", activity.getSubjectCardId());
				startActivity(intent);
			} else if (!NetworkUtils.hasNetworkConnection()) {
				NetworkUtils.showNoConnectionToast();
			}
		}
	}
}
