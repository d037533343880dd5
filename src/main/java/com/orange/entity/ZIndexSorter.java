/*
 * Sorts entities by ascending z-index through the insertion sort it extends, supplying one shared
 * comparator to every overload. A single lazily created instance serves all callers. Each overload
 * covers arrays, java.util lists or IList, whole or over a start-end range, and only forwards to
 * the inherited comparator-taking sort.
 */
package com.orange.entity;

import com.orange.util.adt.list.IList;
import com.orange.util.algorithm.sort.InsertionSorter;

import java.util.Comparator;
import java.util.List;

public class ZIndexSorter extends InsertionSorter<IEntity> {
	// ===========================================================
	// Fields
	// ===========================================================

	private final Comparator<IEntity> mZIndexComparator = new Comparator<IEntity>() {
	            @Override
	            public int compare(IEntity pEntityA, IEntity pEntityB) {
	                    // Subtraction puts the lower z-index first. For example, z-indexes 2 and 5
	                    // give -3, so the entity with 2 comes before the one with 5.
	                    return pEntityA.getZIndex() - pEntityB.getZIndex();
	            }
    };

	private static ZIndexSorter INSTANCE;

	// ===========================================================
	// Constructors
	// ===========================================================

	private ZIndexSorter() {

	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public static ZIndexSorter getInstance() {
		// The first call creates the instance and every later call returns that same object.
		if (INSTANCE == null) {
			INSTANCE = new ZIndexSorter();
		}
		return INSTANCE;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public void sort(final IEntity[] pEntities) {
		this.sort(pEntities, this.mZIndexComparator);
	}

    /**
     * pStart and pEnd are passed unchanged to the inherited range sort, which decides how the
     * bounds are treated.
     */
    public void sort(final IEntity[] pEntities, final int pStart, final int pEnd) {
        this.sort(pEntities, pStart, pEnd, this.mZIndexComparator);
    }

	public void sort(final List<IEntity> pEntities) {
		this.sort(pEntities, this.mZIndexComparator);
	}

    public void sort(final List<IEntity> pEntities, final int pStart, final int pEnd) {
        this.sort(pEntities, pStart, pEnd, this.mZIndexComparator);
    }

	public void sort(final IList<IEntity> pEntities ) {
		this.sort( pEntities, this.mZIndexComparator );
	}

    public void sort(final IList<IEntity> pEntities, final int pStart, final int pEnd) {
        this.sort(pEntities, pStart, pEnd, this.mZIndexComparator);
    }

}
