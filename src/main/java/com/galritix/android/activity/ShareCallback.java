/*
 * Adapts a JSON share response to a plain ResultCallback. On success it invalidates the cached
 * activities store and hands the wrapped callback the intent given at construction, not the server
 * response. Errors pass through unchanged.
 */
package com.galritix.android.activity;

import android.content.Intent;

import com.galritix.android.model.access.Activities;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;

import org.json.JSONObject;

final class ShareCallback implements JsonResponseHandler {
  
  private ShareActivity activity;
  private ResultCallback callback;
  private Intent intent;
  
  ShareCallback(ShareActivity activity, ResultCallback callback, Intent intent) {
    super();
    this.activity = activity;
    this.callback = callback;
    this.intent = intent;
  }

  @Override
  public final Object parseJson(JSONObject result) {
    // The raw JSONObject is returned, but onSuccess ignores it.
    return result;
  }
  
  @Override
  public final void onSuccess(Object result) {
    Activities.getInstance().getStore().invalidate();
    callback.onResult(intent);
  }

  @Override
  public final void onError(Throwable error) {
    callback.onError(error);
  }
}
