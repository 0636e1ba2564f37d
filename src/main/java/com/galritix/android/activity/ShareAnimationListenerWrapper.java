/*
 * Animation listener that forwards start, repeat and end events to an optional inner listener. It
 * also calls playSwoosh on ShareActivity at start.
 */
package com.galritix.android.activity;

import android.view.animation.Animation;

final class ShareAnimationListenerWrapper implements Animation.AnimationListener
{
    private ShareActivity activity;
    /**
     * May be null; each callback checks it before forwarding.
     */
    private Animation.AnimationListener listener;

    ShareAnimationListenerWrapper(ShareActivity activity, Animation.AnimationListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        if (listener != null)
            listener.onAnimationStart(animation);

        // The swoosh plays at animation start, after the inner listener has seen the start.
        activity.playSwoosh();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        if (listener != null)
            listener.onAnimationRepeat(animation);
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // End and repeat events are forwarded unchanged and add no extra behaviour.
        if (listener != null)
            listener.onAnimationEnd(animation);
    }
}
