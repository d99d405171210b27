/*
 * Holds one row of the DEVICE_TYPE_NAME table, pairing a device type byte with a Chinese and an
 * English name; DeviceTypeNameDao reads and writes it through the underscore-named accessors. id
 * is null until insert, when the DAO sets it to the new row id. Both names must be non-null before
 * a write, since their columns are NOT NULL.
 */
package com.branoro.msmartsdk.common.content;

public class DeviceTypeName
{
	private Long id;
	/** 设备类型 */
	private byte deviceType;
	/** 设备中文类型名 */
	private String deviceTypeChsName;
	/** 设备英文类型名 */
	private String deviceTypeEngName;

	public DeviceTypeName()
	{

	}

	public DeviceTypeName(Long id, byte deviceType, String deviceTypeChsName, String deviceTypeEngName)
	{
		this.id = id;
		this.deviceType = deviceType;
		this.deviceTypeChsName = deviceTypeChsName;
		this.deviceTypeEngName = deviceTypeEngName;
	}

	public DeviceTypeName(Long id)
	{
		this.id = id;
	}

	public byte getDevice_type()
	{
		return deviceType;
	}

	public String getDevice_type_chs_name()
	{
		return deviceTypeChsName;
	}

	public String getDevice_type_eng_name()
	{
		return deviceTypeEngName;
	}

	public Long getId()
	{
		return id;
	}

	public void setDevice_type(byte paramByte)
	{
		deviceType = paramByte;
	}

	public void setDevice_type_chs_name(String paramString)
	{
		deviceTypeChsName = paramString;
	}

	public void setDevice_type_eng_name(String paramString)
	{
		deviceTypeEngName = paramString;
	}

	public void setId(Long paramLong)
	{
		id = paramLong;
	}

}
