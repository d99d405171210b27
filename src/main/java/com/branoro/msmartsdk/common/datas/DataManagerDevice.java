/*
 * Wraps a ManagerDevice entity that pairs a manager ID with a device type byte, and exposes it
 * through getManagerDeviceEntity.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.ManagerDevice;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataManagerDevice implements Serializable{
	
	private ManagerDevice managerDevice;

	public DataManagerDevice(){
		managerDevice = new ManagerDevice();
	}
	
	public DataManagerDevice(long managerId, byte deviceType){
		// Leaves the entity's own id null; the manager ID and device type come from the arguments.
		managerDevice = new ManagerDevice(null, managerId, deviceType);
	}
	
	public DataManagerDevice(ManagerDevice managerDevice){
		this.managerDevice = managerDevice;
	}
	
	public Long getManagerId(){
		return managerDevice.getManager_id();
	}
	
	public ManagerDevice getManagerDeviceEntity(){
		return managerDevice;
	}
	
	@Override
	public String toString() {
		// Shows the device type in hex through Util.byteToHexString.
		return new ObjectToString("DataManager").
		append("managerId", String.valueOf(getManagerId())).
		append("deviceType", Util.byteToHexString(managerDevice.getDevice_type())).
		build();
	}

}
