/*
 * Generic callback that receives either a typed result or an error.
 */
package com.galritix.android.worker;

public interface ResultCallback<T> {
	void onResult(T result);

	void onError(Throwable exception);
}
