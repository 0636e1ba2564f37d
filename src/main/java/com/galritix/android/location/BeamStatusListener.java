package com.galritix.android.location;

import com.galritix.android.model.BeamStatus;

/**
 * onStatusUpdate fires once per id as it finishes. onAllFinished fires when no ids remain,
 * including when none were given.
 */
public abstract interface BeamStatusListener
{
  public abstract void onStatusUpdate(BeamStatus paramBeamStatus);

  public abstract void onAllFinished();
}
