/*
 * Supplies the Task to run; schedulers call getTask when tracking or enqueuing.
 */
package com.galritix.android.worker;

public interface TaskProvider {
	Task getTask();
}
