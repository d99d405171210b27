/*
 * Base for network-protocol bodies. Its static table maps integer network command codes to fully
 * qualified body class names, and getBody instantiates the matching class through HelperReflect,
 * so an incoming message can be parsed by a body chosen from its code. The static block fills the
 * table when the class loads, and putBody can add or replace entries at runtime. The table is
 * static, so registrations affect every caller in the process. The table is separate from the
 * device-side table in DataBodyDevAppliances, so the same code can map to different classes in
 * each.
 */
package com.branoro.msmartsdk.common.datas;

import android.util.SparseArray;

import com.branoro.msmartsdk.common.utils.HelperReflect;

/**
 * 数据实体对象：包体信息结合<br>
 * 所有包体都继承该类<br>
 */
public class DataBodyNetAppliances extends DataBodyAppliances implements IDataHeaderAppliances {
	public final static String NAME = "DataBodyNetAppliances";

	/**
	 * 保存所有子类所对应的网络命令类型及实体字符串名称
	 */
	private static SparseArray<String> sDevBodyNames = new SparseArray<String>();
	static {
		putBody(-32664, "com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse");

		putBody(-32639, "com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse");

		putBody(-32646, "com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastResponse");

		// A second code is mapped to the same broadcast response class, so either code selects it.
		putBody(122, "com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastResponse");

		putBody(-32701, "com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDResponse");

		putBody(-32701, "com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDResponse");
		
		// Request classes are registered as well as responses, so getBody can also build outgoing
		// bodies by code.
		putBody(135, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareVersionRequest");
		
		putBody(-32633, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareVersionResponse");
		
		putBody(130, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareRebootRequest");
		
		putBody(-32638, "com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareRebootResponse");
		
		putBody(136, "com.branoro.msmartsdk.common.datas.DataBodyNetLanWifiFirmwareUpgradeRequest");
		
		putBody(-32632, "com.branoro.msmartsdk.common.datas.DataBodyNetLanWifiFirmwareUpgradeResponse");
		
		putBody(-32656, "com.branoro.msmartsdk.common.datas.DataBodyNetConfigureDeviceResponse");
	}

	@Override
	public byte[] toBytes() {
		// Default encoding is one zero byte. Subclasses with real payloads override it.
		return new byte[1];
	}

	@Override
	public DataBodyAppliances toObject(final byte[] bytes) {

		// Returns this without reading the bytes.
		return this;
	}

	/**
	 * 获取网络命令类型对应的数据实体对象
	 * 
	 * @param netCmdType
	 *            : 网络命令类型
	 * @return 未注册时返回null
	 */
	public static DataBodyNetAppliances getBody(final int netCmdType) {

		// Codes that were never registered give null, and callers must handle that.
		String devBodyName = sDevBodyNames.get(netCmdType);
		if (devBodyName == null) {
			return null;
		}

		// The reflected object must extend this class, or the cast throws ClassCastException.
		DataBodyNetAppliances body = (DataBodyNetAppliances) HelperReflect.getObject(devBodyName);

		return body;
	}

	/**
	 * 注册网络命令类型对应的数据实体类名<br>
	 * 
	 * @param netCmdType
	 *            : 网络命令类型
	 * @param devBodyName
	 *            : 实体数据类的完整类名
	 */
	public static void putBody(final int netCmdType, final String devBodyName) {

		// SparseArray.put overwrites an existing entry, so re-registering a code replaces its
		// class name.
		sDevBodyNames.put(netCmdType, devBodyName);
	}

	@Override
	public String toString() {
		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer.append("DataBodyNetAppliances<");
		localStringBuffer.append(super.toString());
		localStringBuffer.append(">");
		return localStringBuffer.toString();
	}

}
