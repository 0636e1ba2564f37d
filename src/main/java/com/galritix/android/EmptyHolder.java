/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.galritix.android;

public final class EmptyHolder {
}
