/*
 * Handles the send_connection_request response. parseJson passes the JSON through unchanged.
 * onSuccess walks each entry of "connection_requests", collecting the user id of every entry whose
 * "connected" is "true" and every non-empty connection_request_id. Both lists go to the caller's
 * ResultCallback. JSON errors and request errors both go to its onError.
 */
package com.galritix.android.location;

import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.json.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ConnectionRequestsCallback
  implements JsonResponseHandler
{
  private BeamClient client;
  private ResultCallback<ConnectionRequestResult> callback;

  ConnectionRequestsCallback(BeamClient client, ResultCallback<ConnectionRequestResult> callback)
  {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public final Object parseJson(JSONObject json)
  {
    return json;
  }

  @Override
  public final void onSuccess(Object result)
  {
    JSONObject response = (JSONObject)result;
    try
    {
      // If this key, or a connected entry's user id, is missing, the catch below hands the error
      // to onError.
      JSONObject reqsObj = response.getJSONObject("connection_requests");
      List reqsList = new ArrayList();
      ArrayList connList = new ArrayList();
      Iterator i = reqsObj.keys();
      while (i.hasNext())
      {
        JSONObject job = reqsObj.getJSONObject((String)i.next());
        // optString gives "" when the key is missing, so such entries count as not connected. A
        // boolean true also matches, because optString turns it into "true".
        if ("true".equals(job.optString("connected")))
          connList.add(job.getJSONObject("user").getString("id"));
        String str = job.optString("connection_request_id");
        // Entries without a request id are skipped, so reqsList can be shorter than the number of
        // entries.
        if (!"".equals(str))
          reqsList.add(str);
      }
      this.callback.onResult(new ConnectionRequestResult(reqsList, connList));
    }
    catch (JSONException e)
    {
      this.callback.onError(e);
    }
  }

  @Override
  public final void onError(Throwable error)
  {
    this.callback.onError(error);
  }
}
