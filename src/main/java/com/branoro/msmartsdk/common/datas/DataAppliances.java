/*
 * Holds one appliance's identity as four public fields: type, ID string, control protocol and
 * subtype. Callers read and write the fields directly. Each constructor sets a different subset of
 * the fields, and Java's defaults (0 or null) fill the rest.
 */
package com.branoro.msmartsdk.common.datas;

import java.io.Serializable;

/**
 * 数据实体对象：设备信息<br>
 */
public class DataAppliances implements Serializable {

	/**
	 * 该类的描述
	 */
	public final static String NAME = "DataAppliances";

	/**
	 * 设备类型
	 */
	public byte mDeviceType;

	/**
	 * 设备编号
	 */
	public String mDeviceID;

	/**
	 * 控制协议
	 */
	public byte mDeviceProtocol;

	/**
	 * 设备子类型
	 */
	public short mDeviceSubType;

	public DataAppliances() {

	}

	/**
	 * Protocol and subtype stay 0 here.
	 */
	public DataAppliances(final byte deviceTyp, final String deviceID) {
		mDeviceType = deviceTyp;
		mDeviceID = deviceID;
	}

	public DataAppliances(final byte deviceTyp, final String deviceID, final byte protocol) {
		mDeviceType = deviceTyp;
		mDeviceID = deviceID;
		mDeviceProtocol = protocol;
	}

	/**
	 * Its argument order (type, ID, protocol, subtype) differs from the constructor at 231. Both
	 * fill the same fields, so check which overload a call binds to.
	 */
	public DataAppliances(final byte deviceTyp, final String deviceID, final byte protocol, final short deviceSubType) {
		mDeviceType = deviceTyp;
		mDeviceID = deviceID;
		mDeviceProtocol = protocol;
		mDeviceSubType = deviceSubType;
	}

	public DataAppliances(final byte deviceTyp, final String deviceID, final short deviceSubType) {
		mDeviceType = deviceTyp;
		mDeviceID = deviceID;
		mDeviceSubType = deviceSubType;
	}

	/**
	 * Copies all four fields through the four-argument constructor. A null argument throws
	 * NullPointerException.
	 */
	public DataAppliances(final DataAppliances dataAppliances) {
		this(dataAppliances.mDeviceType, dataAppliances.mDeviceID, dataAppliances.mDeviceProtocol,
				dataAppliances.mDeviceSubType);
	}

	/**
	 * Only the ID is set; type, protocol and subtype remain 0.
	 */
	public DataAppliances(final String deviceID) {
		mDeviceID = deviceID;
	}

	public DataAppliances(final String deviceID, final byte deviceType, final short deviceSubType,
			final byte deviceProtocol) {
		mDeviceType = deviceType;
		mDeviceID = deviceID;
		mDeviceProtocol = deviceProtocol;
		mDeviceSubType = deviceSubType;
	}

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataAppliances<");
		localStringBuffer.append("mDeviceType:");
		localStringBuffer.append(this.mDeviceType);
		localStringBuffer.append(",");
		localStringBuffer.append("mDeviceID:");
		localStringBuffer.append(this.mDeviceID);
		localStringBuffer.append(",");
		localStringBuffer.append("mDeviceProtocol:");
		localStringBuffer.append(this.mDeviceProtocol);
		localStringBuffer.append(",");
		localStringBuffer.append("mDeviceSubType:");
		localStringBuffer.append(this.mDeviceSubType);
		// super is Object here, so this appends the class name and hash code straight after the
		// subtype value, with no separator.
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}
}
