/*
 * Holds one power-consumption entry of an air conditioner as an integer date key and a double
 * reading.
 */
package com.example.mideaoem.model;

import com.branoro.bean.BaseMessage;

/**
 * 空调查询耗电量
 */
public class QueryElecCell extends BaseMessage {
	/**
	 * 日期辅助字段
	 */
	private int dateKey;
	/**
	 * 耗电量
	 */
	private double elecValue;

	public int getDateKey() {
		return dateKey;
	}

	/**
	 * The reading is returned as text via String.valueOf, so 2 becomes 2.0 and an unset value 0.0.
	 */
	public String getElecValue() {
		return String.valueOf(elecValue);
	}

	public void setDateKey(int dateKey) {
		this.dateKey = dateKey;
	}

	public void setElecValue(double elecValue) {
		this.elecValue = elecValue;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("dateKey=");
		builder.append(dateKey);
		builder.append(", ");
		builder.append("elecValue=");
		builder.append(elecValue);

		return builder.toString();
	}
}
