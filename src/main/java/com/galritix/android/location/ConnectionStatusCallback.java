/*
 * Handles connection_request_status responses for BeamClient. parseJson decodes the body through
 * ConnectionRequestsWrapper into a map from request id to BeamStatus. onSuccess removes each
 * finished id still tracked by the client and reports its status. It then signals onAllFinished
 * once the list is empty, or otherwise schedules the next poll in 8 seconds. Errors only
 * reschedule the poll.
 */
package com.galritix.android.location;

import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;
import com.galritix.android.model.BeamStatus;
import com.galritix.android.worker.json.JsonResponseHandler;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class ConnectionStatusCallback
  implements JsonResponseHandler
{
  private BeamClient client;

  ConnectionStatusCallback(BeamClient client)
  {
    this.client = client;
  }

  @Override
  public final Object parseJson(JSONObject json)
    throws MappingException
  {
    Node node = BasicObjectMapper.encode(json);
    return FullObjectMapper.decode(BeamClient.ConnectionRequestsWrapper.class, node).getConnectionRequests().getStatuses();
  }

  @Override
  public final void onSuccess(Object result)
  {
    Map statuses = (Map)result;
    Iterator iterator = statuses.keySet().iterator();
    while (iterator.hasNext())
    {
      String id = (String)iterator.next();
      BeamStatus status = (BeamStatus)statuses.get(id);
      // The contains check keeps a status from being reported again for an id already removed, or
      // for one the client never tracked.
      if ((status.isFinished()) && (this.client.connectionRequestIds.contains(id)))
      {
        this.client.connectionRequestIds.remove(id);
        if (this.client.statusListener != null)
          this.client.statusListener.onStatusUpdate(status);
      }
    }
    if (this.client.connectionRequestIds.isEmpty())
    {
      if (this.client.statusListener != null)
        this.client.statusListener.onAllFinished();
      return;
    }
    this.client.scheduleStatusPoll();
  }

  @Override
  public final void onError(Throwable error)
  {
    this.client.scheduleStatusPoll();
  }
}
