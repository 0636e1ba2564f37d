/*
 * Base class for read-through caching of Storable records over a ModelCache that subclasses
 * supply. Freshness compares a millisecond timestamp with the current clock, against a lifetime of
 * 15 minutes unless overridden. loadIfStale refreshes a whole store through fetchRemote, and
 * loadItem or loadItemWithin loads a single record through fetchItem. Each returns -1 after
 * answering synchronously from the cache, and otherwise returns whatever the fetch method returns.
 * invalidate zeroes a record's timestamp so that the next item load goes to the network.
 */
package com.galritix.android.model.access;

import com.galritix.android.cache.ModelCache;
import com.galritix.android.model.Storable;
import com.galritix.android.worker.ResultCallback;
import com.galritix.android.worker.TaskScheduler;

public abstract class CachedModelAccess<T extends Storable> {

    /**
     * Returns the lifetime of the cache (in milliseconds). By default, 15 minutes.
     */
    protected long getCacheLifetime() {
        return 15 * 60 * 1000;
    }

    /**
     * Checks if the response is fresh, i.e., if we should do a local return.
     */
    public final boolean isFresh(Long lastUpdate) {
        return isWithinAge(lastUpdate, getCacheLifetime());
    }

    private static boolean isWithinAge(Long lastUpdate, long maxAge) {
        // A null timestamp never counts as fresh. With the default lifetime of 900000 ms, a record
        // updated 10 minutes ago (600000 ms) is within age and one updated 20 minutes ago is not.
        // A maxAge of zero or less is never met for past timestamps.
        return (lastUpdate != null) && ((System.currentTimeMillis() - lastUpdate) < maxAge);
    }

    public abstract ModelCache<T> getStore();

    public final int loadIfStale(TaskScheduler scheduler, boolean forceRefresh, ResultCallback<Void> callback) {

        boolean fresh = false;
        boolean noDataVersion = false;

        if (!forceRefresh) {
            // The data version is compared with the clock, so it acts as the store's last-update
            // time in milliseconds.
            long version = getStore().getDataVersion();
            fresh = isFresh(version);
            // A version of zero or less is remembered so it can force the refresh below.
            noDataVersion = (version <= 0);
        }

        int taskId;
        // A fresh store answers at once on the caller's thread with a null result, and no task is
        // scheduled.
        if (fresh) {
            callback.onResult(null);
            taskId = -1;
        } else {
            // A store with no positive data version is fetched as a forced refresh even when the
            // caller did not ask for one.
            forceRefresh = forceRefresh || noDataVersion;
            // EmptyResultCallback turns both success and failure into a null result, so the caller
            // only learns that loading finished.
            taskId = fetchRemote(scheduler, forceRefresh, new EmptyResultCallback(this, callback));
        }

        return taskId;
    }

    protected int fetchRemote(TaskScheduler scheduler, boolean forceRefresh, ResultCallback<Void> callback) {
        // This default throws, so any subclass whose loadIfStale can reach a fetch must override
        // it.
        throw new UnsupportedOperationException();
    }

    public final void invalidate(String id) {
        // An id with no record is ignored. A timestamp of 0 is older than the default lifetime, so
        // the next loadItem fetches the record.
        T existingRecord = getStore().findById(id);
        if (existingRecord != null) {
            existingRecord.setLastUpdate(0L);
            existingRecord.save(null);
        }
    }

    public final int loadItem(TaskScheduler scheduler, String id, boolean forceRefresh, ResultCallback<T> callback) {
        // Forcing a refresh becomes a maxAge of 0, which skips the local lookup entirely.
        long maxAge = forceRefresh ? 0 : getCacheLifetime();
        return loadItemWithin(scheduler, id, maxAge, callback);
    }

    /**
     * Returns the local record if its age is less than maxAge, otherwise fetches it. A maxAge of zero or less
     * always hits the network.
     */
    public final int loadItemWithin(TaskScheduler scheduler, String id, long maxAge, ResultCallback<T> callback) {

        T model = null;
        // The store is queried only for a positive maxAge; otherwise model stays null and the item
        // is fetched.
        if (maxAge > 0) {
			/* try local */
            model = getStore().findById(id);
        }
        int taskId;
        if (model == null) {
            // With no usable local copy, the item is fetched with retry set and failures go
            // straight to the caller.
            taskId = fetchItem(scheduler, id, true, callback);
        } else {
            if (isWithinAge(model.getLastUpdate(), maxAge)) {
                callback.onResult(model);
                taskId = -1;
            } else {
                // A stale local copy exists, so the item is fetched without retry. On failure,
                // CachedFallbackCallback delivers the stale copy instead of the error.
                taskId = fetchItem(scheduler, id, false, new CachedFallbackCallback(this, callback, model));
            }
        }
        return taskId;
    }

    public final boolean isUpToDate(T model) {
        return getStore().isUpToDate(model);
    }

    protected int fetchItem(TaskScheduler scheduler, String id, boolean retry, ResultCallback<T> callback) {
        // This default throws; subclasses that load single items must override it.
        throw new UnsupportedOperationException();
    }

}
