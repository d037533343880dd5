package com.orange.util.algorithm.sort;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stable insertion sort, in place; fast on the nearly sorted lists of entities it is meant for.
 * A range runs from pStart up to, not including, pEnd.
 */
public class InsertionSorter<T> {

	public void sort(final T[] pArray, final Comparator<T> pComparator) {
		this.sort(pArray, 0, pArray.length, pComparator);
	}

	public void sort(final T[] pArray, final int pStart, final int pEnd, final Comparator<T> pComparator) {
		this.sort(Arrays.asList(pArray), pStart, pEnd, pComparator);
	}

	public void sort(final List<T> pList, final Comparator<T> pComparator) {
		this.sort(pList, 0, pList.size(), pComparator);
	}

	public void sort(final List<T> pList, final int pStart, final int pEnd, final Comparator<T> pComparator) {
		for (int i = pStart + 1; i < pEnd; i++) {
			final T current = pList.get(i);
			int j = i - 1;
			for (; j >= pStart && pComparator.compare(pList.get(j), current) > 0; j--) {
				pList.set(j + 1, pList.get(j));
			}
			pList.set(j + 1, current);
		}
	}
}
