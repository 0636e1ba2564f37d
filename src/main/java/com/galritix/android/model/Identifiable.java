/*
 * Contract for models that expose a string identifier through getId().
 */
package com.galritix.android.model;

public interface Identifiable {

	public String getId();
	
}
