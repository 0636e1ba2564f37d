/*
 * Receives nearby user lists, location error messages, failure signals, and onPaused on start and
 * on recovery from failure.
 */
package com.galritix.android.location;

import com.galritix.android.model.UserInfo;

import java.util.List;

public interface NearbyUsersListener
{
  void onNearbyUsers(List<UserInfo> users);

  void onError(String message);

  void onFailure();

  void onPaused();
}
