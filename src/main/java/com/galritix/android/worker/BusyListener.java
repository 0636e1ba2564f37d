/*
 * Receives busy changes from WorkerConnection: true at one tracked request, false at none.
 */
package com.galritix.android.worker;

public interface BusyListener {
	void onBusyChanged(boolean busy);
}
