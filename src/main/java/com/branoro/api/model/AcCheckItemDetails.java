/*
 * Holds one checked parameter as a message: its name, a measured integer, integer lower and upper
 * bounds and an integer status, each stored as given with no range check between them.
 */
package com.branoro.api.model;

import com.branoro.bean.BaseMessage;

public class AcCheckItemDetails extends BaseMessage {
	private int maxValue;
	private int minValue;
	private String parameterName;
	private int realValue;
	private int status;

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public String getParameterName() {
		return parameterName;
	}

	public int getRealValue() {
		return realValue;
	}

	public int getStatus() {
		return status;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public void setRealValue(int realValue) {
		this.realValue = realValue;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Prints the fields in a different order from their declarations, with status between minValue
	 * and maxValue, and prints nothing held by BaseMessage.
	 */
	@Override
	public String toString() {
		return "AcCheckItemDetails [parameterName=" + parameterName
				+ ", realValue=" + realValue + ", minValue=" + minValue
				+ ", status=" + status + ", maxValue=" + maxValue + "]";
	}
}
