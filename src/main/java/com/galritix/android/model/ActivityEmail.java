/*
 * Activity kind with type id 2 that records an e-mail sent to destinationEmail, which it exposes
 * as target. Its subject is the signed-in user taken from App.requireAuthSession, and its image
 * comes from a fixed bitmap-drawable URL.
 */
package com.galritix.android.model;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.App;
import com.galritix.android.R;

@TypeHint(typeId = 2)
public final class ActivityEmail extends Activity {

    private String destinationEmail;

    public ActivityEmail() {
    }

    @Property(name = "target")
    public final String getDestinationEmail() {
        return destinationEmail;
    }

    public final void setDestinationEmail(String destinationEmail) {
        this.destinationEmail = destinationEmail;
    }

    @Override
    public final MultiResolutionImage getImage() {
        return MultiResolutionImage.fromUrl("bitmap-drawable:2130837522");
    }

    @Override
    public final String getSubjectCardId() {
        return null;
    }

    @Override
    public final String getSubjectUserId() {
        return App.requireAuthSession().getUserId();
    }

    @Override
    public final CharSequence getDescription(Context context) {
        // The address is HTML-encoded before it goes into the HTML resource string, so it shows
        // literally after Html.fromHtml.
        return Html.fromHtml(context.getString(R.string.activity_email_description,
                TextUtils.htmlEncode(this.getDestinationEmail())));
    }

    @Override
    public final int getActivityType() {
        // Must stay equal to the typeId 2 in this class's TypeHint.
        return 2;
    }
}
