package com.galritix.android.location;

import com.galritix.android.model.UserInfo;

import java.util.List;

/**
 * onPaused fires on start and whenever the client's combined failure flag clears.
 */
public abstract interface NearbyUsersListener
{
  public abstract void onNearbyUsers(List<UserInfo> paramList);

  public abstract void onError(String paramString);

  public abstract void onFailure();

  public abstract void onPaused();
}
