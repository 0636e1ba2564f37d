/*
 * A checkable row for one nearby user in the share list. bind shows the user's name and picture,
 * and a tap anywhere on the row toggles the checkbox. Each checkbox change is reported with the
 * user's id to the CheckableKeys listener.
 */
package com.galritix.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galritix.android.R;
import com.galritix.android.data.BindableView;
import com.galritix.android.data.CheckableKeys;
import com.galritix.android.data.CheckableView;
import com.galritix.android.model.Identifiable;
import com.galritix.android.model.UserInfo;
import com.galritix.android.view.PictureFrame;
import com.galritix.android.view.drawables.StatefulEdgeDrawable;
import com.galritix.android.worker.WorkerConnection;

public class SharerListItem extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckableView, BindableView {

    private UserInfo user;

    private CheckBox checkBox;
    private TextView nameView;
    private PictureFrame picture;
    private CheckableKeys checkListener;

    /**
     * Keeps the user so getKey and check reports can use its id; the cast expects a UserInfo.
     */
    @Override
    public final void bind(Identifiable nearbyUser, WorkerConnection loaderListener) {
        UserInfo user = (UserInfo) nearbyUser;
        this.user = user;

        nameView.setText(user.getFullname());
        picture.setImage(loaderListener, user.getPicture());
    }

    @Override
    public final Identifiable getItem() {
        return user;
    }

    public SharerListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundDrawable(new StatefulEdgeDrawable());
        picture = (PictureFrame) findViewById(R.id.sharer_image);
        nameView = (TextView) findViewById(R.id.sharer_name);
        checkBox = (CheckBox) findViewById(R.id.sharer_checkbox);
        checkBox.setButtonDrawable(R.drawable.checkbox);

        setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);
    }

    /**
     * Unbinds the row: the user is dropped and the picture cleared, so there is no id to report
     * until bind runs again.
     */
    @Override
    public final void setLoader(WorkerConnection loader) {
        user = null;
        picture.clearImage(loader);
    }

    @Override
    public final void setCheckListener(CheckableKeys checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * CheckBox fires its listener only on an actual change, so this also reports to checkListener
     * when the state flips.
     */
    @Override
    public final void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public final String getKey() {
        return user.getId();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Nothing is reported before setCheckListener is called.
        if (checkListener != null)
            checkListener.setChecked(user.getId(), isChecked);
    }

    /**
     * Row taps go through the checkbox, so the listener sees them the same way as a direct
     * checkbox tap.
     */
    @Override
    public void onClick(View v) {
        checkBox.toggle();
    }
}
