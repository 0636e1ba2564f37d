/*
 * Marker type for every value in the tree; it declares no methods.
 */
package com.galritix.mapper;

public interface Node {
}
