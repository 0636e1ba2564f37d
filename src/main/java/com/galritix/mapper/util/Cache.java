/*
 * Every get and put locks the cache instance, so threads see each other's writes; putting to an
 * existing key replaces its value, and nothing is ever removed.
 */
package com.galritix.mapper.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map shared across threads; get returns null on a miss. Null keys are allowed.
 */
public final class Cache<K, V> {

    private final Map<K, V> map = new HashMap<K, V>();

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }
}
