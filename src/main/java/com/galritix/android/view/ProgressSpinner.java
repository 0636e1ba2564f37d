package com.galritix.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.galritix.android.R;
import com.galritix.android.util.DisplayUtil;

/**
 * Спиннер прогресса, который появляется с задержкой.
 * 
 */
public final class ProgressSpinner extends ImageView implements Handler.Callback {

	/**
	 * Анимация спиннера.
	 */
	private AnimationDrawable progressDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.progress);
	
	/**
	 * Показывается ли спиннер.
	 */
	private boolean showing = false;
	
	/**
	 * Обработчик отложенного показа.
	 */
	private Handler handler = new Handler(this);

	/**
	 * Создает новый ProgressSpinner.
	 */
	public ProgressSpinner(Context context) {
		super(context);
		setPadding(DisplayUtil.dpToPx(12), 0, DisplayUtil.dpToPx(12), 0);	
	}

	/**
	 * Если спиннер уже показан, перезапускает анимацию; иначе сбрасывает его
	 * и, если вид виден, планирует показ через 200 мс.
	 */
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Each layout pass either restarts a spinner that is already showing, or resets it and
		// re-arms the delayed show. The spinner therefore appears only after the view stays shown
		// for 200 ms.
		if (showing) {
			progressDrawable.start();
		} else {
			resetSpinner();
			// Pending shows are dropped first, so repeated layout passes leave at most one message
			// queued.
			handler.removeMessages(0);
			if (isShown()) handler.sendEmptyMessageDelayed(0, 200);
		}
	}

	/**
	 * Показывает спиннер.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			setImageDrawable(progressDrawable);
			showing = true;
			progressDrawable.start();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Останавливает анимацию и отменяет отложенный показ при отсоединении от окна.
	 */
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The pending show is cancelled so handleMessage cannot set the image after the view
		// leaves the window.
		handler.removeMessages(0);
		resetSpinner();
	}

	/**
	 * Останавливает анимацию и убирает изображение.
	 */
	private void resetSpinner() {
		progressDrawable.stop();
		setImageDrawable(null);
		showing = false;
	}
}
