package com.galritix.android.worker;

import com.galritix.android.App;

import java.util.HashMap;

/**
 * Until a scheduler is set, providers are only stored here under ids from the app counter.
 */
public final class FallbackScheduler implements TaskScheduler {
	private TaskScheduler scheduler;

	private HashMap<Integer, TaskProvider> pendingTasks = new HashMap<Integer, TaskProvider>();

	@Override
	public final synchronized int schedule(TaskProvider provider) {
		int id = App.getInstance().nextRequestId();
		if (scheduler != null) {
			scheduler.schedule(provider);
		} else {
			pendingTasks.put(id, provider);
		}
		return id;
	}

	@Override
	public final synchronized void cancel(int requestId) {
		pendingTasks.remove(requestId);
		if (scheduler != null) {
			scheduler.cancel(requestId);
		}
	}

	public final void setScheduler(TaskScheduler scheduler) {
		this.scheduler = scheduler;
	}

}
