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

/**
 * Drives the status loop: finished requests are reported and dropped, and polling repeats every 8
 * s until none remain.
 */
final class ConnectionStatusCallback
  implements JsonResponseHandler
{
  private BeamClient client;

  ConnectionStatusCallback(BeamClient paramBeamClient)
  {
    this.client = paramBeamClient;
  }

  @Override
  public final Object parseJson(JSONObject paramJSONObject)
    throws MappingException
  {
    Class localClass = BeamClient$ConnectionRequestsWrapper.class;
    Node localNode = BasicObjectMapper.encode(paramJSONObject);
    return ((BeamClient$ConnectionRequestsWrapper)FullObjectMapper.decode(localClass, localNode)).getConnectionRequests().getStatuses();
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    Map localMap = (Map)paramObject;
    Iterator localIterator = localMap.keySet().iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      BeamStatus localBeamStatus = (BeamStatus)localMap.get(str);
      // An id is removed and reported only while still tracked. A finished status seen twice is
      // therefore reported once, and unfinished ids stay for the next poll.
      if ((localBeamStatus.isFinished()) && (this.client.connectionRequestIds.contains(str)))
      {
        this.client.connectionRequestIds.remove(str);
        if (this.client.statusListener != null)
          this.client.statusListener.onStatusUpdate(localBeamStatus);
      }
    }
    // An empty list ends the loop. Otherwise the next poll runs after 8 s.
    if (this.client.connectionRequestIds.isEmpty())
    {
      if (this.client.statusListener != null)
        this.client.statusListener.onAllFinished();
      return;
    }
    this.client.scheduleStatusPoll();
  }

  @Override
  public final void onError(Throwable paramThrowable)
  {
    // Errors retry after the same 8 s delay, with no limit.
    this.client.scheduleStatusPoll();
  }
}
