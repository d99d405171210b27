/*
 * Groups energy readings as a list of QueryElecCell entries plus two double totals, one for hours
 * and one for value.
 */
package com.branoro.api.model;

import com.branoro.bean.BaseMessage;

import java.util.ArrayList;
import java.util.List;

public class Elec extends BaseMessage {
	List<QueryElecCell> cells;
	private double totalHour;
	private double totalValue;
	
	/**
	 * Creates and stores an empty list when none is set, so callers can add to the result
	 * directly; after setCells(null) the next call makes a fresh list.
	 */
	public List<QueryElecCell> getCells() {
		if(cells == null) {
			cells =new ArrayList<QueryElecCell>();
		}
		return cells;
	}

	public double getTotalHour() {
		return totalHour;
	}

	public double getTotalValue() {
		return totalValue;
	}

	public void setCells(List<QueryElecCell> cells) {
		this.cells = cells;
	}

	public void setTotalHour(double totalHour) {
		this.totalHour = totalHour;
	}

	public void setTotalValue(double totalValue) {
		this.totalValue = totalValue;
	}

	@Override
	public String toString() {
		return "Elec [totalValue=" + totalValue + ", totalHour=" + totalHour
				+ ", cells=" + cells + "]";
	}
}
