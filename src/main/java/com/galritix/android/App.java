/*
 * Application subclass that serves as the process-wide registry: its constructor stores itself in
 * a static field, and the static require and get helpers reach services through that instance.
 * Each service is created on its first request and reused after that, some under the instance lock
 * and some without it. onCreate starts crash reporting before the base class runs, and onLowMemory
 * frees the image memory cache and the sound pool, which getSoundPool rebuilds on the next call.
 */
package com.galritix.android;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.galritix.android.data.LocalDbHelper;
import com.galritix.android.auth.AuthManager;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.util.AnalyticsTracker;
import com.galritix.android.util.TitleBarController;
import com.galritix.android.util.UpgradeClient;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "", formUri = "http://www.bugsense.com/api/acra?api_key=YOUR_API_KEY")
public final class App extends Application
{
  private LocalDbHelper cacheManager;
  private AuthManager authSession;
  private TitleBarController titleBarController;
  private ServerConfig serverConfig;
  private SoundPool soundPool;
  private PackageInfo packageInfo;
  private String userAgent;
  private AnalyticsTracker analyticsTracker;
  private UpgradeClient upgradeClient;
  /**
   * Starts at 1, and nextRequestId increments before returning, so the first id handed out is 2,
   * then 3, and so on.
   */
  private int requestCounter = 1;
  private static App instance = null;

  public App()
  {
    instance = this;
  }

  @Override
  public void onCreate()
  {
    ACRA.init(this);
    super.onCreate();
    // Build.VERSION.SDK holds the platform level as a string. Below the Froyo level, HTTP
    // keep-alive is switched off for the whole process through a system property.
    if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
      System.setProperty("http.keepAlive", "false");
  }

  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
    ImageLoader.getCache().clearMemory();
    releaseSoundPool();
  }

  public static App getInstance()
  {
    // The field is set when Android constructs the Application, before other app components run.
    // The assert checks this only when assertions are enabled.
    assert (instance != null);
    return instance;
  }

  public static AuthManager requireAuthSession()
  {
    return getInstance().getAuthSession();
  }

  public static ServerConfig requireServerConfig()
  {
    return getInstance().getServerConfig();
  }

  public final AuthManager getAuthSession()
  {
    if (this.authSession == null)
      this.authSession = new AuthManager();
    return this.authSession;
  }

  private synchronized ServerConfig getServerConfig()
  {
    if (this.serverConfig == null)
      this.serverConfig = new ServerConfig();
    return this.serverConfig;
  }

  private synchronized LocalDbHelper getCacheManager()
  {
    if (this.cacheManager == null)
      this.cacheManager = new LocalDbHelper(this);
    return this.cacheManager;
  }

  public static LocalDbHelper requireCacheManager()
  {
    return getInstance().getCacheManager();
  }

  public final void initServices()
  {
    getCacheManager();
    LocalDbHelper.clearCaches();
    ImageLoader.getCache().clear();
  }

  public static TitleBarController requireTitleBarController()
  {
    App app = getInstance();
    if (app.titleBarController == null)
      app.titleBarController = new TitleBarController();
    return app.titleBarController;
  }

  public final SoundPool getSoundPool()
  {
    // The pool allows at most one stream at a time, plays on the notification stream and uses
    // source quality 0. It lives until releaseSoundPool runs or low memory clears it.
    if (this.soundPool == null)
      this.soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
    return this.soundPool;
  }

  public final void releaseSoundPool()
  {
    if (this.soundPool != null)
    {
      this.soundPool.release();
      // Clearing the reference lets getSoundPool build a fresh pool, since a released SoundPool
      // can no longer be used.
      this.soundPool = null;
    }
  }

  public final synchronized int nextRequestId()
  {
    return ++this.requestCounter;
  }

  public final PackageInfo getPackageInfo() {
    if (packageInfo == null)
      try {
        packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
        // A failed lookup of this app's own package is rethrown as an unchecked
        // IllegalStateException, with no message or cause.
        throw new IllegalStateException();
      }
    return packageInfo;
  }

  public static String getVersionName()
  {
    return getInstance().getPackageInfo().versionName;
  }

  public static String getUserAgent() {
    App app = getInstance();
    if (app.userAgent == null)
      app.userAgent = ("MobileClient/" + getVersionName() + " (" + System.getProperty("os.name") + "; " + "Android" + " " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + "; " + Build.MODEL + " Build/" + Build.ID + ")");
    return app.userAgent;
  }

  public final synchronized AnalyticsTracker getAnalyticsTracker()
  {
    if (this.analyticsTracker == null)
      this.analyticsTracker = new AnalyticsTracker();
    return this.analyticsTracker;
  }

  public final synchronized UpgradeClient getUpgradeClient() {
    if (this.upgradeClient == null)
      this.upgradeClient = new UpgradeClient();
    return this.upgradeClient;
  }
}
