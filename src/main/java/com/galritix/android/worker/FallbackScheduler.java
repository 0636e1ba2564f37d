package com.galritix.android.worker;

import com.galritix.android.App;

import java.util.HashMap;

/**
 * Until a scheduler is set, providers are only stored here under ids from the app counter; setting
 * it hands them on.
 */
public final class FallbackScheduler implements TaskScheduler {
	private TaskScheduler scheduler;

	private HashMap<Integer, TaskProvider> pendingTasks = new HashMap<Integer, TaskProvider>();

	@Override
	public final synchronized int schedule(TaskProvider provider) {
		if (scheduler != null) {
			return scheduler.schedule(provider);
		}
		int id = App.getInstance().nextRequestId();
		pendingTasks.put(id, provider);
		return id;
	}

	@Override
	public final synchronized void cancel(int requestId) {
		pendingTasks.remove(requestId);
		if (scheduler != null) {
			scheduler.cancel(requestId);
		}
	}

	public final synchronized void setScheduler(TaskScheduler scheduler) {
		this.scheduler = scheduler;
		for (TaskProvider provider : pendingTasks.values()) {
			scheduler.schedule(provider);
		}
		pendingTasks.clear();
	}

}
