package com.galritix.android.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.galritix.android.worker.Priority;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.WorkerConnection;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs two repeating jobs on this Handler's thread. Message 0 re-posts this device's location
 * every 8 s while a fix is known. Message 1 polls the status of pending connection request ids. At
 * most one request of each kind is kept queued, and each id field holds the last scheduled request
 * id, or -1 before the first.
 */
public final class BeamClient
  implements Handler.Callback, BeamEventListener
{
  private final Handler handler = new Handler(this);
  private int availableRequestId = -1;
  private int shareRequestId = -1;
  private int statusRequestId = -1;
  NearbyUsersListener listener = null;
  BeamStatusListener statusListener = null;
  boolean nearbyFailed = false;
  ArrayList<String> connectionRequestIds = new ArrayList();
  private boolean running = false;
  private boolean connected = false;
  private boolean reportedOnline = false;
  private WorkerConnection requestQueue;
  private LocationTracker locationTracker;

  public BeamClient(Context paramContext, WorkerConnection paramWorkerConnection)
  {
    this.requestQueue = paramWorkerConnection;
    this.locationTracker = new LocationTracker(paramContext);
    this.locationTracker.setListener(this);
  }

  public final void setListener(NearbyUsersListener paramNearbyUsers)
  {
    this.listener = paramNearbyUsers;
  }

  /**
   * Does nothing while already running. The listener gets onPaused before the tracker starts.
   * Status polling resumes only if request ids are still pending.
   */
  public final void start()
  {
    if (!this.running)
    {
      this.nearbyFailed = false;
      this.connected = false;
      this.running = true;
      if (this.listener != null)
        this.listener.onPaused();
      this.locationTracker.start();
      if (!this.connectionRequestIds.isEmpty())
        refresh();
    }
  }

  /**
   * Safe to repeat. connectionRequestIds is kept, so a later start resumes polling the same ids.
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

  /**
   * Returning false for any other code lets the Handler fall through to its own handling.
   */
  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    boolean bool;
    if (paramMessage.what == 0)
    {
      bool = true;
      if (bool)
        reportAvailability();
    }
    else
    {
      if (paramMessage.what == 1)
        bool = true;
      else
        bool = false;
      if (bool)
        pollStatuses();
    }
    return bool;
  }

  /**
   * Without a fix nothing is sent and the timer is not re-armed. The loop then stays idle until
   * onReconnected calls this again. Once a fix exists, the 8 s timer is re-armed even if building
   * the body fails.
   */
  private void reportAvailability()
  {
    if (this.locationTracker.getLastLocation() != null)
    {
      JsonRequest localJsonRequest = new JsonRequest("available4sharing", HttpMethod.POST, false, new NearbyUsersCallback(this));
      localJsonRequest.cancel();
      localJsonRequest.setPriority(Priority.LOW);
      localJsonRequest.enableOAuth();
      try
      {
        Location localLocation = this.locationTracker.getLastLocation();
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("lat", localLocation.getLatitude());
        localJSONObject.put("lon", localLocation.getLongitude());
        JSONObject localJSONChildObject = new JSONObject();
        localJSONChildObject.put("geo", localJSONObject);
        localJsonRequest.setJsonBody(localJSONChildObject);
        // Body example: {"geo":{"lat":52.5,"lon":13.4}}. The previous request is cancelled so only
        // one post is queued.
        this.requestQueue.cancel(this.availableRequestId);
        this.availableRequestId = this.requestQueue.schedule(localJsonRequest);
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
      catch (JSONException localJSONException)
      {
      }
      // Removing the pending timer first keeps a single timer when this is reached from both
      // onReconnected and the timer itself.
      this.handler.removeMessages(0);
      this.handler.sendEmptyMessageDelayed(0, 8000L);
    }
  }

  /**
   * Body example: {"peer_id":["p1","p2"],"card_id":"c9","geo":{...}}. Call only once a fix is
   * known, because the location is read without a check.
   */
  public final void sendConnectionRequest(String paramString, Set<String> paramSet, ResultCallback<ConnectionRequestResult> paramResultSet)
  {
    JsonRequest localJsonRequest = new JsonRequest("send_connection_request", HttpMethod.POST, true, new ConnectionRequestsCallback(this, paramResultSet));
    localJsonRequest.enableOAuth();
    try
    {
      Location localLocation = this.locationTracker.getLastLocation();
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("lat", localLocation.getLatitude());
      localJSONObject.put("lon", localLocation.getLongitude());
      JSONObject localJSONChildObject = new JSONObject();
      localJSONChildObject.put("peer_id", new JSONArray(paramSet));
      localJSONChildObject.put("card_id", paramString);
      localJSONChildObject.put("geo", localJSONObject);
      localJsonRequest.setJsonBody(localJSONChildObject);
      // A newer send replaces a share request that is still queued.
      this.requestQueue.cancel(this.shareRequestId);
      this.shareRequestId = this.requestQueue.schedule(localJsonRequest);
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (JSONException localJSONException)
    {
    }
  }

  public final void setStatusListener(BeamStatusListener paramBeamStatus)
  {
    this.statusListener = paramBeamStatus;
  }

  /**
   * The list is copied, so later changes by the caller do not affect polling. While running,
   * polling restarts at once with the new ids.
   */
  public final void setConnectionRequestIds(List<String> paramList)
  {
    this.connectionRequestIds = new ArrayList(paramList);
    if (this.running)
      refresh();
  }

  /**
   * Cancelling first makes the new id list replace any pending poll instead of running beside it.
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
   * With no ids, onAllFinished fires at once and nothing is sent. The next poll is scheduled from
   * ConnectionStatusCallback, not here.
   */
  private void pollStatuses()
  {
    if (!this.connectionRequestIds.isEmpty())
    {
      JsonRequest localJsonRequest = new JsonRequest("connection_request_status", HttpMethod.POST, false, new ConnectionStatusCallback(this));
      localJsonRequest.cancel();
      localJsonRequest.setPriority(Priority.LOW);
      localJsonRequest.enableOAuth();
      try
      {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("request_id", new JSONArray(this.connectionRequestIds));
        localJsonRequest.setJsonBody(localJSONObject);
        this.requestQueue.cancel(this.statusRequestId);
        this.statusRequestId = this.requestQueue.schedule(localJsonRequest);
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
      catch (JSONException localJSONException)
      {
      }
    }
    else if (this.statusListener != null)
    {
      this.statusListener.onAllFinished();
    }
  }

  /**
   * Called after every status response or error. Only one poll timer is pending at a time.
   */
  final void scheduleStatusPoll()
  {
    this.handler.removeMessages(1);
    this.handler.sendEmptyMessageDelayed(1, 8000L);
  }

  @Override
  public final void onError(String paramString)
  {
    this.connected = true;
    updateOnlineState();
    if (this.listener != null)
      this.listener.onError(paramString);
  }

  @Override
  public final void onReconnected()
  {
    this.connected = false;
    updateOnlineState();
    reportAvailability();
  }

  /**
   * The listener hears only the true-to-false edge, via onPaused. The rise is recorded silently.
   * Example: nearbyFailed true gives true; a later success clears it, giving false and onPaused.
   */
  final void updateOnlineState()
  {
    boolean bool = (this.connected) || (this.nearbyFailed);
    if (bool != this.reportedOnline)
    {
      this.reportedOnline = bool;
      if ((!bool) && (this.listener != null))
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
    if (this.listener != null)
      this.listener.onFailure();
  }
}
