/*
 * Shows one card front inside a CardContainerView, with no flipping or interaction. The card is
 * inflated once in the constructor. bind attaches the image worker connection and then binds the
 * user info and card.
 */
package com.galritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galritix.android.R;
import com.galritix.android.model.Card;
import com.galritix.android.model.UserInfo;
import com.galritix.android.view.card.CardFrontView;
import com.galritix.android.worker.WorkerConnection;

/**
 * A simple card view that does not support flipping or interactions.
 */
public class SimpleCardView extends LinearLayout {

    private CardFrontView cardView = null;

    public SimpleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The card layout's root must be a CardFrontView, or this cast fails.
        cardView = (CardFrontView) inflater.inflate(R.layout.card, null);
        CardContainerView container = new CardContainerView(getContext(), cardView);
        addView(container, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public final void bind(WorkerConnection imageWorkerConnection, UserInfo userInfo, Card card) {
        // attach runs before bind, as in FlippableCardView. Null is passed where FlippableCardView
        // passes itself.
        cardView.attach(imageWorkerConnection, null);
        cardView.bind(userInfo, card);
    }
}
