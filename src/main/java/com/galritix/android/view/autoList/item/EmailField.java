/*
 * Email text input item with white text, a hint and a leading mail icon that switches between
 * inactive and active artwork as the field becomes empty or non-empty.
 */
package com.galritix.android.view.autoList.item;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;

import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;

public final class EmailField extends TextInputItem {

	public EmailField(Context context) {
		super(context, 2,
				context.getString(R.string.share_email_hint));
		// Full parent width at a fixed DisplayUtil.dpToPx(50) height.
		setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50)));

		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Null removes the platform's default edit-text background.
		setBackgroundDrawable(null);
		setTextColor(0xFFFFFFFF);
		setTextSize(16);
		// Negative dy draws the 1-pixel-radius dark shadow above the glyphs.
		setShadowLayer(1, 0, -1, 0xFF141819);
		setHintTextColor(0xFF95A3A7);
		setPadding(DisplayUtil.dpToPx(13), 0, DisplayUtil.dpToPx(8), 0);
		// Starts with the inactive icon, the same one notifyEmptyChanged shows for an empty field.
		setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_email_gray_inactive, 0, 0, 0);
		setCompoundDrawablePadding(DisplayUtil.dpToPx(10));
	}
	
	@Override
	protected void notifyEmptyChanged(boolean nowEmpty) {
		// Super runs first so the base class's own empty handling still happens before the icon
		// swap.
		super.notifyEmptyChanged(nowEmpty);
		setCompoundDrawablesWithIntrinsicBounds(nowEmpty ? R.drawable.icon_email_gray_inactive
				: R.drawable.icon_email_gray_active, 0, 0, 0);
	}
}
