/*
 * A work item that is its own provider; a retryDelay below zero means no retry, otherwise
 * milliseconds before it is run again.
 */
package com.galritix.android.worker;

public interface Task extends TaskProvider {
	Priority priority();

	boolean isImmediate();

	Object execute();

	void onSuccess(Object object);

	void onFailure(Throwable exception);

	int retryDelay(Throwable exception);

	boolean needsIdleRelease();
}
