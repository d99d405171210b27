/*
 * Device-side body, tagged with a command type byte. Its static table maps integer command codes
 * to fully qualified class names. getBody looks up a code and instantiates the registered class
 * through HelperReflect, so a device reply can be parsed by a body chosen from its code. The
 * static block registers the built-in codes when the class loads, and putBody can add or replace
 * entries later. The table is static and shared by the whole process.
 */
package com.branoro.msmartsdk.common.datas;

import android.util.SparseArray;

import com.branoro.msmartsdk.common.utils.HelperReflect;

/**
 * 数据实例对象：报文体对象UDP交互<br>
 */
public class DataBodyDevAppliances extends DataBodyAppliances implements IDataBodyDevAppliances {
	public final static String NAME = DataBodyDevAppliances.class.getSimpleName();

	/**
	 * 命令标识
	 */
	public final static String COMMAND_TYPE = NAME + "_CommandType";

	/**
	 * 命令类型
	 */
	public byte mCommandType;

	/**
	 * 保存所有子类所对应的命令类型及实体字符串名称
	 */
	private static SparseArray<String> sDevBodyNames = new SparseArray<String>();

	public DataBodyDevAppliances() {
	}

	public DataBodyDevAppliances(final byte commandType) {
		this.mCommandType = commandType;
	}

	static {
		putBody(7, "com.branoro.msmartsdk.common.datas.DataBodyDevGetDevSNResponse");
		// Keys are ints. A caller holding a signed byte command type must widen it to int the same
		// way, so that a negative byte matches a negative key.
		putBody(-96, "com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse");
	}
	
	
	@Override
	public byte[] toBytes() {

		// Placeholder encoding of a single zero byte. Subclasses override it.
		return new byte[] { 0 };
	}

	@Override
	public DataBodyDevAppliances toObject(final byte[] bytes) {

		// Ignores the input and returns this unchanged.
		return this;
	}

	/**
	 * 获取命令类型对应的数据实体对象<br>
	 * 
	 * @param devCmdType
	 *            : 命令类型
	 * @return 未注册时返回null
	 */
	public static DataBodyDevAppliances getBody(final int devCmdType) {

		// An unregistered code returns null before any reflection is attempted.
		String devBodyName = sDevBodyNames.get(devCmdType);
		if (devBodyName == null) {
			return null;
		}

		// A cast failure throws ClassCastException if the registered class does not extend this
		// type.
		return (DataBodyDevAppliances) HelperReflect.getObject(devBodyName);
	}

	/**
	 * 注册命令类型对应的数据实体类名<br>
	 * 
	 * @param devCmdType
	 *            : 命令类型
	 * @param devBodyName
	 *            : 实体数据类的完整类名
	 */
	public static void putBody(final int devCmdType, final String devBodyName) {

		// SparseArray.put replaces any earlier name for the same code, so a later registration
		// wins.
		sDevBodyNames.put(devCmdType, devBodyName);
	}

	/**
	 * UDP接收到的数据<br>
	 */
	private byte[] bytes;

	/**
	 * 获取UDP接收到的数据<br>
	 * 
	 * @return bytes
	 */
	public byte[] getBytes() {
		// This field is separate from the mBytes fields that subclasses declare, and toBytes does
		// not read it.
		return bytes;
	}

	/**
	 * 设置UDP接收到的数据<br>
	 * 
	 * @param bytes
	 */
	public void setBytes(final byte[] bytes) {
		this.bytes = bytes;
	}
	
	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyDevAppliances<");
		localStringBuffer.append("mCommandType");
		// The label is followed directly by the byte value, then the parent's text.
		localStringBuffer.append(this.mCommandType);
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}

}
