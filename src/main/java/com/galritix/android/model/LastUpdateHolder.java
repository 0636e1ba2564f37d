/*
 * Contract for models that carry a nullable last-update timestamp as a boxed Long.
 */
package com.galritix.android.model;

public interface LastUpdateHolder
{

    public abstract Long getLastUpdate();

    public abstract void setLastUpdate(Long lastUpdate);
}
