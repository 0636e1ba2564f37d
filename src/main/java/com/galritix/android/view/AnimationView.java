/*
 * Keeps an AnimationDrawable shown by this ImageView running. setImageDrawable remembers the
 * drawable when it is an animation, and every layout pass restarts it. Detaching from the window
 * stops it, and swapping in any other drawable both stops it and forgets it.
 */
package com.galritix.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that properly manages its
 * animation as the drawable changes.
 */
public class AnimationView extends ImageView
{
	private AnimationDrawable animation;
	
	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// The animation is stopped before it is started because AnimationDrawable.start() has no
		// effect on an animation that is already running.
		if (animation != null)
		{
			animation.stop();
			animation.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (animation != null)
		{
			animation.stop();
		}
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		
		if (drawable instanceof AnimationDrawable)
		{
			animation = (AnimationDrawable) drawable;
		}
		else
		{
			if (animation != null)
			{
				animation.stop();
			}
			
			animation = null;
		}
	}
	
}
