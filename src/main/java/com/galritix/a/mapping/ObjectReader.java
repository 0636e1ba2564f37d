package com.galritix.a.mapping;

import com.galritix.mapper.MappingException;
import com.galritix.mapper.Node;
import com.galritix.mapper.ObjectMapper;

import java.util.Map;

/**
 * Initialises a newly created object with the mapped data instead of its annotated setters
 */
public interface ObjectReader {

    /**
     * When implemented, this replaces setter population entirely and no defaults are applied.
     */
    void readInto(ObjectMapper mapper, Map<String, Node> data) throws MappingException;
}
