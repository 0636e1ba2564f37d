/*
 * Receives each finished connection-request status, and a signal when none remain to poll.
 */
package com.galritix.android.location;

import com.galritix.android.model.BeamStatus;

public interface BeamStatusListener
{
  void onStatusUpdate(BeamStatus status);

  void onAllFinished();
}
