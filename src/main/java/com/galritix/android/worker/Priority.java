/*
 * Task priorities; PriorityComparator takes higher ordinals, so HIGH, first.
 */
package com.galritix.android.worker;

public enum Priority {
	LOW, NORMAL, HIGH
}
