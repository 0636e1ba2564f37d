/*
 * Something that can start activities for results and pass them to listeners.
 */
package com.galritix.android.util;

import android.content.Intent;

public interface ResultHost {
	void startActivityForResult(Intent intent, int requestCode);
	void addListener(ActivityResultListener listener);
	void setParent(ResultHost holder);
}
