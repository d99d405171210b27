/*
 * Holds one check item: its parameter name, measured value, allowed minimum and maximum, and an
 * integer status. All are exposed through plain getters and setters.
 */
package com.example.mideaoem.model;

import com.example.mideaoem.bean.BaseMessage;

public class AcCheckItemDetails extends BaseMessage{
	private String parameterName;
	private int realValue;
	private int minValue;
	/**
	 * The class never compares realValue with minValue and maxValue, and status is stored exactly
	 * as set.
	 */
	private int status;
	private int maxValue;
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
	@Override
	public String toString() {
		// Fields print in their declaration order, which helps when reading log output.
		return "AcCheckItemDetails [parameterName=" + parameterName
				+ ", realValue=" + realValue + ", minValue=" + minValue
				+ ", status=" + status + ", maxValue=" + maxValue + "]";
	}
	
	

}
