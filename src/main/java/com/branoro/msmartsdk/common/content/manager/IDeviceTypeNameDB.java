package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.DeviceTypeName;

import java.util.List;

/**
 * Names of device types, keyed by the device type byte.
 */
public interface IDeviceTypeNameDB {

    boolean insertDeviceTypeName(DeviceTypeName deviceTypeName);

    boolean insertDeviceTypeNames(Iterable<DeviceTypeName> deviceTypeNameList);

    List<DeviceTypeName> queryAllDeviceTypeNames();

    DeviceTypeName queryDeviceTypeByDeviceType(byte deviceType);

}
