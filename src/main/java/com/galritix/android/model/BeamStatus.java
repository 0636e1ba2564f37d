/*
 * Holds one status report of a beamed card connect session: whether it connected, whether the id
 * was rejected, and the cards and user info it carries, each mapped through @Property. isFinished
 * is true once either flag is set.
 */
package com.galritix.android.model;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

import java.util.List;

/**
 * Represents the status of a currently beamed card connect session.
 */
@TypeHint
public class BeamStatus {

    private boolean connected;
    private boolean invalidId;

    private List<Card> cards;
    private UserInfo userInfo;

    @Property public boolean isConnected() {
        return connected;
    }
    public void setConnected(boolean connected) {
        this.connected = connected;
    }
    @Property(name="invalid_id") public boolean isInvalidId() {
        return invalidId;
    }
    public void setInvalidId(boolean invalidId) {
        this.invalidId = invalidId;
    }
    @Property public List<Card> getCards() {
        return cards;
    }
    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
    @Property(name="user") public UserInfo getUserInfo() {
        return userInfo;
    }
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    public boolean isFinished() {
        // True when the session connected or the id was invalid; when both are false, neither
        // outcome has been reported yet.
        return this.connected || this.invalidId;
    }

}
