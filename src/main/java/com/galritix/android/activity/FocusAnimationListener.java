/*
 * Reacts to an animation on the login form. When it starts, the form gives a long-press haptic
 * pulse. When it ends, the password field is selected, focused and given the soft keyboard so the
 * user can retype at once. The activity is reached through the owning LoginCallback.
 */
package com.galritix.android.activity;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

final class FocusAnimationListener implements Animation.AnimationListener {

  private LoginCallback callback;
  
  FocusAnimationListener(LoginCallback callback) {
    super();
    this.callback = callback;
  }

  @Override public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {
    callback.activity.loginForm.performHapticFeedback(
        HapticFeedbackConstants.LONG_PRESS);
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    callback.activity.passwordField.selectAll();
    // Focus must come before showSoftInput, since the input method attaches to the focused view;
    // SHOW_IMPLICIT marks the request as not made explicitly by the user.
    callback.activity.passwordField.requestFocus();
    ((InputMethodManager) callback.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(callback.activity.passwordField, InputMethodManager.SHOW_IMPLICIT);
  }
  
}
