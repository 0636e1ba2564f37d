/*
 * Gives each scheduled provider a request id; cancel takes such an id.
 */
package com.galritix.android.worker;

public interface TaskScheduler {
	int schedule(TaskProvider provider);

	void cancel(int requestId);
}
