package com.branoro.api.model;

import java.io.Serializable;

/**
 * One sleep curve: its status (2 = running), type (1 young, 2 older, 3 children, 4 user-made),
 * the air-conditioner mode it applies to, and the target temperature at each of its ten points.
 */
public class CurveSleep implements Serializable {

	private int curveStatus;
	private int curveType;
	private int curveMode;
	private int value0;
	private int value1;
	private int value2;
	private int value3;
	private int value4;
	private int value5;
	private int value6;
	private int value7;
	private int value8;
	private int value9;

	public int getCurveStatus() {
		return curveStatus;
	}

	public void setCurveStatus(int curveStatus) {
		this.curveStatus = curveStatus;
	}

	/** The status as the server sends it, a decimal string. */
	public void setCurveStatus(String curveStatus) {
		this.curveStatus = Integer.parseInt(curveStatus.trim());
	}

	public int getCurveType() {
		return curveType;
	}

	/** The type as the server sends it, a decimal string. */
	public void setCurveType(String curveType) {
		this.curveType = Integer.parseInt(curveType.trim());
	}

	public int getCurveMode() {
		return curveMode;
	}

	public void setCurveMode(int curveMode) {
		this.curveMode = curveMode;
	}

	/** Sets the points from value0 on, rounded to whole degrees; missing points stay as they are. */
	public void setValues(float[] values) {
		int[] v = {value0, value1, value2, value3, value4, value5, value6, value7, value8, value9};
		for (int i = 0; i < values.length && i < v.length; i++) {
			v[i] = Math.round(values[i]);
		}
		value0 = v[0];
		value1 = v[1];
		value2 = v[2];
		value3 = v[3];
		value4 = v[4];
		value5 = v[5];
		value6 = v[6];
		value7 = v[7];
		value8 = v[8];
		value9 = v[9];
	}

	public int getValue0() {
		return value0;
	}

	public void setValue0(int value0) {
		this.value0 = value0;
	}

	public int getValue1() {
		return value1;
	}

	public void setValue1(int value1) {
		this.value1 = value1;
	}

	public int getValue2() {
		return value2;
	}

	public void setValue2(int value2) {
		this.value2 = value2;
	}

	public int getValue3() {
		return value3;
	}

	public void setValue3(int value3) {
		this.value3 = value3;
	}

	public int getValue4() {
		return value4;
	}

	public void setValue4(int value4) {
		this.value4 = value4;
	}

	public int getValue5() {
		return value5;
	}

	public void setValue5(int value5) {
		this.value5 = value5;
	}

	public int getValue6() {
		return value6;
	}

	public void setValue6(int value6) {
		this.value6 = value6;
	}

	public int getValue7() {
		return value7;
	}

	public void setValue7(int value7) {
		this.value7 = value7;
	}

	public int getValue8() {
		return value8;
	}

	public void setValue8(int value8) {
		this.value8 = value8;
	}

	public int getValue9() {
		return value9;
	}

	public void setValue9(int value9) {
		this.value9 = value9;
	}

	@Override
	public String toString() {
		return "CurveSleep [status=" + curveStatus + ", type=" + curveType + ", mode=" + curveMode
				+ ", values=" + value0 + "," + value1 + "," + value2 + "," + value3 + "," + value4
				+ "," + value5 + "," + value6 + "," + value7 + "," + value8 + "," + value9 + "]";
	}
}
