/*
 * Supplies base URLs for the web and API hosts and exposes the app's private preferences file.
 * Each URL is built on its first request and cached until reset clears it. Both getters always use
 * the first host name with https.
 */
package com.galritix.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the server environment settings and the cached base URLs.
 */
public final class ServerConfig {
    /**
     * The host tables are parallel arrays of three entries each, and the URL getters read only
     * index 0.
     */
    private static String[] prefixes = new String[]{"p", "a", "g"};
    private static String[] hostNames = new String[]{"www.app.example",
            "aperture.test.app.example", "glados.test.app.example"};
    private static String[] apiHostNames = new String[]{"api2.app.example", "api.aperture.test.app.example",
            "api.glados.test.app.example"};
	
	private int selectedEnvironment = -1;
	private Boolean sslEnabled = null;
	private String webBaseUrl = null;
	private String apiBaseUrl = null;
	private Boolean debugEnabled = null;
	
    /**
     * The preferences are opened when this object is built, so App.getInstance must already be
     * set. The file is Galritix.prefs, opened in private mode.
     */
    private SharedPreferences preferences = App.getInstance().
    getSharedPreferences("Galritix.prefs", Context.MODE_PRIVATE);
	
    public final String getWebBaseUrl()
    {
	    if (this.webBaseUrl == null)
	      this.webBaseUrl = "https://" + hostNames[0];
	    return this.webBaseUrl;
  	}
	
	public final String getApiBaseUrl()
	  {
	    if (this.apiBaseUrl == null) {
	      this.apiBaseUrl = ("https://" + apiHostNames[0]);
	    }
	    return this.apiBaseUrl;
	  }
    public final SharedPreferences getPreferences()
    {
	    return this.preferences;
    }
    
    /**
    * Clears all cached environment values and URLs.
    */
    public final void reset(){
      this.selectedEnvironment = -1;
      this.sslEnabled = null;
      this.webBaseUrl = null;
      this.apiBaseUrl = null;
      this.debugEnabled = null;
    }
}
