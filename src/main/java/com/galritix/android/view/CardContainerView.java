package com.galritix.android.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.card.CardFrontView;
import com.galritix.android.view.card.CardSideView;

/**
 * A container view that stores an attached card view.
 */
public final class CardContainerView extends LinearLayout {

    /**
     * totalWidth adds twice this margin to the card width, 18dp in all.
     */
    private static final int horizontalMargin = DisplayUtil.dpToPx(9);
    private static final int verticalMargin = DisplayUtil.dpToPx(7);

    /**
     * The total width of the card container, the contained card, and any
     * extra margin.
     */
    public static final int totalWidth = CardFrontView.cardWidth + 2 * CardContainerView.horizontalMargin;

    private static int totalHeight = CardFrontView.cardHeight + 2 * CardContainerView.verticalMargin;

    private CardSideView card;

    public CardContainerView(Context context, CardSideView view) {
        super(context);

        this.card = view;
        setBackgroundDrawable(getResources().getDrawable(R.drawable.card_shadow));

        // Force the card view to the desired dimensions
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(CardFrontView.cardWidth, CardFrontView.cardHeight);
        // The card is forced to exactly cardWidth by cardHeight. The margins leave a band around
        // it where the shadow background shows.
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        addView(card.getView(), params);
    }

    public final CardSideView getCard() {
        return this.card;
    }
}
