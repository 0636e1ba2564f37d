package com.galritix.android.view;

import android.view.animation.Animation;

/**
 * По окончании анимации показывает заданную сторону карты, привязывает к ней данные
 * и вызывает flipToBack(null).
 * 
 */
final class FlipStartListener implements Animation.AnimationListener {
	
	/**
	 * Переворачиваемая карта.
	 */
	private FlippableCardView view;
	
	/**
	 * Показываемая сторона карты.
	 */
	private CardContainerView faceView;

	/**
	 * Создает новый слушатель для карты и ее стороны.
	 * 
	 * @param cardView переворачиваемая карта
	 * @param faceView показываемая сторона карты
	 */
	FlipStartListener(FlippableCardView cardView, CardContainerView faceView) {
		this.view = cardView;
		this.faceView = faceView;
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
	 * Показывает сторону карты и привязывает к ней данные пользователя и карты.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// Задняя сторона становится ожидающей, затем показываем заданную сторону
		this.view.pendingFace = this.view.back;
		this.view.setBackView(this.faceView);

		// Привязываем данные к показанной стороне
		this.faceView.getCard().bind(this.view.userInfo, this.view.card);
		// This runs after the face is shown and bound, so the flip to the back starts from a face
		// that already holds the current user and card data.
		this.view.flipToBack(null);
	}

}
