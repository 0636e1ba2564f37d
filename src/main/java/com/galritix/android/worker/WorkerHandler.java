package com.galritix.android.worker;

import android.os.Handler;
import android.os.Message;

import com.galritix.android.App;

/**
 * Created in the service's onCreate, so handleMessage runs on the main thread while run() loops on
 * a worker thread.
 */
final class WorkerHandler extends Handler implements Runnable {
	private WorkerService service;

	WorkerHandler(WorkerService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		TaskRequest request = (TaskRequest) msg.obj;
		// Results of cancelled requests are dropped, so their callbacks and requeues never happen.
		if (!service.isCancelled(request.id)) {
			switch (msg.what) {
			// 1: finished; deliver onSuccess or onFailure on this thread, then clear the client's
			// busy tracking. A client that detached since gets it when it resumes.
			case 1:
				if (!service.completeTask(request.id)) {
					request.connection.holdResult(request);
					break;
				}
				if (request.error != null) {
					request.task.onFailure(request.error);
				} else {
					request.task.onSuccess(request.result);
				}
				request.connection.dropTask(request.id);
				break;
			// 2: retry; the request goes back into the priority queue.
			case 2:
				service.taskQueue.offer(request);
				break;
			}
		}
	}

	@Override
	public final void run() {
		try {
			while (!Thread.interrupted()) {
				TaskRequest r = service.taskQueue.take();
				// -1 means no retry. Only a failed task whose retryDelay returns zero or more, in
				// milliseconds, is requeued.
				int retryDelay = -1;
				try {
					// A cancelled request is not executed, but it still goes to handleMessage,
					// which discards it.
					if (!service.isCancelled(r.id)) {
						// A retry starts clean, so only its own error counts.
						r.error = null;
						r.result = r.task.execute();
					}
				} catch (Throwable e) {
					// An interrupt ends the worker loop instead of being recorded as a task error.
					if (e instanceof InterruptedException) {
						throw (InterruptedException) e;
					}
					r.error = e;
					try {
						// If retryDelay itself throws, the delay stays -1 and the failure is
						// delivered without a retry.
						retryDelay = r.task.retryDelay(e);
					} catch (Throwable t) {
						// totally swallow
					}
				}
				if (retryDelay >= 0) {
					sendMessageDelayed(
							Message.obtain(this, 2, r), retryDelay);
				} else {
					if (r.task.needsIdleRelease()) {
						App.getInstance().getAnalyticsTracker().flush();
					}
					sendMessage(Message.obtain(
							this, 1, r));
				}
			}
		} catch (InterruptedException e) {
			// done
		}
	}

}
