/*
 * Declares storage of ManagerDevice rows, looked up by manager id or device type byte. Manager ids
 * here are boxed Long, while IManagerDB takes primitive long.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.ManagerDevice;

import java.util.List;

/**
 * Assignment of device types to manager groups.
 */
public interface IManagerDeviceDB {

    boolean insertManagerDevice(ManagerDevice managerDevice);

    boolean insertManagerDevices(Iterable<ManagerDevice> managerDevices);

    List<ManagerDevice> queryAllManagerDevices();

    ManagerDevice queryManagerDeviceByManagerId(Long manageId);

    ManagerDevice queryManagerDeviceByType(byte deviceType);

}
