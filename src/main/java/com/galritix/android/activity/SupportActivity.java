/*
 * Support screen offering contact by Twitter, web and email. onCreate sets the layout, puts a top
 * shadow on the bottom button area, and installs and titles the title bar. It then gives each of
 * the three buttons an edge-drawn background and its own click listener, and calls applyBackground
 * last.
 */
package com.galritix.android.activity;

import android.os.Bundle;
import android.view.View;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.view.TitleBar;
import com.galritix.android.view.drawables.StatefulEdgeDrawable;
import com.galritix.android.view.drawables.TopShadowDrawable;

public class SupportActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.support);
    
    findViewById(R.id.more_buttons_bottom).setBackgroundDrawable(
        new TopShadowDrawable());
    
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    App.requireTitleBarController().setTitleBar(titleBar);
    titleBar.setTitle(getString(R.string.more_support));
    
    View twitterButton = findViewById(R.id.support_twitter);
    twitterButton.setBackgroundDrawable(new StatefulEdgeDrawable());
    // Each button gets its own StatefulEdgeDrawable instance, so each one draws its own pressed
    // state.
    twitterButton.setOnClickListener(new TwitterSupportClickListener(this));
    
    View webButton = findViewById(R.id.support_web);
    webButton.setBackgroundDrawable(new StatefulEdgeDrawable());
    webButton.setOnClickListener(new WebSupportClickListener(this));
    
    View emailButton = findViewById(R.id.support_email);
    emailButton.setBackgroundDrawable(new StatefulEdgeDrawable());
    emailButton.setOnClickListener(new EmailSupportClickListener(this));
    
    applyBackground();
  }
  
  @Override
  public final View getOuterView() {
    // Returns the view with id outer, looked up again on each call.
    return findViewById(R.id.outer);
  }
}
