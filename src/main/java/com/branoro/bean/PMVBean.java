/*
 * Converts one status byte to and from a PMV reading and a temperature. getBean turns field A into
 * a pmv value through map, and turns field B into temp. toByte reverses this, picking falseMap or
 * trueMap by the pmv flag of the linked SleepTimeBean. That bean must be assigned before toByte is
 * called.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

import java.util.HashMap;
import java.util.Map;

public class PMVBean extends BaseBean {

	/**
	 * Index 0 gives 100, the same as pmv's default. Indices 1 to 7 step down from 3 to 0, and 8 to
	 * 13 step back up from 0.5 to 3, so most values appear under two indices.
	 */
	private static final Map<Integer, Float> map = new HashMap<Integer, Float>();
	/**
	 * Inverts indices 0 to 7 of map, for use when sleepTimeBean.pmv is false.
	 */
	private static final Map<Float, Integer> falseMap = new HashMap<Float, Integer>();
	/**
	 * Inverts indices 8 to 13 of map, for use when sleepTimeBean.pmv is true. It has no entry for
	 * 0 or 100.
	 */
	private static final Map<Float, Integer> trueMap = new HashMap<Float, Integer>();

	static {
		map.put(0, 100f);
		map.put(1, 3f);
		map.put(2, 2.5f);
		map.put(3, 2f);
		map.put(4, 1.5f);
		map.put(5, 1f);
		map.put(6, 0.5f);
		map.put(7, 0f);

		map.put(8, 0.5f);
		map.put(9, 1f);
		map.put(10, 1.5f);
		map.put(11, 2f);
		map.put(12, 2.5f);
		map.put(13, 3f);

		falseMap.put(100f, 0);
		falseMap.put(3f, 1);
		falseMap.put(2.5f, 2);
		falseMap.put(2f, 3);
		falseMap.put(1.5f, 4);
		falseMap.put(1f, 5);
		falseMap.put(0.5f, 6);
		falseMap.put(0f, 7);

		trueMap.put(0.5f, 8);
		trueMap.put(1f, 9);
		trueMap.put(1.5f, 10);
		trueMap.put(2f, 11);
		trueMap.put(2.5f, 12);
		trueMap.put(3f, 13);
	}

	public SleepTimeBean sleepTimeBean;
	public float pmv = 100;
	public int temp;

	@Override
	public PMVBean getBean(byte spec) {
		int[] correctInt = ByteUtils.decode("AAABBBBB", spec);
		// A zero field leaves temp as it was; any other value is offset by 12, so 14 becomes 26.
		if (correctInt[1] != 0) {
			temp = correctInt[1] + 12;
		}

		// An index outside 0 to 13 makes get return null, and unboxing that into the float throws
		// a NullPointerException.
		pmv = map.get(correctInt[0]);
		return this;
	}

	@Override
	public byte toByte() {
		int correct;
		// pmv must be a key of the chosen map, or unboxing the null result throws. For example,
		// 100 is found only in falseMap.
		if (sleepTimeBean.pmv) {
			correct = trueMap.get(pmv);
		} else {
			correct = falseMap.get(pmv);
		}

		int encodedTemp = temp;
		// Zero stays zero, which undoes getBean's rule; 26 encodes back to 14.
		if (encodedTemp != 0) {
			encodedTemp = encodedTemp - 12;
		}

		return ByteUtils.encode("AAABBBBB", correct, encodedTemp, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "PMVBean [sleepTimeBean=" + sleepTimeBean + ", pmv=" + pmv + ", temp=" + temp + "]";
	}

}
