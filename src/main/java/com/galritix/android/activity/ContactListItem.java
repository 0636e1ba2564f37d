package com.galritix.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.data.BindableView;
import com.galritix.android.model.Contact;
import com.galritix.android.model.Identifiable;
import com.galritix.android.view.PictureFrame;
import com.galritix.android.view.drawables.DividerDrawable;
import com.galritix.android.worker.WorkerConnection;

/**
 * A row of the contact list: the contact's picture and full name.
 */
public class ContactListItem extends LinearLayout implements BindableView {
	private PictureFrame picture;
	private TextView nameView;
	private Contact contact;

	public ContactListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(new DividerDrawable());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		picture = (PictureFrame) findViewById(R.id.contact_image);
		nameView = (TextView) findViewById(R.id.contact_name);
	}

	@Override
	public final void bind(Identifiable item, WorkerConnection loader) {
		contact = (Contact) item;
		nameView.setText(contact.getFullname());
		picture.setImageUrl(loader, contact.getSmallPictureUrl());
	}

	@Override
	public final Identifiable getItem() {
		return contact;
	}

	@Override
	public final void setLoader(WorkerConnection loader) {
		contact = null;
		picture.clearImage(loader);
	}
}
