/*
 * Client side of the worker service. Tasks scheduled while no binder is connected wait in
 * pendingTasks and are enqueued on the next connect. Non-immediate requests are tracked so a
 * BusyListener learns when work starts and ends. releaseService detaches the client so later
 * results are held, and resumeService delivers them in order.
 */
package com.galritix.android.worker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galritix.android.App;

import java.util.HashMap;
import java.util.LinkedList;

public final class WorkerConnection implements ServiceConnection, TaskScheduler {
	private Context context = null;
	private WorkerBinder binder = null;
	/**
	 * Stops a second bind; only onServiceDisconnected resets it.
	 */
	private boolean bound = false;
	private BusyListener busyListener = null;

	private LinkedList<Integer> pendingIds = new LinkedList<Integer>();
	private HashMap<Integer, TaskProvider> pendingTasks = new HashMap<Integer, TaskProvider>();
	private LinkedList<TaskRequest> heldResults = new LinkedList<TaskRequest>();
	private boolean released = false;

	public final synchronized void bind(Context context) {
		if (!bound) {
			this.context = context;
			context.bindService(new Intent(context, WorkerService.class), this,
					Context.BIND_AUTO_CREATE);
			bound = true;
		}
	}

	public final synchronized void unbind() {
		if (bound) {
			releaseService();
			context.unbindService(this);
			// Called directly because an explicit unbindService does not trigger the disconnect
			// callback; this clears binder, bound and context.
			onServiceDisconnected(null);
		}
	}

	public final synchronized void releaseService() {
		released = true;
		if (binder != null) {
			clearPending();
			// The service sets this client to null on every request it still has pending, so those
			// results come back through holdResult.
			binder.service.detachClient(this);
		}
	}

	/**
	 * Hands on the results of requests that finished while the service was released.
	 */
	public final void resumeService() {
		released = false;
		while (!heldResults.isEmpty()) {
			TaskRequest request = heldResults.removeFirst();
			if (request.error != null) {
				request.task.onFailure(request.error);
			} else {
				request.task.onSuccess(request.result);
			}
		}
	}

	/**
	 * A result of a request made before the last release: held while released, else handed on.
	 */
	final void holdResult(TaskRequest request) {
		heldResults.add(request);
		if (!released) {
			resumeService();
		}
	}

	@Override
	public final synchronized void onServiceConnected(ComponentName name,
			IBinder service) {
		binder = (WorkerBinder) service;
		// Initiate whatever tasks we were told to kick off while disconnected.
		for (Integer requestId : pendingTasks.keySet()) {
			TaskProvider provider = pendingTasks.get(requestId);
			trackPending(requestId, provider);
			binder.service.enqueue(requestId, provider, this);
		}
		pendingTasks.clear();
	}

	@Override
	public final synchronized void onServiceDisconnected(ComponentName name) {
		clearPending();
		binder = null;
		bound = false;
		context = null;
	}

	@Override
	public final synchronized int schedule(TaskProvider provider) {
		// The id comes from the app-wide counter whether or not the service is connected, so a
		// deferred task keeps the same id once it is enqueued.
		int id = App.getInstance().nextRequestId();
		if (binder != null) {
			trackPending(id, provider);
			binder.service.enqueue(id, provider, this);
		} else {
			pendingTasks.put(id, provider);
		}
		return id;
	}

	@Override
	public final synchronized void cancel(int requestId) {
		// Removing here covers a task still waiting for a connection; once connected, the service
		// forgets the id and WorkerHandler skips it.
		pendingTasks.remove(requestId);
		if (binder != null) {
			binder.service.cancelTask(requestId);
			untrackPending(requestId);
		}
	}

	public final void setBusyListener(BusyListener listener) {
		busyListener = listener;
	}

	public final void dropTask(int requestId) {
		untrackPending(requestId);
	}

	private void clearPending() {
		pendingIds.clear();
		notifyBusy();
	}

	private void trackPending(int requestId, TaskProvider provider) {
		// Immediate tasks are never counted, so they never make the listener busy.
		if (!provider.getTask().isImmediate()) {
			pendingIds.add(requestId);
			notifyBusy();
		}
	}

	private void untrackPending(int requestId) {
		// The cast selects remove(Object), removing the id value rather than the element at that
		// index.
		pendingIds.remove((Object) requestId);
		notifyBusy();
	}

	private void notifyBusy() {
		if (busyListener != null) {
			int count = pendingIds.size();
			// Only counts of zero or one notify: 0 to 1 sends true, 1 to 0 sends false, 2 to 1
			// sends true again, and 1 to 2 sends nothing.
			if (count == 0) {
				busyListener.onBusyChanged(false);
			} else if (count == 1) {
				busyListener.onBusyChanged(true);
			}
		}
	}
}
