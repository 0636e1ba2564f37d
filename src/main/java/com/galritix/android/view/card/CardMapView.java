/*
 * Back face showing a static Google Maps image of the meeting location with a marker on it. A
 * spinner state is shown until the image arrives. Each size change builds the map URL and loads
 * the bitmap through the attached loader. BitmapCallback then posts a MapImageRunnable that swaps
 * in the map and animates the marker. Tapping opens the location in a maps app, and entering or
 * leaving swaps the title bar buttons.
 */
package com.galritix.android.view.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.Card;
import com.galritix.android.model.LatLon;
import com.galritix.android.model.UserInfo;
import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.FlippableCardView;
import com.galritix.android.view.ProgressSpinner;
import com.galritix.android.view.RoundImageView;
import com.galritix.android.view.button.Button;
import com.galritix.android.view.stateView.StateView;
import com.galritix.android.worker.WorkerConnection;

public final class CardMapView extends StateView implements CardSideView {
    private LatLon location;
    /**
     * State index returned by addState for the loading spinner; MapImageRunnable later switches to
     * state 0 to show the map.
     */
    private int spinnerState;

    private WorkerConnection loader;
    FlippableCardView flipView;
    RoundImageView mapImage;
    /**
     * Used by BitmapCallback to post the delayed display of the fetched map.
     */
    Handler handler = new Handler();
    ImageView markerImage;

    public CardMapView(Context context) {
        super(context);
        // Sized like CardFrontView so both faces of the flip have the same dimensions.
        this.setLayoutParams(new FrameLayout.LayoutParams(CardFrontView.cardWidth, CardFrontView.cardHeight));
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_background));
        
        FrameLayout mapLayout = new FrameLayout(context);
        mapImage = new RoundImageView(context);
        mapImage.setCornerRadius(DisplayUtil.dpToPx(6));
        mapLayout.addView(mapImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        markerImage = new ImageView(context);
        markerImage.setImageResource(R.drawable.map_marker);
        FrameLayout.LayoutParams markerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A negative top margin lifts the centered marker 10 dp above the middle of the map.
        markerLayoutParams.setMargins(0, DisplayUtil.dpToPx(-10), 0, 0);
        markerImage.setLayoutParams(markerLayoutParams);
        mapLayout.addView(markerImage);
        addView(mapLayout);

        ProgressSpinner spinner = new ProgressSpinner(getContext());
        FrameLayout.LayoutParams spinnerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        spinnerLayoutParams.gravity = Gravity.CENTER;
        spinner.setLayoutParams(spinnerLayoutParams);
        spinnerState = addState(spinner);

        // Starts on the spinner; the map only appears once the bitmap has loaded.
        showState(spinnerState);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Relies on bind having set a location before the view is first sized.
        LatLon location = this.location;
        String language = getContext().getString(R.string.card_gmaps_language);

        int width = CardFrontView.cardWidth;
        int height = CardFrontView.cardHeight;

        // Fetch the image from Google Maps
        String center = location.toString();
        // Takes the ceiling of the screen density, capped at 2. For example, 1.5 gives 2, 3 gives
        // 2 and 0.75 gives 1.
        double scale = Math.min(2, Math.ceil(App.getInstance().getResources().getDisplayMetrics().density));
        // The requested size is divided by the scale because the service multiplies it back. A
        // 600x320 px card at scale 2 asks for 300x160 and receives a 600x320 image.
        width = (int) Math.ceil(width / scale);
        height = (int) Math.ceil(height / scale);
        
        // Zoom 15, centred on the location's string form, with the label language taken from a
        // string resource.
        Uri.Builder builder = new Uri.Builder().scheme("http").authority("maps.googleapis.com")
                .encodedPath("/maps/api/staticmap")
                .appendQueryParameter("center", center)
                .appendQueryParameter("zoom", "15")
                .appendQueryParameter("size", width + "x" + height)
                .appendQueryParameter("scale", Integer.toString((int) scale))
                .appendQueryParameter("language", language)
                .appendQueryParameter("sensor", "true");
        
        String imageUrl = builder.build().toString();
        // Each size change starts a new load; the callback posts the result back onto this view.
        ImageLoader.loadBitmap(loader, imageUrl, new BitmapCallback(this));
    }

    @Override
    public final void onTap() {
        // With no location set, a tap does nothing.
        if (location != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A geo URI with 0,0 coordinates and the location as a search query.
            intent.setData(Uri.parse("geo:0,0?q=" + location.toString()));
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No application can show the location
            }
        }
    }

    @Override
    public final void bind(UserInfo userInfo, Card card) {
        // Only the user's meeting location is used; the card is ignored, so userInfo must not be
        // null.
        this.location = userInfo.getMeetingLocation();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onEnter() {
        // Replaces the title bar buttons with a Done button that flips back to the front; onExit
        // restores them.
        App.requireTitleBarController().clearButtons();
        // Add the done button
        Button doneButton = new Button(getContext(), 8);
        doneButton.setText(R.string.button_done);
        doneButton.setOnClickListener(new MapDoneClickListener(this));
        App.requireTitleBarController().addButton(doneButton);
    }

    @Override
    public final void onExit() {
        App.requireTitleBarController().restoreButtons();
    }

    @Override
    public final void attach(WorkerConnection loader, FlippableCardView flipCard) {
        // The loader fetches the map image, and flipView is what the Done button flips.
        this.loader = loader;
        this.flipView = flipCard;
    }
}
