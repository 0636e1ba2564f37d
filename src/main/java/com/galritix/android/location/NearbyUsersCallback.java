package com.galritix.android.location;

import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;
import com.galritix.android.worker.json.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the availability response. Its result is the nearby_users list passed to the listener.
 */
final class NearbyUsersCallback
  implements JsonResponseHandler
{
  private BeamClient client;

  NearbyUsersCallback(BeamClient paramBeamClient)
  {
    this.client = paramBeamClient;
  }

  @Override
  public final Object parseJson(JSONObject paramJSONObject)
    throws MappingException
  {
    Class localClass = BeamClient$NearbyUsersWrapper.class;
    Node localNode = BasicObjectMapper.encode(paramJSONObject);
    BeamClient$NearbyUsersWrapper localNearbyUsersWrapper = (BeamClient$NearbyUsersWrapper)FullObjectMapper.decode(localClass, localNode);
    return localNearbyUsersWrapper.getNearbyUsers();
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    // The flag is cleared before updateOnlineState, so a recovery after failure gives onPaused
    // before the new list arrives.
    this.client.nearbyFailed = false;
    this.client.updateOnlineState();
    if (this.client.listener != null)
      this.client.listener.onNearbyUsers((List)paramObject);
  }

  @Override
  public final void onError(Throwable paramThrowable)
  {
    // Only the first failure in a row reaches the listener. Further errors stay silent until a
    // success clears the flag.
    if (!this.client.nearbyFailed)
    {
      this.client.nearbyFailed = true;
      this.client.updateOnlineState();
      if (this.client.listener != null)
        this.client.listener.onFailure();
    }
  }
}
