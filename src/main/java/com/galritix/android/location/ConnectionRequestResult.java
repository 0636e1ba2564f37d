/*
 * Holds the request ids returned by a send_connection_request call and the ids of users already
 * connected, as built by ConnectionRequestsCallback.
 */
package com.galritix.android.location;

import java.util.List;

/**
 * List of ConnectionRequestIds and connected user.
 */
public final class ConnectionRequestResult
{
  public List<String> connectionRequestIds;
  public List<String> connectedUserIds;

  public ConnectionRequestResult(List<String> connectionRequestIds, List<String> connectedUserIds)
  {
    this.connectionRequestIds = connectionRequestIds;
    this.connectedUserIds = connectedUserIds;
  }
}
