/*
 * Orders queued requests by priority, highest first: for HIGH against LOW it returns 0 - 2 = -2,
 * so HIGH is taken first.
 */
package com.galritix.android.worker;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		TaskRequest ltr = (TaskRequest) lhs;
		TaskRequest rtr = (TaskRequest) rhs;

		return rtr.task.priority().ordinal() - ltr.task.priority().ordinal();
	}
}
