package com.galritix.android.activity;

import android.view.HapticFeedbackConstants;
import android.view.animation.Animation;

/**
 * When the animation starts, plays the incoming sound and gives a long-press haptic pulse on the
 * gallery.
 */
final class BeamAnimationListener implements Animation.AnimationListener {

  private ReceiveBeamedCardsActivity activity;
  
  BeamAnimationListener(ReceiveBeamedCardsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void onAnimationRepeat(Animation animation) {}
  @Override public final void onAnimationEnd(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {
    activity.playIncomingSound();
    activity.getGallery().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
  }
  
}
