/*
 * Holds one row of the DEVICE table as plain fields, which DeviceDao reads and writes through the
 * underscore-named getters and setters. id stays null until the row is inserted, when DeviceDao
 * writes the new row id back through setId. Only setDevice_sub_type changes its input before
 * storing it; every other setter assigns the value as given.
 */
package com.branoro.msmartsdk.common.content;

import com.branoro.msmartsdk.common.utils.Util;

public class Device
{

	/**
	 * Null means the object has not been stored yet; DeviceDao.bindValues then leaves the key
	 * unbound so SQLite assigns one.
	 */
	private Long id;
	/** 设备原始编号 */
	private String deviceSn;	
	/** 设备ID */
	private String deviceId;
	/** 设备名称 */
	private String deviceName;
	/** 设备SSID */
	private String deviceSsid;
	/** 设备类型 */
	private byte deviceType;
	/** 协议版本 */
	private byte deviceProtocolVersion;
	/** 扩展类型 */
	private short deviceSubType;
	/** 设备是否在线 */
	private boolean isLanOnline;
	/** 设备是否在线 */
	private boolean isWanOnline;
	/** 设备描述 */
	private String deviceDescription;

	public Device()
	{
	}
	
	/**
	 * Used by DeviceDao.readEntity. It stores deviceSubType exactly as passed, so the low-byte
	 * reduction in setDevice_sub_type does not apply to objects built here.
	 */
	public Device(Long id, String deviceSn, String deviceId, String deviceName, String deviceSsid, byte deviceType,
			byte deviceProtocolVersion, short deviceSubType, boolean isLanOnline, boolean isWanOnline, String deviceDescription)
	{
		this.id = id;
		this.deviceSn = deviceSn;
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		this.deviceSsid = deviceSsid;
		this.deviceType = deviceType;
		this.deviceProtocolVersion = deviceProtocolVersion;
		this.deviceSubType = deviceSubType;
		this.isLanOnline = isLanOnline;
		this.isWanOnline = isWanOnline;
		this.deviceDescription = deviceDescription;
	}

	/**
	 * Leaves every string null. DeviceDao binds device_sn, device_id, device_name and device_ssid
	 * with bindString, so these four must be set before such an object is inserted.
	 */
	public Device(Long id)
	{
		this.id = id;
	}

	public String getDevice_description()
	{
		return deviceDescription;
	}

	public String getDevice_id()
	{
		return deviceId;
	}

	public String getDevice_name()
	{
		return deviceName;
	}

	public byte getDevice_protocol_version()
	{
		return deviceProtocolVersion;
	}

	public String getDevice_sn()
	{
		return deviceSn;
	}

	public String getDevice_ssid()
	{
		return deviceSsid;
	}

	public short getDevice_sub_type()
	{
		return deviceSubType;
	}

	public byte getDevice_type()
	{
		return deviceType;
	}

	public Long getId()
	{
		return id;
	}

	public boolean getIs_lan_online()
	{
		return isLanOnline;
	}

	public boolean getIs_wan_online()
	{
		return isWanOnline;
	}

	public void setDevice_description(String paramString)
	{
		deviceDescription = paramString;
	}

	public void setDevice_id(String paramString)
	{
		deviceId = paramString;
	}

	public void setDevice_name(String paramString)
	{
		deviceName = paramString;
	}

	public void setDevice_protocol_version(byte paramByte)
	{
		deviceProtocolVersion = paramByte;
	}

	public void setDevice_sn(String paramString)
	{
		deviceSn = paramString;
	}

	public void setDevice_ssid(String paramString)
	{
		deviceSsid = paramString;
	}
	
	public void setDevice_sub_type(short paramShort)
	{
		// a negative value whose second byte is 0xFF is reduced to its low byte
		if ((paramShort < 0) && (Util.shortToByte(paramShort)[1] == -1))
		{
			// The mask keeps the low eight bits as a non-negative value: when the check passes
			// for, say, -16 (0xFFF0), the stored sub type becomes 0x00F0, that is 240.
			paramShort = (short) (paramShort & 0xFF);
		}
		deviceSubType = paramShort;
	}

	public void setDevice_type(byte paramByte)
	{
		deviceType = paramByte;
	}

	public void setId(Long paramLong)
	{
		id = paramLong;
	}

	public void setIs_lan_online(boolean paramBoolean)
	{
		isLanOnline = paramBoolean;
	}

	public void setIs_wan_online(boolean paramBoolean)
	{
		isWanOnline = paramBoolean;
	}

}
