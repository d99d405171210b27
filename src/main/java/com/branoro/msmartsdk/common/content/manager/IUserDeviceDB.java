/*
 * Declares the operations on user–device relation rows, keyed by user id, serial or row id, along
 * with device lists read per user id. Most mutations report success as a boolean, but deleting by
 * id returns nothing.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;

import java.util.List;

public interface IUserDeviceDB {
    boolean deleteDeviceByUserIdAndSN(long userId, String deviceSn);
    
    void deleteUserDeviceById(long id);
    
    boolean deleteUserDeviceBySN(String sn);

    boolean deleteUserDeviceByUserIdAndSn(long userId, String deviceSn);
    
    /**
     * userId is a primitive long while deviceId is a boxed Long, so only deviceId can be passed as
     * null.
     */
    boolean insertDevice(long userId, Device device, Long deviceId);

    boolean insertUserDevice(UserDevice userDevice);

    boolean insertUserDevices(Iterable<UserDevice> devices);

    List<DataDevice> queryAllDevicesByUeserId(long userId);

    List<DataDevice> queryAllDevicesByUeserIdForSingle(long userId);

    DataUserDevice queryUserDeviceByUserIdAndSN(long userId, String deviceSn);

    List<UserDevice> queryUserDevicesByDeviceSN(String deviceSN);

    List<UserDevice> queryUserDevicesByUserId(long userId);
    
    boolean updateUserDevice(UserDevice userDevice);

}
