package com.galritix.android.location;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

/**
 * Matches a response shaped {"connection_requests": {...}}. The key is bound through the annotated
 * getter.
 */
@TypeHint
public final class BeamClient$ConnectionRequestsWrapper
{
  private BeamClient$ConnectionRequests connectionRequests;

  @Property(name="connection_requests")
  public final BeamClient$ConnectionRequests getConnectionRequests()
  {
    return this.connectionRequests;
  }

  public final void setConnectionRequests(BeamClient$ConnectionRequests paramConnectionRequests)
  {
    this.connectionRequests = paramConnectionRequests;
  }
}
