/*
 * Runs signup through a social service inside a WebView. onCreate picks the title and start page
 * from the "service" extra (Facebook or LinkedIn), clears cookies and cache, and loads that
 * service's signup page. handleRedirect inspects a URL. A URL carrying an access token fetches
 * prefilled card data, which SocialSignupCallback hands to SignupActivity. A cancel URL ends with
 * RESULT_CANCELED. SignupActivity's result, under request code 0, is passed back through this
 * activity.
 */
package com.galritix.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.model.CardEditForm;
import com.galritix.android.view.TitleBar;
import com.galritix.android.worker.json.JsonRequest;
import com.galritix.android.worker.request.HttpMethod;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

public class SignupSocialActivity extends BaseActivity {
  
  /**
   * A wrapper class that contains the prefilled signup form.
   */
  @TypeHint 
  public static final class PrefilledFormWrapper {
    /**
     * getForm is mapped to the JSON property "signup", so the decoded response's signup object is
     * stored here.
     */
    private CardEditForm form;
    
    @Property(name = "signup")
    public CardEditForm getForm() {
      return form;
    }

    public void setForm(CardEditForm form) {
      this.form = form;
    }
    
  }

  /**
   * Package-visible flag set by the first matching URL; once it is true, handleRedirect returns
   * false for every URL, so the token request or the cancellation runs at most once.
   */
  boolean redirectHandled = false;
  private WebView webView;
  
  /**
   * Handles the redirects of the social signup pages; returns true if the URL was consumed.
   */
  boolean handleRedirect(String url) {
    Uri uri = Uri.parse(url);
    if (!redirectHandled) {
      // Order matters: a cancel URL also contains "socialsignup", so this branch is tested first
      // and wins whenever an access_token is present. The host is lower-cased and only checked for
      // containing the service domain text.
      if (uri.getHost() != null && uri.getHost().toLowerCase().contains("service.example")
          && uri.getPath().contains("socialsignup")
          && uri.getQueryParameter("access_token") != null) {
        redirectHandled = true;
        String accessToken = uri.getQueryParameter("access_token");
        // A Uri.Builder holding only a query gives a string starting with "?". For a token "abc"
        // the request path becomes "getsocialsignupdata?token=abc", with the token
        // percent-encoded.
        String query = new Uri.Builder().appendQueryParameter("token", accessToken).build().toString();
        // SocialSignupCallback dismisses this dialog on both success and error.
        ProgressDialog dialog = ProgressDialog.show(this, null, "Fetching your card data");
        JsonRequest request = new JsonRequest("getsocialsignupdata" + query, HttpMethod.GET, true,
            new SocialSignupCallback(this, dialog));
        request.enableOAuth();
        getWorker().schedule(request);
        return true;
      }
      // Cancel path: finishes with RESULT_CANCELED and uses the same slide-down exit animation as
      // the back button.
      if (uri.getHost() != null && uri.getHost().toLowerCase().contains("service.example")
          && uri.getPath().contains("socialsignup/cancelled")) {
        redirectHandled = true;
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The slide-up entry animation pairs with the slide-down exit used by onBackPressed and the
    // cancel path.
    overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
    
    // On older Android versions, CookieSyncManager must exist before CookieManager is used below.
    CookieSyncManager.createInstance(this);
    
    setContentView(R.layout.signup_social);
    
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    App.requireTitleBarController().setTitleBar(titleBar);
    
    String service = this.getSocialService();
    String title;
    if ("facebook".equals(service)) {
      title = getString(R.string.signup_facebookTitle);
    } else if ("linkedin".equals(service)) {
      title = getString(R.string.signup_linkedinTitle);
    } else {
      // Any service other than facebook or linkedin, including a missing extra, stops the activity
      // with IllegalArgumentException; the same check is repeated below for the page path.
      throw new IllegalArgumentException();
    }
    App.requireTitleBarController().setTitle(title);
    
    webView = (WebView) findViewById(R.id.signup_social_web);
    
    CookieManager cookieManager = CookieManager.getInstance();
    // All WebView cookies are removed so that no earlier social login session carries into this
    // page.
    cookieManager.removeAllCookie();
    
    WebSettings settings = webView.getSettings();
    settings.setAllowFileAccess(false);
    settings.setJavaScriptEnabled(true);
    settings.setSavePassword(false);
    settings.setBuiltInZoomControls(true);
    
    webView.clearCache(true);
    webView.setWebViewClient(new SignupSocialWebViewClient(this));
    
    String requestedService = this.getSocialService();
    String servicePath;
    if ("facebook".equals(requestedService)) {
      servicePath = "facebook";
    } else if ("linkedin".equals(requestedService)) {
      servicePath = "linkedin";
    } else {
      throw new IllegalArgumentException();
    }
    
    // Example: with web base URL B and service linkedin, the page loaded is
    // B/socialsignup/linkedin?platform=mobile.
    webView.loadUrl(App.requireServerConfig().getWebBaseUrl() + "/socialsignup/" + servicePath
        + "?platform=mobile");
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 0 is the SignupActivity started by SocialSignupCallback; its result code and
    // data go to this activity's caller, and this screen closes.
    if (requestCode == 0) {
      setResult(resultCode, data);
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops any page still loading when the screen leaves the foreground.
    webView.stopLoading();
  }

  @Override
  protected final boolean requiresLogin() {
    // Reachable without a signed-in user.
    return false;
  }
  
  final String getSocialService() {
    return getIntent().getStringExtra("service");
  }

  @Override
  public final View getOuterView() {
    // This screen supplies no outer view.
    return null;
  }
}
