package com.galritix.android.model.access;

import com.galritix.android.model.Country;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.TypeHint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@TypeHint
public final class Countries$CountriesWrapper
    implements ObjectReader
{

    private List<Country> countries;

    public final List<Country> getCountries()
    {
        return countries;
    }

    // Each key of the object is a country id, its value the country itself
    @Override
    public final void readInto(ObjectMapper objectmapper, Map<String, Node> map)
        throws MappingException
    {
        // Order follows the map's key order. Each key sets the id and overrides any id read from
        // the value. Example: key "fr" gives a Country with id "fr".
        countries = new ArrayList<>();
        Iterator<String> iterator = map.keySet().iterator();
        while(iterator.hasNext())
        {
            String s = iterator.next();
            Country country = objectmapper.readAs(Country.class, map.get(s));
            country.setId(s);
            countries.add(country);
        }

    }
}
