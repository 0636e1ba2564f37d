package com.galritix.android.model.access;

import com.galritix.android.model.User;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;

@TypeHint
public final class Users$UserWrapper
{

    private User user;

    /**
     * No property name is given. Both accessors synchronize on the wrapper.
     */
    @Property
    public final synchronized User getUser()
    {
        return user;
    }

    public final synchronized void setUser(User user1)
    {
        user = user1;
    }
}
