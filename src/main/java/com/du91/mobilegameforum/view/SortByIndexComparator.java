/*
 * Raw comparator that orders PagerItemInfo objects by ascending position; for positions 2 and 5 it
 * returns -3, so 2 sorts first.
 */
package com.du91.mobilegameforum.view;

import java.util.Comparator;

final class SortByIndexComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		PagerItemInfo lhsInfo = (PagerItemInfo) lhs;
		PagerItemInfo rhsInfo = (PagerItemInfo) rhs;
		return lhsInfo.position - rhsInfo.position;
	}

}
