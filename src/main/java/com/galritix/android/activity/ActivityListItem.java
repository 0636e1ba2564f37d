/*
 * Row view for the activity list. bind shows an Activity's description and image and keeps the
 * model for getItem. setLoader resets the row, dropping the model and clearing the image through
 * the given worker connection.
 */
package com.galritix.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.data.BindableView;
import com.galritix.android.model.Activity;
import com.galritix.android.model.Identifiable;
import com.galritix.android.view.PictureFrame;
import com.galritix.android.view.drawables.DividerDrawable;
import com.galritix.android.worker.WorkerConnection;

public class ActivityListItem extends LinearLayout implements BindableView {

	private PictureFrame image;
	private TextView details;
	
	private Activity activity;

	public ActivityListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(new DividerDrawable());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation, so they are looked up here and not in the
		// constructor.
		image = (PictureFrame)findViewById(R.id.activity_image);
		details = (TextView)findViewById(R.id.activity_details);
	}
	
	@Override
	public final void bind(Identifiable model, WorkerConnection connection) {
		Activity activity = (Activity)model;
		this.activity = activity;
		details.setText(activity.getDescription(getContext()));
		image.setImage(connection, activity.getImage());
	}

	@Override
	public final Identifiable getItem() {
		return activity;
	}
	
	@Override
	public final void setLoader(WorkerConnection connection) {
		// After this, getItem returns null until the next bind.
		activity = null;
		image.clearImage(connection);
	}
}
