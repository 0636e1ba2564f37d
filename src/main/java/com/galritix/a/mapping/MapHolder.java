package com.galritix.a.mapping;

import com.galritix.mapper.Node;

import java.util.Map;

/**
 * A MapHolder supplies all of its properties as a Map<String,Node> when it is serialised
 */
public interface MapHolder {

    /**
     * Used instead of annotated getters when BeanAdapter encodes the object.
     */
    Map<String, Node> getMap();
}
