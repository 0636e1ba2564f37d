package com.galritix.android.view;

/**
 * Пустой маркерный интерфейс.
 * 
 */
public interface CardActionSource {

}
