/*
 * Fills a sectioned list with the details of one card. bind builds three sections: the card's
 * phone numbers, addresses, email addresses and websites; the user info's timestamp and meeting
 * location; and the card's services. Each section is added only when it has at least one row. Rows
 * are views inflated from layouts up front and handed to a ViewListAdapter, so the adapter shows
 * these ready-made views. A footer image with a top shadow drawable closes the list, and a null
 * card produces an empty adapter.
 */
package com.galritix.android.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;

import com.galritix.android.R;
import com.galritix.android.model.Address;
import com.galritix.android.model.Card;
import com.galritix.android.model.Service;
import com.galritix.android.model.UserInfo;
import com.galritix.android.util.CacheKeyUtils;
import com.galritix.android.util.DateUtils;
import com.galritix.android.view.drawables.TopShadowDrawable;
import com.galritix.android.view.shadow.ShadowListView;
import com.galritix.android.worker.WorkerConnection;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardDetails extends ShadowListView
{
	private Card card = null;
	private UserInfo userInfo = null;
	private LayoutInflater inflater;
	Refreshable listener;
	
	public CardDetails(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CardDetails(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public final void setListener(Refreshable listener)
	{
		this.listener = listener;
	}
	
	private void init()
	{
		setDividerHeight(0);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageView imageView = new ImageView(getContext());
		imageView.setImageDrawable(new TopShadowDrawable());
		addFooterView(imageView);
	}
	
	/**
	 * Each call builds a fresh adapter, so the list shows only the latest card. The card and user
	 * info are kept on this view, and this view is what each row's click and menu listeners
	 * receive.
	 */
	public final void bind(final WorkerConnection connection, final UserInfo userInfo, final Card card)
	{	
		this.card = card;
		this.userInfo = userInfo;
		
		final SectionedAdapter adapter = new SectionedAdapter(getContext());
		
		if (this.card != null)
		{
			// Map the sections
			
			final List<View> contactInfo = new ArrayList<View>();
				
			for (String number : this.card.getPhoneNumbers())
			{	
				number = CacheKeyUtils.normalize(number);
				CardDetailsItem tv = newItem();
				tv.setText(number);
				tv.setOnClickListener(new CardDetailsMenuClickListener(this));
				// The dial string drops every space from the normalized number, so "+33 1 23" is
				// dialled as "+33123" while the row still shows the spaced form.
				String dialNumber = number.replace(" ", "");
				tv.setOnCreateContextMenuListener(new CardDetailsContextMenu(this, new MenuInflater(getContext()), dialNumber));

				contactInfo.add(tv);
			}
			
			for (Address address : this.card.getAddresses())
			{
				final String street = CacheKeyUtils.normalize(address.getNumberAndStreet());
				final String zipAndCity = CacheKeyUtils.normalize(address.getZipCode() + " " + address.getCity());
				final String country = CacheKeyUtils.normalize(address.getCountry());
				// Parts are joined with a newline only when there is text on both sides of the
				// break. For example, street "1 Main St", empty zip and city, and country "FR"
				// give "1 Main St\nFR". The break before the country needs text in the zip/city
				// part or in the street.
				final String menuString = street + (!"".equals(zipAndCity) && !"".equals(street) ? "\n" : "")
						+ zipAndCity + (!"".equals(country) && !"".equals(zipAndCity + street) ? "\n" : "")
						+ country;
				
				// The maps query is the same text on a single line, for example "1 Main St, FR".
				String mapsQuery = menuString.replace("\n", ", ");

				CardDetailsItem tv = newItem();
				tv.setSingleLine(false);
				tv.setText(menuString);
				tv.setOnClickListener(new AddressClickListener(this, mapsQuery));
				
				contactInfo.add(tv);
			}
			
			for (String email : this.card.getEmailAddresses())
			{
				CardDetailsItem tv = newItem();
				tv.setText(email);
				tv.setOnClickListener(new EmailClickListener(this, email));
				
				contactInfo.add(tv);
			}
			
			for (String website : this.card.getWebsites())
			{
				String displayedWebsite = website;
				if (website.indexOf("http://") == 0)
				{
					displayedWebsite = website.substring(7);
				}
				else if (website.indexOf("https://") == 0)
				{
					displayedWebsite = website.substring(8);
				}
				
				CardDetailsItem tv = newItem();
				tv.setText(displayedWebsite);
				tv.setOnClickListener(new WebsiteClickListener(this, website));
				contactInfo.add(tv);
			}
			
			if (!contactInfo.isEmpty())
			{
				adapter.addSection(getContext().getString(R.string.card_details_contact_info),
						new ViewListAdapter(contactInfo));
			}
			
			final List<View> where = new ArrayList<View>();
			
			if (this.userInfo.getTimestamp() != null)
			{
				// A timestamp that fails to parse only prints its stack trace, and the section
				// then has no date row.
				try {
					final Date d = this.userInfo.getTimestampDate();
					
					CardDetailsItem tv = newItem();
					tv.setSingleLine(false);
					
					final String relative = DateUtils.formatRelativeDate(getContext(), d).toLowerCase();
					final String absolute = CacheKeyUtils.capitalize(DateUtils.formatDate(getContext(), d));
					// When the relative text is empty, only the capitalized absolute date is
					// shown. Otherwise the lower-cased relative part follows it in parentheses in
					// a grey font, rendered through Html.fromHtml.
					tv.setText(Html.fromHtml("".equals(relative) ? absolute :
							absolute + " <font color='#858b8c'>(" + relative + ")</font>"));
					tv.setOnClickListener(new CardDetailsNoOpClickListener(this));
					
					where.add(tv);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			if (this.userInfo.getMeetingLocation() != null)
			{
				CardDetailsItemReverseGeo tv = (CardDetailsItemReverseGeo) inflater.inflate(R.layout.details_item_geo, null);				
				// reverseGeocode puts the row into its loading state and starts the lookup through
				// the connection while the list is still being built.
				tv.reverseGeocode(connection, this.userInfo.getMeetingLocation());
				tv.setOnClickListener(new CardDetailsClickListener(this));
				where.add(tv);
			}
			
			if (!where.isEmpty())
			{
				adapter.addSection(getContext().getString(R.string.card_details_where),
						new ViewListAdapter(where));
			}
			
			// Services
			
			final List<View> services = new ArrayList<View>();
			
			for (Service service : this.card.getServices())
			{
				CardDetailsItemService tv = (CardDetailsItemService) inflater.inflate(R.layout.details_item_service, null);
				tv.bind(connection, service);
				services.add(tv);
			}
			
			if (!services.isEmpty())
			{
				adapter.addSection(getContext().getString(R.string.card_details_services),
						new ViewListAdapter(services));
			}
		}
		
		// The adapter is set even when the card is null, so an empty adapter replaces whatever the
		// list showed before.
		setAdapter(adapter);
	}
	
	/**
	 * Every row is a new inflation of the details_item layout, whose root must be a
	 * CardDetailsItem for the cast to succeed.
	 */
	private CardDetailsItem newItem()
	{
		return (CardDetailsItem) inflater.inflate(R.layout.details_item, null);
	}
}
