/*
 * One scheduled run of a task: its id, its client connection, and the result or error of the
 * latest attempt. equals also returns true for an Integer equal to the id or for the same
 * connection object.
 */
package com.galritix.android.worker;

final class TaskRequest {
	public int id;
	public Task task;
	public WorkerConnection connection;
	public Object result;
	public Throwable error;

	public TaskRequest(int id, Task task, WorkerConnection connection) {
		this.id = id;
		this.task = task;
		this.connection = connection;
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof Integer) {
			return ((Integer) o).intValue() == id;
		} else if (o instanceof WorkerConnection) {
			return o == connection;
		} else {
			return super.equals(o);
		}
	}
}
