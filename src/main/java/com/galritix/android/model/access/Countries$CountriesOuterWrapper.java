package com.galritix.android.model.access;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

/**
 * The response nests the id-keyed country object under "countries".
 */
@TypeHint
public final class Countries$CountriesOuterWrapper
{

    private Countries$CountriesWrapper wrapper;

    @Property(name = "countries")
    public final Countries$CountriesWrapper getWrapper()
    {
        return wrapper;
    }

    public final void setWrapper(Countries$CountriesWrapper countries$countriesWrapper)
    {
        wrapper = countries$countriesWrapper;
    }
}
