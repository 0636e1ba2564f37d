package com.galritix.android.model.access;

import com.galritix.android.model.ServiceDescription;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

import java.util.List;

/**
 * Maps the top-level "services" array of the services response.
 */
@TypeHint
public final class ServiceDescriptions$ServiceDescriptionsWrapper
{

    private List<ServiceDescription> descriptions;

    @Property(name = "services")
    public final List<ServiceDescription> getServiceDescriptions()
    {
        return descriptions;
    }

    public final void setServiceDescriptions(List<ServiceDescription> list)
    {
        descriptions = list;
    }
}
