/*
 * One energy reading: an integer date key with a double value; QueryElecResponse numbers date keys
 * from 1 upward.
 */
package com.branoro.api.model;

import com.branoro.bean.BaseMessage;

public class QueryElecCell extends BaseMessage {
	private int dateKey;
	private double elecValue;

	public int getDateKey() {
		return dateKey;
	}

	public double getElecValue() {
		return elecValue;
	}

	public void setDateKey(int dateKey) {
		this.dateKey = dateKey;
	}

	public void setElecValue(double elecValue) {
		this.elecValue = elecValue;
	}

	/**
	 * Has no class-name prefix, so inside Elec's list output each cell prints as a bare pair.
	 */
	@Override
	public String toString() {
		return "dateKey=" + dateKey + ", elecValue=" + elecValue;
	}
}
