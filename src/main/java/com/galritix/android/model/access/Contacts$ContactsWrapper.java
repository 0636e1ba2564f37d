package com.galritix.android.model.access;

import com.galritix.android.model.Contact;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

import java.util.List;

/**
 * Maps the top-level "contacts" array of the contacts response.
 */
@TypeHint
public final class Contacts$ContactsWrapper
{

    private List<Contact> contacts;

    @Property(name = "contacts")
    public final List<Contact> getContacts()
    {
        return contacts;
    }

    public final void setContacts(List<Contact> list)
    {
        contacts = list;
    }
}
