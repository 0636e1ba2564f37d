/*
 * Runs nearby-user discovery and connection-request status polling on top of a LocationTracker and
 * a WorkerConnection queue. When the tracker reports a fresh fix, it posts the device position to
 * "available4sharing" and repeats every 8 seconds through handler message 0. NearbyUsersCallback
 * feeds results and failures back through the package-visible fields. Connection request ids set
 * by the caller are polled through "connection_request_status" using message 1.
 * ConnectionStatusCallback prunes finished ids and reschedules until none remain. Location and
 * server failures are merged in updateFailureState, so the listener hears onPaused on recovery.
 */
package com.galritix.android.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.model.BeamStatus;
import com.galritix.android.model.UserInfo;
import com.galritix.android.worker.Priority;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BeamClient
  implements Handler.Callback, BeamEventListener
{
  /**
   * Dispatches to handleMessage on the creating thread's looper: what 0 sends an availability
   * report and what 1 sends a status poll.
   */
  private final Handler handler = new Handler(this);
  /**
   * Ids returned by requestQueue.schedule, with -1 before the first schedule. Each is passed to
   * cancel before the next request of its kind is scheduled.
   */
  private int availableRequestId = -1;
  private int shareRequestId = -1;
  private int statusRequestId = -1;
  /**
   * Package-visible so the response callbacks can read and change these directly.
   */
  NearbyUsersListener listener = null;
  BeamStatusListener statusListener = null;
  boolean nearbyFailed = false;
  /**
   * Ids still being polled. ConnectionStatusCallback removes each one whose status is finished.
   */
  ArrayList<String> connectionRequestIds = new ArrayList<>();
  private boolean running = false;
  /**
   * locationFailed follows the tracker's onError and onReconnected, nearbyFailed follows
   * NearbyUsersCallback. failureReported holds their last combined value.
   */
  private boolean locationFailed = false;
  private boolean failureReported = false;
  private WorkerConnection requestQueue;
  private LocationTracker locationTracker;

  public BeamClient(Context context, WorkerConnection worker)
  {
    this.requestQueue = worker;
    this.locationTracker = new LocationTracker(context);
    this.locationTracker.setListener(this);
  }

  public final void setListener(NearbyUsersListener listener)
  {
    this.listener = listener;
  }

  public final void start()
  {
    if (!this.running)
    {
      // failureReported is not reset here, so if it was true, the next updateFailureState with
      // both flags clear emits onPaused.
      this.nearbyFailed = false;
      this.locationFailed = false;
      this.running = true;
      if (this.listener != null)
        this.listener.onPaused();
      this.locationTracker.start();
      // Polling resumes only if ids were left from before a stop or were set while stopped.
      if (!this.connectionRequestIds.isEmpty())
        refresh();
    }
  }

  /**
   * Cancels the availability request, the pending report and the status polling, then stops
   * location updates.
   */
  public final void stop()
  {
    this.running = false;
    if (this.requestQueue != null)
      this.requestQueue.cancel(this.availableRequestId);
    this.handler.removeMessages(0);
    this.locationTracker.stop();
    cancelStatusPolling();
  }

  @Override
  public final boolean handleMessage(Message msg)
  {
    boolean handled;
    if (msg.what == 0)
    {
      handled = true;
      if (handled)
        reportAvailability();
    }
    else
    {
      if (msg.what == 1)
        handled = true;
      else
        handled = false;
      if (handled)
        pollStatuses();
    }
    return handled;
  }

  /**
   * Without a location this does nothing, and it also does not reschedule itself, so the 8 s loop
   * halts until onReconnected calls it again.
   */
  private void reportAvailability()
  {
    if (this.locationTracker.getLastLocation() != null)
    {
      JsonRequest request = new JsonRequest("available4sharing", HttpMethod.POST, false, new NearbyUsersCallback(this));
      request.cancel();
      request.setPriority(Priority.LOW);
      request.enableOAuth();
      try
      {
        Location location = this.locationTracker.getLastLocation();
        JSONObject geo = new JSONObject();
        geo.put("lat", location.getLatitude());
        geo.put("lon", location.getLongitude());
        JSONObject body = new JSONObject();
        body.put("geo", geo);
        request.setJsonBody(body);
        this.requestQueue.cancel(this.availableRequestId);
        this.availableRequestId = this.requestQueue.schedule(request);
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      catch (JSONException e)
      {
      }
      // Removing first keeps a single pending report. The next one is queued even if building the
      // body failed.
      this.handler.removeMessages(0);
      this.handler.sendEmptyMessageDelayed(0, 8000L);
    }
  }

  /**
   * The result reaches callback through ConnectionRequestsCallback. The body carries the peer ids,
   * the card id and the tracker's last location.
   */
  public final void sendConnectionRequest(String cardId, Set<String> peerIds, ResultCallback<ConnectionRequestResult> callback)
  {
    JsonRequest request = new JsonRequest("send_connection_request", HttpMethod.POST, true, new ConnectionRequestsCallback(this, callback));
    request.enableOAuth();
    try
    {
      Location location = this.locationTracker.getLastLocation();
      JSONObject geo = new JSONObject();
      geo.put("lat", location.getLatitude());
      geo.put("lon", location.getLongitude());
      JSONObject body = new JSONObject();
      body.put("peer_id", new JSONArray(peerIds));
      body.put("card_id", cardId);
      body.put("geo", geo);
      request.setJsonBody(body);
      this.requestQueue.cancel(this.shareRequestId);
      this.shareRequestId = this.requestQueue.schedule(request);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    catch (JSONException e)
    {
    }
  }

  public final void setStatusListener(BeamStatusListener listener)
  {
    this.statusListener = listener;
  }

  public final void setConnectionRequestIds(List<String> ids)
  {
    // Copied, so later changes to the caller's list do not affect polling.
    // ConnectionStatusCallback mutates this copy.
    this.connectionRequestIds = new ArrayList<>(ids);
    if (this.running)
      refresh();
  }

  /**
   * Drops any pending poll and in-flight status request, then polls at once with the current ids.
   */
  private void refresh()
  {
    cancelStatusPolling();
    pollStatuses();
  }

  private void cancelStatusPolling()
  {
    this.handler.removeMessages(1);
    if (this.requestQueue != null)
      this.requestQueue.cancel(this.statusRequestId);
  }

  /**
   * With no ids left, it signals onAllFinished instead of sending a request. Rescheduling is done
   * by ConnectionStatusCallback, not here.
   */
  private void pollStatuses()
  {
    if (!this.connectionRequestIds.isEmpty())
    {
      JsonRequest request = new JsonRequest("connection_request_status", HttpMethod.POST, false, new ConnectionStatusCallback(this));
      request.cancel();
      request.setPriority(Priority.LOW);
      request.enableOAuth();
      try
      {
        JSONObject body = new JSONObject();
        body.put("request_id", new JSONArray(this.connectionRequestIds));
        request.setJsonBody(body);
        this.requestQueue.cancel(this.statusRequestId);
        this.statusRequestId = this.requestQueue.schedule(request);
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      catch (JSONException e)
      {
      }
    }
    else if (this.statusListener != null)
    {
      this.statusListener.onAllFinished();
    }
  }

  /**
   * Called after each status response or error. Removing first keeps at most one pending poll.
   */
  final void scheduleStatusPoll()
  {
    this.handler.removeMessages(1);
    this.handler.sendEmptyMessageDelayed(1, 8000L);
  }

  @Override
  public final void onError(String message)
  {
    this.locationFailed = true;
    updateFailureState();
    if (this.listener != null)
      this.listener.onError(message);
  }

  @Override
  public final void onReconnected()
  {
    this.locationFailed = false;
    updateFailureState();
    // Sends a report at once, which also restarts the 8 s loop.
    reportAvailability();
  }

  /**
   * Only a change in the combined flag acts, and only recovery calls onPaused; failures are
   * announced by the callers. Example: location fails (true), then a server error (still true,
   * nothing), then both recover (false), giving onPaused.
   */
  final void updateFailureState()
  {
    boolean failed = (this.locationFailed) || (this.nearbyFailed);
    if (failed != this.failureReported)
    {
      this.failureReported = failed;
      if ((!failed) && (this.listener != null))
        this.listener.onPaused();
    }
  }

  public final LocationTracker getLocationTracker()
  {
    return this.locationTracker;
  }

  @Override
  public final void onUnavailable()
  {
    // The tracker's unavailability is shown to the listener as a failure.
    if (this.listener != null)
      this.listener.onFailure();
  }

  @TypeHint
  public static final class ConnectionRequests
    implements ObjectReader
  {
    private Map<String, BeamStatus> statuses;

    public final Map<String, BeamStatus> getStatuses()
    {
      return this.statuses;
    }

    @Override
    public final void readInto(ObjectMapper mapper, Map<String, Node> entries)
      throws MappingException
    {
      this.statuses = new HashMap<>();
      Iterator<String> iterator = entries.keySet().iterator();
      while (true)
      {
        if (!iterator.hasNext())
          return;
        String id = iterator.next();
        BeamStatus status = mapper.readAs(BeamStatus.class, entries.get(id));
        this.statuses.put(id, status);
      }
    }
  }

  /**
   * Decoding target whose "connection_requests" property holds the status map.
   */
  @TypeHint
  public static final class ConnectionRequestsWrapper
  {
    private ConnectionRequests connectionRequests;

    @Property(name="connection_requests")
    public final ConnectionRequests getConnectionRequests()
    {
      return this.connectionRequests;
    }

    public final void setConnectionRequests(ConnectionRequests connectionRequests)
    {
      this.connectionRequests = connectionRequests;
    }
  }

  /**
   * Decoding target whose "nearby_users" property holds the user list.
   */
  @TypeHint
  public static class NearbyUsersWrapper
  {
    private List<UserInfo> nearbyUsers;

    @Property(name="nearby_users")
    public List<UserInfo> getNearbyUsers()
    {
      return this.nearbyUsers;
    }

    public void setNearbyUsers(List<UserInfo> nearbyUsers)
    {
      this.nearbyUsers = nearbyUsers;
    }
  }
}
