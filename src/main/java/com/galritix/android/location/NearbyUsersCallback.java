/*
 * Handles available4sharing responses. parseJson decodes the body through NearbyUsersWrapper to
 * the "nearby_users" list, and onSuccess hands that list to the listener. onError signals
 * onFailure only on the first error of a run, since nearbyFailed stays set until a success. The 8
 * s report loop keeps retrying regardless, so repeated errors stay silent.
 */
package com.galritix.android.location;

import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.impl.BasicObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;
import com.galritix.android.worker.json.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

final class NearbyUsersCallback
  implements JsonResponseHandler
{
  private BeamClient client;

  NearbyUsersCallback(BeamClient client)
  {
    this.client = client;
  }

  @Override
  public final Object parseJson(JSONObject json)
    throws MappingException
  {
    Node node = BasicObjectMapper.encode(json);
    BeamClient.NearbyUsersWrapper wrapper = FullObjectMapper.decode(BeamClient.NearbyUsersWrapper.class, node);
    return wrapper.getNearbyUsers();
  }

  @Override
  public final void onSuccess(Object result)
  {
    // The flag is cleared before updateFailureState, so a recovery after failure gives onPaused
    // before the new list arrives.
    this.client.nearbyFailed = false;
    this.client.updateFailureState();
    if (this.client.listener != null)
      this.client.listener.onNearbyUsers((List)result);
  }

  @Override
  public final void onError(Throwable error)
  {
    if (!this.client.nearbyFailed)
    {
      this.client.nearbyFailed = true;
      this.client.updateFailureState();
      if (this.client.listener != null)
        this.client.listener.onFailure();
    }
  }
}
