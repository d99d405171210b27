/*
 * Holds a frame sequence number; toByte advances it before each encode, and getBean overwrites it
 * from a received byte.
 */
package com.branoro.bean;

import com.branoro.bean.base.BaseBean;
import com.branoro.util.ByteUtils;

public class FrameBean extends BaseBean {

	public int frameNum = 0;
	
	public FrameBean() {
		super();
	}

	@Override
	public FrameBean getBean(byte data) {
		frameNum = ByteUtils.decode("AAAAAAAA", data)[0];
		return this;
	}

	@Override
	public byte toByte() {
		// Increment, then wrap, so the number stays in 1 to 254: 254 becomes 255, 255 % 255 is 0,
		// and 0 is bumped to 1. Every toByte call advances the number.
		frameNum++;
		frameNum = frameNum % 255;
		if(frameNum == 0){
			frameNum+=1;
		}
		int data = ByteUtils.encode("AAAAAAAA", frameNum, 0, 0, 0, 0, 0, 0, 0);
		return (byte) data;
	}

	@Override
	public String toString() {
		return "FrameBean [frameNum=" + frameNum + "]";
	}
	
	
}
