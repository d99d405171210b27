/*
 * Orders energy cells by value, largest first.
 */
package com.branoro.api.model;

import java.util.Comparator;

public class SortElecCell implements Comparator<QueryElecCell> {

	/**
	 * Returns -1 when l is larger, 1 when smaller and 0 otherwise, so NaN compares equal to
	 * everything.
	 */
	@Override
	public int compare(QueryElecCell l, QueryElecCell r) {
		return (l.getElecValue() - r.getElecValue() > 0) ? -1
				: ((l.getElecValue() - r.getElecValue() < 0) ? 1 : 0);
	}
}
