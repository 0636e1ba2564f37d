package com.galritix.android.location;

/**
 * Fed by LocationTracker, whose setListener replays the current state at once.
 */
public abstract interface BeamEventListener
{
  public abstract void onUnavailable();

  public abstract void onReconnected();

  public abstract void onError(String paramString);
}
