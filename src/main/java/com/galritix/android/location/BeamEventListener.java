/*
 * Callbacks through which LocationTracker reports unavailability, a fresh fix and error messages.
 */
package com.galritix.android.location;

public interface BeamEventListener
{
  void onUnavailable();

  void onReconnected();

  void onError(String message);
}
