package com.galritix.android.worker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs tasks on three worker threads. A request id in pendingIds means "still wanted"; once it is
 * removed, the result is discarded. Its value is the client the result goes to, or null once that
 * client has detached: the work is still done, and the client gets the result when it resumes.
 */
public class WorkerService extends Service {
	private final IBinder binder = new WorkerBinder(this);
	private Thread[] workers = new Thread[3];
	/**
	 * 1000 is only the initial capacity; the queue grows as needed and orders by task priority.
	 */
	PriorityBlockingQueue<TaskRequest> taskQueue = new PriorityBlockingQueue<TaskRequest>(
			1000, new PriorityComparator());
	private HashMap<Integer, WorkerConnection> pendingIds = new HashMap<Integer, WorkerConnection>();

	/**
	 * Waits at most one second per worker, then drops the reference whether or not the thread has
	 * stopped.
	 */
	private synchronized void stopWorkers() {
		for (int i = 0; i < 3; i++) {
			if (workers[i] != null) {
				workers[i].interrupt();
				try {
					workers[i].join(1000);
				} catch (InterruptedException e) {
					// Just move on...
				}
				workers[i] = null;
			}
		}
	}

	@Override
	public void onCreate() {
		for (int i = 0; i < 3; i++) {
			// Only empty slots are filled, so a repeated onCreate does not start extra threads.
			if (workers[i] == null) {
				workers[i] = new Thread(new WorkerHandler(this));
				workers[i].setPriority(Thread.MAX_PRIORITY);
				workers[i].start();
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not restarted after being killed; its lifetime follows its bindings.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		stopWorkers();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public final synchronized void enqueue(int id, TaskProvider provider,
			WorkerConnection connection) {
		TaskRequest req = new TaskRequest(id, provider.getTask(), connection);
		// The id is recorded before the request is queued, so a worker that takes it at once does
		// not treat it as cancelled.
		pendingIds.put(id, connection);
		taskQueue.offer(req);
	}

	public final synchronized void detachClient(WorkerConnection connection) {
		// Only requests made so far; the client may schedule again and get those results at once.
		for (Map.Entry<Integer, WorkerConnection> entry : pendingIds.entrySet()) {
			if (entry.getValue() == connection) {
				entry.setValue(null);
			}
		}
	}

	public final synchronized void cancelTask(int requestId) {
		pendingIds.remove(requestId);
	}

	// True once the request is no longer pending (cancelled or completed).
	final synchronized boolean isCancelled(int requestId) {
		return !pendingIds.containsKey(requestId);
	}

	// False when the request's client has detached, which then holds the result until it resumes.
	final synchronized boolean completeTask(int requestId) {
		return pendingIds.remove(requestId) != null;
	}
}
