/*
 * Pairs a card id with a card name, mapped to card_id and card_name through @Property, with no
 * logic beyond its getters and setters.
 */
package com.galritix.android.model;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

@TypeHint
public class CardRef {

    private String cardId;
    private String cardName;

    @Property(name = "card_id") public String getCardId() {
        return cardId;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    @Property(name = "card_name") public String getCardName() {
        return cardName;
    }
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

}
