/*
 * Base type for a user activity record: it holds the id, verb, ISO date string and last-update
 * stamp that every activity kind shares. It leaves the image, description, subject ids and numeric
 * type to ActivityConnect, ActivityEmail and ActivityShare. The date is stored and exposed as the
 * raw string under the property name date, and getDate parses it only when asked. save hands the
 * whole object to the ActivityCache singleton, so all three kinds are stored through one path.
 */
package com.galritix.android.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galritix.a.mapping.Property;
import com.galritix.a.mapping.TypeHint;
import com.galritix.android.cache.ActivityCache;
import com.galritix.android.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * User activities base class.
 */
@TypeHint(subclasses = {
        ActivityConnect.class,
        ActivityEmail.class,
        ActivityShare.class
})
public abstract class Activity implements Storable {

    // Subclasses are listed in the TypeHint subclasses above; a new activity type must be added
    // there as well.
    private String id;
    private String verb;
    private Date date = null;

    private Long lastUpdate;

    private String dateString;

    public Activity() {
    }

    @Override
    @Property
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Property
    public String getVerb() {
        return verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    @Property(name = "date")
    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    // Parses dateString once and caches the Date. If parsing throws, the trace is printed and null
    // is returned; because the field stays null, the parse is tried again on the next call.
    public Date getDate() {
        if (date == null) {
            try {
                date = DateUtils.parseIsoDate(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public final void save(SQLiteDatabase database) {
        // Declared final so that no subclass can store itself through a different path than the
        // ActivityCache singleton.
        ActivityCache.getInstance().save(this, database);
    }

    @Property
    @Override
    public Long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public abstract CharSequence getDescription(Context context);

    // Hidden property identifying the concrete activity type
    @Property(name = "_type")
    public abstract int getActivityType();

    public abstract MultiResolutionImage getImage();

    public abstract String getSubjectCardId();

    public abstract String getSubjectUserId();

}
