/*
 * A details row that turns a latitude and longitude into place text. reverseGeocode switches the
 * row into a loading state, with an animated progress drawable on its left, and then starts the
 * lookup with a ReverseGeocodeCallback that holds this view. setLoading(false) stops the animation
 * and removes the drawable, and the loading flag lets onLayout restart the animation after each
 * layout pass.
 */
package com.galritix.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.model.LatLon;
import com.galritix.android.model.access.ReverseGeocoder;
import com.galritix.android.view.drawables.StatefulEdgeDrawable;
import com.galritix.android.worker.WorkerConnection;

public class CardDetailsItemReverseGeo extends TextView
{
	private AnimationDrawable progressDrawable;
	private boolean loading = false;
	
	public CardDetailsItemReverseGeo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(new StatefulEdgeDrawable());
		this.progressDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.progress);	
	}
	
	public final void reverseGeocode(WorkerConnection connection, LatLon latLon)
	{
		setLoading(true);
		// The coordinates are stored as strings and parsed here. A value that is not a number
		// makes Double.parseDouble throw NumberFormatException, and by then the row is already in
		// its loading state.
		ReverseGeocoder.geocode(connection, getContext().getString(R.string.card_gmaps_language),
				Double.parseDouble(latLon.getLatitude()),
				Double.parseDouble(latLon.getLongitude()),
				new ReverseGeocodeCallback(this));
	} 
	
	final void setLoading(boolean loading)
	{
		this.loading = loading;
		if (loading)
		{
			// Entering the loading state clears any earlier text, so only the spinner is visible
			// until the callback responds.
			setText("");
			setCompoundDrawablesWithIntrinsicBounds(progressDrawable, null, null, null);
			progressDrawable.stop();
			progressDrawable.start();
		}
		else
		{
			progressDrawable.stop();
			setCompoundDrawables(null, null, null, null);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if (loading)
		{
			progressDrawable.stop();
			progressDrawable.start();
		}
	}
}
