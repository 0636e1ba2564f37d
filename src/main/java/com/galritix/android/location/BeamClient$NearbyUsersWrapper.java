package com.galritix.android.location;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.model.UserInfo;

import java.util.List;

/**
 * Matches a response shaped {"nearby_users": [...]}, bound through the annotated getter.
 */
@TypeHint
public class BeamClient$NearbyUsersWrapper
{
  private List<UserInfo> nearbyUsers;

  @Property(name="nearby_users")
  public List<UserInfo> getNearbyUsers()
  {
    return this.nearbyUsers;
  }

  public void setNearbyUsers(List<UserInfo> paramList)
  {
    this.nearbyUsers = paramList;
  }
}
