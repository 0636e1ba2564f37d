/*
 * WebView client for social signup. It routes URLs to SignupSocialActivity.handleRedirect and
 * toggles a loading overlay, showing it when a page starts and hiding it when a page finishes.
 */
package com.galritix.android.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SignupSocialWebViewClient extends WebViewClient
{
    private SignupSocialActivity activity;

    SignupSocialWebViewClient(SignupSocialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // handleRedirect's result decides the load: true stops the WebView from loading the URL,
        // and false lets it proceed.
        return activity.handleRedirect(url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.setOverlay(true);
        // handleRedirect is called again at page start because shouldOverrideUrlLoading does not
        // fire for every load. Here its return value is ignored.
        activity.handleRedirect(url);
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        activity.setOverlay(false);
        String host = Uri.parse(url).getHost();
        // Host is null for URLs without one, which skips this step. For hosts containing the
        // checked domain, the injected script sets the root element's overflow to auto so the page
        // can scroll.
        if (host != null && host.toLowerCase().contains("linkedin.com"))
            view.loadUrl("javascript:void(document.getElementsByTagName('html')[0].style.overflow = 'auto')");
    }
}
