/*
 * Activity kind with type id 3 for a shared card. It has an optional sender, exposed as actor, and
 * an optional receiver, exposed as target, and both are marked hasDefault. Each derived value
 * checks the sender first and then the receiver, and falls back to null or an empty string when
 * neither is set.
 */
package com.galritix.android.model;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.App;
import com.galritix.android.R;

@TypeHint(typeId = 3)
public final class ActivityShare extends Activity {

    private ConnectTarget receiver;
    private ConnectTarget sender;

    public ActivityShare() {
    }

    @Property(name = "target", hasDefault = true)
    public final ConnectTarget getReceiver() {
        return receiver;
    }

    public final void setReceiver(ConnectTarget receiver) {
        this.receiver = receiver;
    }

    @Property(name = "actor", hasDefault = true)
    public final ConnectTarget getSender() {
        return sender;
    }

    public final void setSender(ConnectTarget sender) {
        this.sender = sender;
    }

    @Override
    public final MultiResolutionImage getImage() {
        // Example: with a sender set, this returns the sender's picture; with only a receiver, the
        // receiver's picture; with neither, null.
        return this.sender != null ? this.sender.getPicture() : (this.receiver != null ? this.receiver.getPicture() : null);
    }

    @Override
    public final String getSubjectCardId() {
        return null;
    }

    @Override
    public final String getSubjectUserId() {
        // With only a receiver, the subject is the signed-in user from the auth session, not the
        // receiver.
        return this.sender != null ? this.sender.getUserId() : (this.receiver != null ? App.requireAuthSession().getUserId() : null);
    }

    @Override
    public final CharSequence getDescription(Context context) {
        // Uses the share-from resource with the sender's encoded name when a sender exists,
        // otherwise the share-to resource with the receiver's encoded name, otherwise an empty
        // string.
        return this.sender != null ? Html.fromHtml(context.getString(
                R.string.activity_share_from_description, TextUtils.htmlEncode(this.sender.getFullname()))) : (this.receiver != null ? Html.fromHtml(context.getString(
                R.string.activity_share_to_description, TextUtils.htmlEncode(this.receiver.getFullname()))) : "");
    }

    @Override
    public final int getActivityType() {
        return 3;
    }
}
