/*
 * Pairs an intent with the request code to start it under, both as public mutable fields.
 */
package com.galritix.android.util;

import android.content.Intent;

final class ActivityResultRequest {
	public Intent intent;
	public int requestCode;
	
	public ActivityResultRequest(Intent intent, int requestCode) {
		this.intent = intent;
		this.requestCode = requestCode;
	}
}
