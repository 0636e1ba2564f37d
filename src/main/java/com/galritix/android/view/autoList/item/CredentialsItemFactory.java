/*
 * Factory of list items for ServiceCredentials; each create call builds a new
 * ServiceCredentialItem.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;

import com.galritix.android.model.ServiceCredentials;
import com.galritix.android.util.ResultHost;
import com.galritix.android.view.autoList.ItemFactory;
import com.galritix.android.view.autoList.ListItem;
import com.galritix.android.worker.TaskScheduler;

public final class CredentialsItemFactory implements ItemFactory<ServiceCredentials> {
	private Context context;
	private TaskScheduler worker;
	private ResultHost helper;
	
	public CredentialsItemFactory(Context context, ResultHost helper, TaskScheduler worker) {
		this.context = context;
		this.helper = helper;
		this.worker = worker;
	}
	
	@Override
	public ListItem<ServiceCredentials> create() {
		// Every item receives the same context, result host and scheduler passed to the
		// constructor, which takes the helper before the worker.
		return new ServiceCredentialItem(context, helper, worker);
	}

}
