/*
 * Activity kind with type id 1 that centres on the ConnectTarget it exposes as target; its image,
 * subject user and description are all read from that target, and it gives no subject card id.
 */
package com.galritix.android.model;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.R;

@TypeHint(typeId = 1)
public final class ActivityConnect extends Activity {

    private ConnectTarget receivedCard;

    public ActivityConnect() {
    }

    @Property(name = "target")
    public final ConnectTarget getReceivedCard() {
        return receivedCard;
    }

    public final void setReceivedCard(ConnectTarget receivedCard) {
        this.receivedCard = receivedCard;
    }

    @Override
    public final MultiResolutionImage getImage() {
        // Expects receivedCard to be set, since getImage, getSubjectUserId and getDescription all
        // dereference it.
        return this.receivedCard.getPicture();
    }

    @Override
    public final String getSubjectCardId() {
        return null;
    }

    @Override
    public final String getSubjectUserId() {
        return this.receivedCard.getUserId();
    }

    @Override
    public final CharSequence getDescription(Context context) {
        // The name is HTML-encoded before it goes into the formatted resource string, so a
        // character such as < in a name shows as text after Html.fromHtml.
        return Html.fromHtml(context.getString(
                R.string.activity_connect_description,
                TextUtils.htmlEncode(this.receivedCard.getFullname())));
    }

    @Override
    public final int getActivityType() {
        return 1;
    }

}
