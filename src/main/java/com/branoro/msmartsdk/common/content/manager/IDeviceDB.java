/*
 * Declares the device store's operations: it finds, inserts, updates and deletes devices by
 * serial, device id, family id or user id, records device type names, and updates the online and
 * activation flags. Methods that change data report success as a boolean.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataType;

import java.util.List;

public interface IDeviceDB {

    /**
     * Takes both a family id and a serial. When a family is deleted, FamilyDBImpl calls it with
     * each activated family device's own family id and serial.
     */
    boolean deleteDevice(Long familyId, String deviceSN);

    boolean deleteDeviceByDeviceSnBySingle(String deviceSN);

    boolean deleteDeviceById(long id);

    boolean insertDevice(Long uerId, Device device, boolean asDeviceName);

    boolean insertDeviceBySingle(Device device);

    boolean insertDeviceTypeName(DeviceTypeName deviceType);

    boolean insertDeviceTypeNames(Iterable<DeviceTypeName> deviceTypes);

    List<DataDevice> queryAllDevByUserIdForSingle(Long uerId);

    List<DataDevice> queryAllDevicesByFamilyId(Long homeId);

    List<Device> queryAllDevicesBySN(String sn);

    List<DataDevice> queryAllDevicesByUserId(Long userId);

    List<DataFamilyDevice> queryAllFamilyDevicesByFamilyId(Long homeId);

    List<DataType> queryAllTypes();

    DataDevice queryDeviceByDeviceId(String deviceId);

    DataDevice queryDeviceByDeviceIdBySingle(String deviceId);
    
    DataDevice queryDeviceBySN(String deviceSN);

    DataDevice queryDeviceBySnBySingle(String deviceSN);

    /**
     * Returns the DataFamilyDevice wrapper, whereas FamilyDeviceDBImpl's lookup by serial returns
     * the raw FamilyDevice entity.
     */
    DataFamilyDevice queryFamilyDeviceBySN(String deviceSN);

    DataType queryType(byte deviceType);

    boolean updateActivateStatus(String deviceSN, boolean status);

    boolean updateDevice(Device device);

    boolean updateDeviceBySingle(Device deviceTemp);

    boolean updateDeviceId(String oldId, String newId);

    boolean updateDeviceIdBySingle(String oldId, String newId);

    boolean updateLanOnlineStatus(String deviceSN, boolean status);

    boolean updateLanOnlineStatusBySingle(String sn, boolean status);

    boolean updateWanOnlineStatus(String deviceSN, boolean status);

    boolean updateWanOnlineStatusBySingle(String deviceSN, boolean status);

}
