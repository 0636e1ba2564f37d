package com.galritix.android.model.access;

import com.galritix.android.model.Activity;
import com.galritix.android.model.ActivityConnect;
import com.galritix.android.model.ActivityEmail;
import com.galritix.android.model.ActivityShare;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.impl.FullObjectMapper;
import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.a.model.ArrayValue;
import com.galritix.a.model.ObjectValue;
import com.galritix.a.model.StringValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the activity stream by hand and picks each item's concrete Activity class.
 */
@TypeHint
public final class Activities$ActivityWrapper
    implements ObjectReader
{

    private List<Activity> activities;

    @Property(name = "activity_stream")
    public final List<Activity> getActivities()
    {
        return activities;
    }

    @Override
    public final void readInto(ObjectMapper objectmapper, Map<String, Node> map)
        throws MappingException
    {
        // A fresh list on every read, so anything read earlier is dropped.
        activities = new ArrayList<>();
        // "activity_stream" must be an array, and each item an object with a string "verb".
        // Otherwise a cast or a null dereference fails the whole read.
        for(Node node : ((ArrayValue)map.get("activity_stream")).getItems())
        {
            // The concrete activity type follows from its verb; unknown verbs are skipped
            String s = ((StringValue)((ObjectValue)node).getEntries().get("verb")).getText();
            Class class1;
            if("connect".equals(s))
                class1 = ActivityConnect.class;
            else
            if("email".equals(s))
                class1 = ActivityEmail.class;
            else
            if("share".equals(s))
                class1 = ActivityShare.class;
            else
                class1 = null;
            if(class1 != null)
                activities.add((Activity)objectmapper.readAs(class1, node));
        }
    }

    public final void setActivities(List<Activity> list)
    {
        activities = list;
    }
}
