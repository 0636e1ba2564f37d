/*
 * Declares an empty final class with no members of its own.
 */
package com.galritix.android.view.autoList.item;

public final class ItemTag {
}
