/*
 * Callback that gets a started activity's request code, result code and data.
 */
package com.galritix.android.util;

import android.content.Intent;

public interface ActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
