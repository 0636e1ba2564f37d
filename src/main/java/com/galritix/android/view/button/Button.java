/*
 * Android button whose look comes from a ButtonStyle chosen by an integer, re-applied whenever
 * enabled or pressed state changes, with colours alpha-scaled while disabled. It also has a
 * loading mode: after a 200 ms delay the label and icon give way to an animated progress drawable
 * at the button's current size, and stopping restores text, icon, padding and size.
 */
package com.galritix.android.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.galritix.android.R;
import com.galritix.android.StyleableIds;

public class Button extends android.widget.Button implements Handler.Callback {
	private ButtonStyle skin;
	/**
	 * 0xFF while enabled and 0x80 once disabled; withAlpha multiplies it into the skin's colours.
	 */
	private int alpha = 0xFF;
	/**
	 * These saved fields are filled when the progress drawable is shown and read back when loading
	 * stops.
	 */
	private int[] savedPadding = new int[4];

	/**
	 * loading is the requested state; animating is set once the delayed start is scheduled;
	 * progressStarted only once the drawable is on screen.
	 */
	private boolean loading = false;
	private boolean animating = false;

	private int savedWidth;
	private int savedHeight;
	private CharSequence savedText;
	private boolean wasClickable;

	private AnimationDrawable progressDrawable;
	private boolean progressStarted = false;
	private int iconResId;

	private Handler handler = null;

	public Button(Context context, int style) {
		super(context, null, R.attr.ButtonStyle);
		applySkin(style, 0);
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.buttonAttrs);
		// Index 0 is the skin number and 1 the icon resource, in the order of
		// StyleableIds.buttonAttrs.
		int style = a.getInt(0, 0);
		int icon = a.getResourceId(1, 0);
		a.recycle();
		
		applySkin(style, icon);
	}
	
	public Button(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ButtonStyle);
	}

	private void applySkin(int style, int icon) {
		ButtonStyle skin = null;
		switch (style)
		{
		// default sits before case 0, so any unlisted value, such as 5, falls through to
		// PressedColorButtonStyle.
		default:
		case 0: skin = new PressedColorButtonStyle(); break;
		case 1: skin = new StateColorButtonStyle(); break;
		case 2: skin = new StatefulButtonSkin(); break;
		case 3: skin = new ShadowLargeButtonStyle(); break;
		case 4: skin = new MediumShadowButtonSkin(); break;
		case 6: skin = new FacebookButtonSkin(); break;
		case 7: skin = new LinkedInButtonStyle(); break;
		case 8: skin = new DelegatingButtonStyle(); break;
		case 9: skin = new ToggleButtonStyle(); break;
		case 10: skin = new CardButtonSkin(); break;
		}
		
		this.skin = skin;
		// The skin starts in the state matching the current enabled flag; refreshSkin then applies
		// it.
		if (isEnabled())
			skin.setState(ButtonState.NEUTRAL);
		else
			skin.setState(ButtonState.DISABLED);
		
		refreshSkin();
		setIcon(icon);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			skin.setState(ButtonState.NEUTRAL);
			alpha = 0xFF;
		}
		else {
			skin.setState(ButtonState.DISABLED);
			alpha = 0x80;
		}
		
		refreshSkin();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (pressed)
			skin.setState(ButtonState.PRESSED);
		else
			skin.setState(isEnabled() ? ButtonState.NEUTRAL : ButtonState.DISABLED);
		
		refreshSkin();
	}
	
	/**
	 * Each call asks the skin for a new background, so a stateful skin's setState shows only after
	 * this runs.
	 */
	private void refreshSkin() {
		// A null drawable from the skin removes the background. The label and its shadow take the
		// skin's colours, both alpha-scaled.
		setBackgroundDrawable(skin.createDrawable(getContext()));
		final int textColor = skin.getTextColor();
		setTextColor(withAlpha(textColor));
		final int shadowColor = skin.getShadowColor();
		setShadowLayer(1, 0, skin.getShadowOffset(), withAlpha(shadowColor));
		final int[] padding = skin.getPadding();
		if (padding != null)
			setPadding(padding[0], padding[1], padding[2], padding[3]);
	}
	
	private int withAlpha(int color) {
		// Scales the colour's own alpha by the button's; for example 0x805B6471 with alpha 0x80
		// gives 128/255·128 ≈ 64, so 0x405B6471.
		int alphaPart = (int) ((color >>> 24) / 255f * alpha);
		return (alphaPart << 24) | (0x00FFFFFF & color);
	}

	public final void setIcon(int resId) {
		setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		iconResId = resId;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Starts a loading request that setLoading deferred while the button was hidden.
		if (loading && !progressStarted)
			startProgress();
	}

	public final void setLoading(boolean showing) {
		loading = showing;
		// A hidden button only records a start here; onLayout starts it once shown.
		if (showing && !isShown())
			return;

		if (showing)
			startProgress();
		else if (animating) {
			if (handler != null)
				handler.removeMessages(0);

			setClickable(wasClickable);
			animating = false;
			// Visual restore only applies if the drawable was actually shown.
			if (progressStarted) {
				progressDrawable.stop();
				progressStarted = false;
				setText(savedText);
				setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
				setPadding(savedPadding[0], savedPadding[1], savedPadding[2], savedPadding[3]);
				getLayoutParams().width = savedWidth;
				getLayoutParams().height = savedHeight;
			}
		}
	}

	private void startProgress() {
		// Prevents scheduling a second start while one is pending or showing.
		if (animating)
			return;

		assert isShown();

		animating = true;
		wasClickable = isClickable();
		// Clicks are blocked from the moment loading begins, even before the drawable appears.
		setClickable(false);

		if (handler == null)
			handler = new Handler(this);

		// Message 0 is handled by handleMessage on this view's Handler after the delay.
		handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what)
		{
		case 0:
			// The progress drawable is loaded once and reused on later loads.
			if (progressDrawable == null)
				progressDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.progress);
			
			savedWidth = getLayoutParams().width;
			savedHeight = getLayoutParams().height;
			savedText = getText();
			savedPadding = new int[] { getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() }; 
			// Pins the layout size to the current measured size so the empty label does not shrink
			// the button.
			getLayoutParams().width = getMeasuredWidth();
			getLayoutParams().height = getMeasuredHeight();
			setText("");
			// Left padding centres the drawable; for example width 200 with a 32-pixel drawable
			// gives padding 84.
			setPadding(getWidth()/2 - progressDrawable.getIntrinsicWidth()/2, 0, 0, 0);
			setCompoundDrawablesWithIntrinsicBounds(progressDrawable, null, null, null);
			progressDrawable.start();
			progressStarted = true;
			return true;
		}
		
		return false;
	}
}
