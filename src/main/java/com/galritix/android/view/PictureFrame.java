/*
 * Shows a picture with rounded corners inside a shadow frame, loaded in the background through
 * ImageLoader and a task scheduler. A placeholder shows first. setImageUrl requests a fixed URL at
 * once. setImage instead stores a multi-resolution image and waits until the view is shown; its
 * URL is then chosen from the avatar's width, and loadImage runs again on every layout. requestId
 * holds the latest request so it can be cancelled when a new one starts or the picture is cleared.
 */
package com.galritix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galritix.android.R;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.MultiResolutionImage;
import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.drawables.CardShadowDrawable;
import com.galritix.android.worker.TaskScheduler;
import com.galritix.android.worker.WorkerConnection;

/**
 * A view used to display a rectangular-rounded picture with a shadow frame.
 */
public class PictureFrame extends FrameLayout {

    private RoundImageView avatar;
    private ImageView frame;

    private TaskScheduler imageScheduler;
    /**
     * -1 until the first request, and this value is still passed to cancel before any request
     * exists.
     */
    private int requestId = -1;

    private MultiResolutionImage image = null;
    /**
     * URL of the request loadImage started last. A repeat layout that picks the same URL starts no
     * new request.
     */
    private String imageUrl = null;

    public PictureFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PictureFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        frame = new ImageView(getContext());
        frame.setImageDrawable(new CardShadowDrawable());
        int inset = CardShadowDrawable.shadowInset;
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The shadow is padded only at top and left. The avatar is added after it, so it is drawn
        // over it, and gets the inset on all four sides, which places the picture inside the
        // shadow.
        frame.setPadding(inset, inset, 0, 0);
        addView(frame, params);

        avatar = new RoundImageView(getContext());
        avatar.setCornerRadius(DisplayUtil.dpToPx(4));
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        avatar.setPadding(inset, inset, inset, inset);
        addView(avatar, params);
    }

    public final void setImageUrl(TaskScheduler taskScheduler, String imageUrl) {
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_empty));
        this.image = null;

        // A null URL leaves the placeholder showing and starts nothing.
        if (imageUrl != null) {
            // The previous request id is cancelled before the new request's id replaces it.
            taskScheduler.cancel(requestId);

            // Request the image
            requestId = ImageLoader.displayInto(taskScheduler, imageUrl, avatar);
        }
    }

    public final void setImage(TaskScheduler taskScheduler, MultiResolutionImage image) {
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_empty));
        this.image = image;
        this.imageScheduler = taskScheduler;
        // The placeholder now shows, so the image loads again even where its URL is unchanged.
        this.imageUrl = null;
        loadImage();
    }

    private void loadImage() {
        // The avatar's width is needed to pick a resolution, so nothing loads until the view is
        // shown. onLayout then calls this again.
        if (image != null && isShown()) {
            // Pick the image resolution that fits the avatar width
            int width = avatar.getWidth();
            String url = image.getUrl(width);
            // getUrl returning null skips loading. A URL equal to the last one also skips it,
            // because that request has already started.
            if (url != null && !url.equals(imageUrl)) {
                imageScheduler.cancel(requestId);
                imageUrl = url;
                requestId = ImageLoader.displayInto(imageScheduler, url, avatar);
            }
        }
    }

    public final void showPlaceholder() {
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.avatar_empty));
    }

    public final void setBitmap(Bitmap b) {
        avatar.setImageBitmap(b);
    }

    /**
     * Unlike the placeholder methods, this leaves the avatar with no drawable and forgets both the
     * image and the URL, so a later layout starts no load.
     */
    public final void clearImage(WorkerConnection imageWorkerConnection) {
        avatar.setImageDrawable(null);
        imageUrl = null;
        image = null;
        imageWorkerConnection.cancel(requestId);
    }

    // Darken the picture and its frame while pressed.
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // ImageView.setColorFilter(int) needs API level 8 (Froyo). 0x40000000 is black at alpha
        // 0x40, about a quarter opacity, laid over both the picture and its frame while pressed.
        if (isClickable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (isPressed()) {
                avatar.setColorFilter(0x40000000);
                frame.setColorFilter(0x40000000);
            } else {
                avatar.clearColorFilter();
                frame.clearColorFilter();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout may be the first with a real avatar width, so loading is retried here. The
        // URL check in loadImage stops repeats from reloading.
        loadImage();
    }
}
