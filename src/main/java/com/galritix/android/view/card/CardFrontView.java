/*
 * Front face of a card: it fills the name, first company, phone, email and website, and starts
 * image loads for the profile picture, logo and up to four service icons. Binding needs the
 * inflated child views, an attached image loader and a bound card, and these can arrive in any
 * order. onFinishInflate, attach and bind each call bindCard, so whichever comes last does the
 * work. Image request ids are kept so that rebinding to another card cancels the loads still
 * running for the previous one.
 */
package com.galritix.android.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.image.ImageLoader;
import com.galritix.android.model.Card;
import com.galritix.android.model.Service;
import com.galritix.android.model.UserInfo;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.util.DisplayUtil;
import com.galritix.android.view.FlippableCardView;
import com.galritix.android.view.RoundImageView;
import com.galritix.android.worker.WorkerConnection;

import java.util.LinkedList;
import java.util.List;

public class CardFrontView extends RelativeLayout implements CardSideView {
    /**
     * Card size in pixels, converted from 300x160 dp; CardMapView reuses these so both sides
     * match.
     */
    public static final int cardWidth = DisplayUtil.dpToPx(300);
    public static final int cardHeight = DisplayUtil.dpToPx(160);

    private WorkerConnection imageLoader;

    private Card card;
    private RoundImageView profileImage;
    private ImageView logoImage;
    private TextView nameText;
    private TextView functionText;
    private TextView phoneText;
    private TextView emailText;
    private TextView websiteText;
    private TableLayout servicesTable;
    private Context context;

    private UserInfo userInfo = null;
    /**
     * True when there is nothing left to bind. It starts true, bind() clears
     * it, and bindCard() sets it again once it has run.
     */
    private boolean upToDate = true;

    /**
     * Ids returned by ImageLoader.displayInto for loads still tied to this view; unloadImages
     * cancels them and empties the list.
     */
    private List<Integer> pendingRequests = new LinkedList<Integer>();

    public CardFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        profileImage = (RoundImageView) findViewById(R.id.card_profile_picture);
        logoImage = (ImageView) findViewById(R.id.card_logo);
        nameText = (TextView) findViewById(R.id.card_name);
        functionText = (TextView) findViewById(R.id.card_function);
        phoneText = (TextView) findViewById(R.id.card_phone);
        emailText = (TextView) findViewById(R.id.card_email);
        websiteText = (TextView) findViewById(R.id.card_website);
        servicesTable = (TableLayout) findViewById(R.id.card_services);
        bindCard();
    }

    private void bindCard() {
        // Does nothing until bind has set a card (upToDate false) and attach has supplied a
        // loader, so early calls from onFinishInflate or attach are no-ops.
        if (upToDate || imageLoader == null)
            return;

        // Cancels loads from a previous card so they cannot land in views that now show this card.
        unloadImages(imageLoader);

        // Bind the name
        nameText.setText(CacheKeyUtils.normalize(card.getDisplayName(userInfo)));

        // Bind the company
        String function = (card.getCompanies().isEmpty()) ? ""
                : card.getCompanies().get(0).toString();
        functionText.setText(function);

        // Bind the phone number
        String phoneNumber = (card.getPhoneNumbers().isEmpty()) ? ""
                : card.getPhoneNumbers().get(0);
        phoneText.setText(phoneNumber);

        // Bind the email address
        String emailAddress = (card.getEmailAddresses().isEmpty()) ? ""
                : card.getEmailAddresses().get(0);
        emailText.setText(emailAddress);

        // Bind the website
        String websiteAddress = (card.getWebsites().isEmpty()) ? ""
                : card.getWebsites().get(0);
        websiteText.setText(websiteAddress);

        // Bind the profile picture
        profileImage.setImageDrawable(getContext().getResources()
                .getDrawable(R.drawable.avatar_empty));
        // The picture is requested only when present, so cards without one keep the empty avatar
        // set just above.
        if (card.getPicture() != null && !card.getPicture().isEmpty())
            pendingRequests.add(ImageLoader.displayInto(imageLoader,
                    card.getPicture().getUrl(profileImage.getLayoutParams().width), profileImage));

        // Bind the logo
        logoImage.setImageDrawable(null);
        // The logo is always requested, with a URL sized to the logo view's layout width.
        pendingRequests.add(ImageLoader.displayInto(imageLoader,
                card.getLogo().getUrl(logoImage.getLayoutParams().width), logoImage));

        // Bind the services

        TableRow currentRow = null;
        // Services go two per row and at most four in total, i.e. two rows.
        int index = 0;

        servicesTable.removeAllViews();
        for (Service service : card.getServices()) {
            // On even indexes the previous row is added to the table and a new one is started.
            // Example with three services: index 0 starts row A, 1 joins A, 2 adds A and starts
            // row B, and B is added after the loop.
            if (index % 2 == 0) {
                if (currentRow != null) {
                    servicesTable.addView(currentRow);
                }
                currentRow = new TableRow(context);
            }

            // Checked after the row switch, so a fifth service adds the second full row and leaves
            // behind a new empty row.
            if (index >= 4) {
                break;
            }

            ImageView serviceImage = new ImageView(context);
            serviceImage.setPadding(DisplayUtil.dpToPx(4), 0, 0, DisplayUtil.dpToPx(4));
            pendingRequests.add(ImageLoader.displayInto(imageLoader, service.getPictureUrl(), serviceImage));
            currentRow.addView(serviceImage, DisplayUtil.dpToPx(24), DisplayUtil.dpToPx(24));
            index++;
        }

        // The child count check drops the empty row left by the break, and it adds the last row
        // when the loop ran out.
        if (currentRow != null && currentRow.getChildCount() > 0) {
            servicesTable.addView(currentRow);
        }

        // Set last, because unloadImages cleared it at the start of the method.
        upToDate = true;
    }

    @Override
    public final void bind(UserInfo userInfo, Card card) {
        // Identity check: the same Card object does not rebind, but an equal copy does.
        if (this.card == card)
            return;
        // The old loads are cancelled before the card is replaced; clearing upToDate makes
        // bindCard run when the loader and views are ready.
        unloadImages(imageLoader);
        this.card = card;
        this.userInfo = userInfo;
        upToDate = false;
        bindCard();
    }

    private void unloadImages(WorkerConnection loader) {
        for (int request : pendingRequests) {
            loader.cancel(request);
        }
        pendingRequests.clear();
        // Cleared here as well, so any unload leaves the view marked for a rebind.
        upToDate = false;
    }

    @Override
    public final void onTap() {
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void attach(WorkerConnection loader, FlippableCardView flipCard) {
        // A bind that arrived before the loader was attached is completed here.
        this.imageLoader = loader;
        bindCard();
    }
}
