package com.galritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.galritix.android.R;
import com.galritix.android.model.Card;
import com.galritix.android.model.UserInfo;
import com.galritix.android.view.anim.AnticipateInterpolator;
import com.galritix.android.view.anim.OvershootInterpolator;
import com.galritix.android.view.anim.Rotate3DAnimation;
import com.galritix.android.view.card.CardFrontView;
import com.galritix.android.view.card.CardNotesView;
import com.galritix.android.view.card.CardSideView;
import com.galritix.android.worker.WorkerConnection;

/**
 * A card view that can be flipped between the front and back views.
 */
public class FlippableCardView extends FrameLayout {

    CardContainerView front;
    CardContainerView back;
    /**
     * Indicates whether showing the front view or the back view.
     */
    boolean showingFront;
    boolean flipping;
    private boolean flippable;

    private CardActionSource pendingFlip;
    CardContainerView pendingFace;

    UserInfo userInfo;
    Card card;

    private WorkerConnection cardLoader;

    /**
     * Only this constructor calls setup(). A view inflated from XML must have setup() called, and
     * it has no card loader.
     */
    public FlippableCardView(Context context, WorkerConnection cardLoader) {
        super(context);
        this.cardLoader = cardLoader;
        setup();
    }

    public FlippableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets all flip state and rebuilds both faces, removing any previous front and back. It can
     * be called again to start over. It ends with the front visible and the back hidden.
     */
    public final void setup() {
        showingFront = true;
        userInfo = null;
        card = null;

        flippable = true;
        flipping = false;
        pendingFlip = null;
        pendingFace = null;

        LayoutInflater inflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.card, null);

        // The card layout must inflate to a CardFrontView, or this cast throws.
        CardContainerView cc = new CardContainerView(getContext(), (CardFrontView) view);

        if (front != null) {
            this.removeView(front);
        }

        front = cc;
        if (!showingFront) {
            front.setVisibility(GONE);
        }
        front.getCard().attach(cardLoader, this);
        front.getCard().bind(userInfo, card);
        addView(front, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setBackView(new CardContainerView(getContext(), (CardNotesView) inflater.inflate(R.layout.card_notes, null)));
        back.setVisibility(GONE);
        front.setVisibility(VISIBLE);
    }

    /**
     * Clears only the queued flip. pendingFace is kept.
     */
    public final void clearPending() {
        pendingFlip = null;
    }

    final void setBackView(CardContainerView newBack) {
        if (back != null) {
            this.removeView(back);
        }

        back = newBack;
        if (showingFront) {
            newBack.setVisibility(GONE);
        }

        if (newBack != null) {
            newBack.getCard().attach(cardLoader, this);
            newBack.getCard().bind(userInfo, card);
            addView(newBack, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Flips the card to the back, replacing the back view with the given one.
     * The old back view is kept as the pending face and restored on a later
     * flip. This is useful for showing a temporary card face in response to
     * user actions.
     *
     * @param child The new back face to use
     */
    public final void replaceFace(CardSideView child) {
        CardContainerView newBack = new CardContainerView(getContext(), child);
        // With the front showing, the new face becomes the back and the card flips to it. The old
        // back is held in pendingFace so a later flip can restore it. With the back showing, the
        // card first flips to the front, and newBack goes to a FlipStartListener.
        if (showingFront) {
            CardContainerView old = back;
            setBackView(newBack);
            newBack.getCard().bind(userInfo, card);
            flipToBack(null);
            pendingFace = old;
        } else {
            flipToFront(new FlipStartListener(this, newBack));
        }
    }

    /**
     * Binds this card to the given data and executes a bind operation on all
     * child views.
     *
     * @param userInfo The user info to bind
     * @param card The card to bind
     */
    public final void bindCard(UserInfo userInfo, Card card) {
        // pendingFace is bound too, so a restored face shows current data.
        this.userInfo = userInfo;
        this.card = card;
        if (front != null) {
            front.getCard().bind(userInfo, card);
        }
        if (back != null) {
            back.getCard().bind(userInfo, card);
        }
        if (pendingFace != null) {
            pendingFace.getCard().bind(userInfo, card);
        }
    }

    public final CardSideView getCurrentFace() {
        return showingFront ? front.getCard() : back.getCard();
    }

    public final void flip() {
        if (showingFront) {
            flipToBack(null);
        } else {
            flipToFront(null);
        }
    }

    /**
     * Flips the card to the front.
     *
     * @param listener Listener to be notified of the start and end of the flip animation
     */
    public final void flipToFront(Animation.AnimationListener listener) {
        // Does nothing unless the card is flippable, is showing the back, and has a front.
        if (flippable && !showingFront && front != null) {
            flipping = true;
            animateFlip(back, 0.0f, 90.0f,
                true, listener);
        }
    }

    /**
     * Flips the card to the back.
     *
     * @param listener Listener to be notified of the start and end of the flip animation
     */
    public final void flipToBack(Animation.AnimationListener listener) {
        if (flippable && showingFront && back != null) {
            flipping = true;
            animateFlip(front, 0.0f, 90.0f,
                true, listener);
        } else if (!showingFront && pendingFace != null) {
            flipToFront(new FlipToFrontStartListener(this, listener));
        }
    }

    /**
     * The second half of a flip: the face now shown turns from edge-on into view.
     */
    final void animateTo(CardContainerView face, Animation.AnimationListener listener) {
        flipping = false;
        animateFlip(face, -90.0f, 0.0f, false, listener);
    }

    /**
     * Animates the given face rotating between the given angles.
     */
    final void animateFlip(CardContainerView source, float fromDegrees,
            float toDegrees, boolean forward, Animation.AnimationListener listener) {
        if (flipping) {
            if (pendingFlip != null) {
            }
        } else if (pendingFace != null && showingFront) {
            // Restore the pending face as the back view
            setBackView(pendingFace);
            pendingFace = null;
        }

        // Both faces pivot around the front's centre. Both containers get the same fixed card
        // size, so that centre fits either face. Before layout the width is 0 and the pivot is the
        // top-left corner.
        float centerX = front.getWidth() / 2.0f;
        float centerY = front.getHeight() / 2.0f;

        // Create a new 3D rotation around the center of the card
        Rotate3DAnimation rotation =
                new Rotate3DAnimation(fromDegrees, toDegrees, centerX, centerY);
        // Each turn lasts 600 ms. Forward turns ease in with anticipation; others end with an
        // overshoot.
        rotation.setDuration(600);
        rotation.setInterpolator(forward
            ? new AnticipateInterpolator()
            : new OvershootInterpolator());
        // The listener passed in may be null.
        rotation.setAnimationListener(new FlipAnimationListener(this,
                listener, rotation));
        source.startAnimation(rotation);
    }

    public final Card getCard() {
        return card;
    }

    public final void setFlippable(boolean flippable) {
        this.flippable = flippable;
    }
}
