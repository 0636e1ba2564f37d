package com.galritix.android.view;

import android.view.View;
import android.view.animation.Animation;

import com.galritix.android.view.anim.Rotate3DAnimation;

/**
 * Слушатель конца анимации переворота. Во время переворота меняет видимые стороны карты
 * и запускает анимацию к новой стороне; иначе передает конец анимации слушателю.
 * 
 */
final class FlipAnimationListener implements Animation.AnimationListener {

	/**
	 * Переворачиваемая карта.
	 */
	private FlippableCardView view;

	/**
	 * Слушатель, которому передается конец анимации.
	 */
	private Animation.AnimationListener listener;
	
	/**
	 * Анимация, передаваемая слушателю.
	 */
	private Rotate3DAnimation rotation;

	/**
	 * Создает новый слушатель анимации переворота.
	 * 
	 * @param view переворачиваемая карта
	 * @param listener слушатель конца анимации
	 * @param rotation анимация, передаваемая слушателю
	 */
	FlipAnimationListener(FlippableCardView view, Animation.AnimationListener listener, Rotate3DAnimation rotation) {
		this.view = view;
		this.listener = listener;
		this.rotation = rotation;
	}

	/**
	 * Не используется.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Не используется.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Меняет стороны карты во время переворота или вызывает слушателя.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// While flipping is true, this end swaps the faces and starts a further animation.
		// Otherwise the outer listener receives the flip's rotation, not the animation that just
		// ended.
		if ((this.view.flipping)) {
			// Очищаем ожидающее состояние
			this.view.clearPending();

			// Определяем скрываемую и показываемую стороны
			CardContainerView hiddenFace = (this.view.showingFront ? this.view.front : this.view.back);
			// Both faces are chosen from showingFront before it is toggled below; toggling first
			// would swap their roles.
			CardContainerView shownFace = (this.view.showingFront ? this.view.back : this.view.front);			

			// Меняем видимость сторон
			hiddenFace.setVisibility(View.GONE);
			shownFace.setVisibility(View.VISIBLE);
			shownFace.requestFocus();
			// After the toggle, showingFront names the face now visible, and animateTo below
			// targets that face.
			this.view.showingFront = !this.view.showingFront;

			// Сообщаем сторонам о скрытии и показе
			hiddenFace.getCard().onExit();
			// The hidden face is notified before the shown one.
			shownFace.getCard().onEnter();		

			this.view.animateTo((this.view.showingFront ? this.view.front : this.view.back), this.listener);
		} else if (this.listener != null) {
			// Переворот не идет: передаем конец анимации слушателю
			this.listener.onAnimationEnd(this.rotation);
		}
	}

}
