/*
 * Abstract base for message bodies. Each subclass turns itself into bytes with toBytes and fills
 * itself from bytes with toObject. Parsers typically return the body they filled, so a call can be
 * chained.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 数据抽象类：报文体对象<br>
 */
public abstract class DataBodyAppliances extends Data {
	/**
	 * 报文体信息描述
	 */
	public final static String NAME = "DataBodyAppliances";

	/**
	 * 将实体类序列化为字节流
	 * @return bytes
	 */
	public abstract byte[] toBytes();

	/**
	 * 将byte[]反序列化成对象
	 * @param bytes
	 * @return
	 */
	public abstract DataBodyAppliances toObject(byte[] bytes);

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyAppliances<");
		// Nests the parent type's text inside this one's angle brackets.
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}
}
