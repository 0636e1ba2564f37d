/*
 * Registers for updates from every provider meeting the coarse criteria, seeds itself with a
 * recent last-known fix and reports through a BeamEventListener. A fix counts only if isFresh:
 * accuracy under 800 m and at most 3 minutes old. start arms a 15-second timeout, which a fresh
 * fix cancels along with calling onReconnected. Otherwise the timeout reports onUnavailable when
 * there is no network, or else an error message explaining why no fix came. timedOut,
 * reportedUnavailable and errorMessage keep the outcome, so setListener can replay it to a
 * listener attached later.
 */
package com.galritix.android.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galritix.android.R;
import com.galritix.android.util.NetworkUtils;

import java.util.Iterator;

/**
 * The LocationTracker retrieves and validates the geolocation of the device, using 
 * appropriate location providers and sanity checks.
 */
public final class LocationTracker
      implements LocationListener, Handler.Callback
{
	  private static final int MSG_LOCATION_TIMEOUT = 2;

	  private final Handler handler = new Handler(this);

	  private Context context;

	  private LocationManager locationManager;
	  private Criteria criteria;

	  private boolean started = false;
	  private boolean timedOut = false;
	  /**
	   * Last message given to reportError, replayed by setListener while timedOut is set.
	   */
	  private String errorMessage = "";

	  private boolean reportedUnavailable = false;

	  private Location lastLocation = null;
	  /**
	   * Set by any update, even a stale or inaccurate one, so the timeout can tell an inaccurate
	   * fix from no fix at all.
	   */
	  private boolean gotFix = false;
	  private BeamEventListener listener = null;

	  public LocationTracker(Context context)
	  {
	    this.context = context;

	    this.locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);

	    this.criteria = new Criteria();
	    // Only providers meeting this criteria are registered and checked.
	    this.criteria.setAccuracy(Criteria.ACCURACY_COARSE);
	  }

	  public final void setListener(BeamEventListener listener)
	  {
	    this.listener = listener;
	    
		// Replay order: a recorded error wins, then unavailability, then a still-fresh last fix.
		if (this.timedOut) {
			this.listener.onError(this.errorMessage);
			return;
		}
		if (this.reportedUnavailable)
			this.listener.onUnavailable();
		else if ((this.lastLocation != null) && (isFresh(this.lastLocation)))
			this.listener.onReconnected();
	  }

	  public final void start()
	  {
	    if (!this.started)
	    {
	      boolean noneEnabled = true;
	      Iterator iterator = this.locationManager.getAllProviders().iterator();
	      String name;
	      LocationProvider provider;
	      Location loc;
	      while (true)
	      {
	          if (!iterator.hasNext()) 
	        	  break;
	          
	          name = (String)iterator.next();
	          provider = this.locationManager.getProvider(name);
	          if (provider.meetsCriteria(this.criteria)) {
	            // At most one update per 30 s or 800 m of movement. Disabled providers are
	            // registered too, but only enabled ones clear noneEnabled.
	            this.locationManager.requestLocationUpdates(name, 30000L, 800f, this);
	            if (this.locationManager.isProviderEnabled(name))
	              noneEnabled = false;
	          }
	      }

	      // Pick the most accurate recent last-known fix; without any accuracy, the newest one
	      Location best = null;
	      float bestAccuracy = Float.MAX_VALUE;
	      long bestTime = Long.MIN_VALUE;
	      // Same 3-minute window as isFresh. Example: in-window fixes of 50 m then 20 m accuracy
	      // leave the 20 m one as best.
	      long minTime = System.currentTimeMillis() - 180000L;
	      for (Iterator iter = this.locationManager.getAllProviders().iterator(); iter.hasNext(); )
	      {
	        String providerName = (String)iter.next();
	        loc = this.locationManager.getLastKnownLocation(providerName);
	        if (loc != null)
	        {
	          float acc = loc.getAccuracy();
	          long tm = loc.getTime();
	          if ((tm >= minTime) && (acc < bestAccuracy))
	          {
	            bestTime = tm;
	            bestAccuracy = acc;
	            best = loc;
	            continue;
	          }
	          if ((tm >= minTime) && (bestAccuracy == Float.MAX_VALUE) && (tm > bestTime))
	          {
	            best = loc;
	            bestTime = tm;
	          }
	        }
	      }
	      Message init = Message.obtain();
	      init.what = MSG_LOCATION_TIMEOUT;
	      // Armed before the seed fix is delivered, so onLocationChanged can remove it again. It
	      // is also set before reportError below, which must come after timedOut is cleared or the
	      // error would be erased.
	      this.handler.sendMessageDelayed(init, 15000L);
	      this.started = true;
	      this.timedOut = false;
	      this.reportedUnavailable = false;
	      if ((best != null) && (isFresh(best)))
	        onLocationChanged(best);
	      else if (noneEnabled)
	      {
	        // The timeout stays armed, but when it fires it sees timedOut already set and does
	        // nothing.
	        reportError(this.context.getString(R.string.location_noneEnabled));
	      }
	    }
	  }

	  @Override
	  public final boolean handleMessage(Message msg)
	  {
	    boolean handled;
	    switch(msg.what)
	    {
	    case MSG_LOCATION_TIMEOUT:
	        handled = true;
	    	break;

	    default:
	    	handled = false;
	    }
	    if (handled)
	    {
	      // Acts once per arming. With no listener attached nothing is recorded, so setListener
	      // has nothing to replay.
	      if ((!this.timedOut) && (this.listener != null))
	      {
	        this.timedOut = true;
	        if (!NetworkUtils.isNetworkConnected())
	        {
	          if (!this.reportedUnavailable)
	          {
	            this.reportedUnavailable = true;
	            if (this.listener != null)
	              this.listener.onUnavailable();
	          }
	        }
	        else if (this.gotFix)
	        {
	          String str = this.context.getString(R.string.location_inaccurate);
	          reportError(str);
	        }
	        else
	        {
	          String str;
	          boolean allSatellite = true;
	          boolean noneEnabled = true;

	          // getProviders(true) lists enabled providers only. Messages are chosen in this
	          // order: no qualifying enabled provider, then every qualifying one needs satellites,
	          // then unknown.
	          for (Iterator iter = this.locationManager.getProviders(true).iterator(); iter.hasNext(); )
	          {
	            str = (String)iter.next();
	            LocationProvider lp = this.locationManager.getProvider(str);
	            if (lp.meetsCriteria(this.criteria))
	            {
	              if (!lp.requiresSatellite())
	                allSatellite = false;
	              if (this.locationManager.isProviderEnabled(str))
	                noneEnabled = false;
	            }
	          }
	          if (noneEnabled)
	          {
	            str = this.context.getString(R.string.location_noneEnabled);
	          }
	          else if (allSatellite)
	          {
	            str = this.context.getString(R.string.location_allSatellite);
	          }
	          else
	          {
	            str = this.context.getString(R.string.location_unknownProblem);
	          }
	          reportError(str);
	        }
	      }
	    }
	    return handled;
	  }

	  /**
	   * Update the stored location if the new fix is recent and accurate enough.
	   */
	  @Override
	  public final void onLocationChanged(Location loc)
	  {
	    // Set before the freshness test so stale fixes still select the "inaccurate" message.
	    this.gotFix = true;
	    if (isFresh(loc))
	    {
	      this.lastLocation = loc;
	      this.timedOut = false;
	      this.reportedUnavailable = false;
	      // Cancels the timeout, so it cannot report an error after a good fix.
	      this.handler.removeMessages(MSG_LOCATION_TIMEOUT);
	      if (this.listener != null)
	        this.listener.onReconnected();
	    }
	  }

	  /**
	   * Required callback for the LocationListener interface.  Does nothing.
	   */
	  @Override
	  public final void onStatusChanged(String provider, int status, Bundle extras)
	  {
	  }

	  /**
	   * Invoked when a LocationProvider is enabled; requests location updates from it.
	   * 
	   * @param provider The LocationProvider that is enabled.
	   */
	  @Override
	  public final void onProviderEnabled(String provider)
	  {
	    // Same 30 s and 800 m limits as start, but registered without the criteria check.
	    this.locationManager.requestLocationUpdates(provider, 30000L, 800f, this);
	  }

	  /**
	   * Required callback for the LocationListener interface.  Does nothing.
	   */
	  @Override
	  public final void onProviderDisabled(String provider)
	  {
	  }

	  public final Location getLastLocation()
	  {
	    return this.lastLocation;
	  }

	  public final void stop()
	  {
	    // lastLocation and the recorded outcome are kept, so getLastLocation still returns the old
	    // fix after stopping.
	    this.started = false;
	    this.handler.removeMessages(MSG_LOCATION_TIMEOUT);
	    this.locationManager.removeUpdates(this);
	  }

	  /**
	   * Example: a fix 2 minutes old with 500 m accuracy is fresh. One 4 minutes old, or at
	   * exactly 800 m, is not, and null is not.
	   */
	  private static boolean isFresh(Location loc)
	  {
		boolean fresh = false;
		if(loc != null){
		    long minTime = System.currentTimeMillis() - 180000L;
		    if ((loc.getAccuracy() < 800f) && (loc.getTime() >= minTime))
		    	fresh = true;
		}
	    return fresh;
	  }

	  /**
	   * Records the message for replay even when no listener is attached, unlike the timeout path.
	   */
	  private void reportError(String message)
	  {
	    this.timedOut = true;
	    this.errorMessage = message;
	    if (this.listener != null)
	      this.listener.onError(this.errorMessage);
	  }
}
