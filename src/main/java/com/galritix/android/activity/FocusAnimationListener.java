package com.galritix.android.activity;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

/**
 * Feedback for the login input animation: a haptic pulse at the start, then focus and keyboard at
 * the end.
 */
final class FocusAnimationListener implements Animation.AnimationListener {

  private LoginCallback holder;
  
  FocusAnimationListener(LoginCallback holder) {
    super();
    this.holder = holder;
  }

  @Override public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {
    holder.activity.loginForm.performHapticFeedback(
        HapticFeedbackConstants.LONG_PRESS);
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // The text is selected before focusing, so typing replaces it; SHOW_IMPLICIT requests the
    // keyboard without forcing it.
    holder.activity.passwordField.selectAll();
    holder.activity.passwordField.requestFocus();
    ((InputMethodManager) holder.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(holder.activity.passwordField, InputMethodManager.SHOW_IMPLICIT);
  }
  
}
