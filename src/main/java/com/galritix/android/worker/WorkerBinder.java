/*
 * Binder returned by WorkerService.onBind; a bound WorkerConnection reaches the service object
 * through it.
 */
package com.galritix.android.worker;

import android.os.Binder;

public final class WorkerBinder extends Binder {
	final WorkerService service;

	public WorkerBinder(WorkerService service) {
		this.service = service;
	}
}
