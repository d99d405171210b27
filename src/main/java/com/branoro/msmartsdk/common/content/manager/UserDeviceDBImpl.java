/*
 * Maintains the link table that ties a user id to a device serial number, and keeps the device
 * table in step through the device DB and DAO from the base class. Most paths first call
 * queryUserDeviceByUserIdAndSN to find an existing link, then insert, update or delete.
 * insertDevice checks the user, upserts the device row by serial, then adds a missing link. The
 * list queries go from a user's links to their device rows.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.content.UserDeviceDao;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserDeviceDBImpl extends BaseDBImpl implements IUserDeviceDB {

    private final String logTag = "UserDeviceDBImpl";

    /**
     * Removes both the link row and, through the device DB, the device row with this serial.
     * Returns false for an empty serial or when this user has no link to it.
     */
    @Override
    public boolean deleteDeviceByUserIdAndSN(long userId, String deviceSN) {
        if (!TextUtils.isEmpty(deviceSN)) {
            DataUserDevice data = queryUserDeviceByUserIdAndSN(userId,deviceSN);
            if (data != null) {
                getUserDeviceDao().delete(data.getUserDeviceEntity());                                  //从关联表删除操作
                getDeviceDB().deleteDeviceByDeviceSnBySingle(deviceSN);                                 //从设备表删除操作
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteUserDeviceById(long id) {
        getUserDeviceDao().deleteByKey(id);
    }

    /**
     * Removes every user's link to this serial and leaves the device row in place. Returns true
     * even when no link existed, and false only for an empty serial.
     */
    @Override
    public boolean deleteUserDeviceBySN(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        List<UserDevice> list = queryUserDevicesByDeviceSN(sn);
        if (list != null && list.size() > 0) {
            for (UserDevice data : list) {
                getUserDeviceDao().delete(data);
            }
        }
        return true;
    }

    @Override
    public boolean deleteUserDeviceByUserIdAndSn(long userId, String sn) {
        if (!TextUtils.isEmpty(sn)) {
            DataUserDevice data = queryUserDeviceByUserIdAndSN(userId,sn);
            if (data != null) {
                getUserDeviceDao().delete(data.getUserDeviceEntity());
                return true;
            }
        }
        return false;
    }

    /**
     * Fails, with a log entry, when the user row is missing. A link that already exists is left
     * untouched, so a new bindUserId is not stored for it, yet the call still returns true.
     */
    @Override
    public boolean insertDevice(long userId, Device device, Long bindUserId) {
        if (device != null) {
            DataUser user = getUserDB().queryUserByUserId(userId);
            if (user == null) {
                LogUtils.e(logTag, "insert device failed : cannot find user by userId = " + userId);
                return false;
            }
            //1 设备表
            if (getDeviceDB().queryDeviceBySnBySingle(device.getDevice_sn()) == null) {
                getDeviceDao().insertOrReplace(device);
            } else {//更新
                // Copying the stored row's id onto the incoming device makes update rewrite that
                // existing row.
                DataDevice oldDevice = getDeviceDB().queryDeviceBySnBySingle(device.getDevice_sn());
                if (oldDevice != null) {
                    device.setId(oldDevice.getDeviceEntity().getId());
                    getDeviceDao().update(device);
                }
            }
            //2 用户设备关联表
            if (queryUserDeviceByUserIdAndSN(userId,device.getDevice_sn()) == null) {
                UserDevice userDevice = new UserDevice(null, userId, device.getDevice_sn(), bindUserId);
                insertUserDevice(userDevice);
            }
            return true;
        }
        LogUtils.e(logTag, "insert device failed : device is null");
        return false;
    }


    /**
     * Upsert keyed on user id plus serial. When a link exists, its id is copied onto data so
     * update rewrites that row instead of adding a duplicate.
     */
    @Override
    public boolean insertUserDevice(UserDevice data) {
        //把设备的绑定关系插入表userDevice中，建立设备与用户的关联
        if (data != null) {
            DataUserDevice tempData = queryUserDeviceByUserIdAndSN(data.getUser_id(),data.getDevice_sn());
            if (tempData == null) {
                getUserDeviceDao().insertOrReplace(data);
            } else {
                data.setId(tempData.getUserDeviceEntity().getId());
                getUserDeviceDao().update(data);
            }
            return true;
        }
        return false;
    }

    /**
     * The results of insertUserDevice are ignored, so null elements are skipped and any non-null
     * iterable returns true, even an empty one.
     */
    @Override
    public boolean insertUserDevices(Iterable<UserDevice> list) {
        if (list == null) {
            return false;
        }
        Iterator<UserDevice> itr = list.iterator();
        while (itr.hasNext()) {
            UserDevice user = itr.next();
            insertUserDevice(user);
        }
        return true;
    }

    /**
     * Joins the user's links to device rows by serial and skips links whose device row is missing.
     * The result is an empty list, never null, when nothing matches.
     */
    @Override
    public List<DataDevice> queryAllDevicesByUeserId(long userId) {
        List<UserDevice> data = queryUserDevicesByUserId(userId);
        List<DataDevice> devices = new ArrayList<DataDevice>();
        if (data != null && data.size() > 0) {
            for (UserDevice userDevice : data) {
                DataDevice device = getDeviceDB().queryDeviceBySnBySingle(userDevice.getDevice_sn());
                if (device != null) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /**
     * Same join as above, but also copies the bind user's nickname onto the device when a bind
     * user id is set, that user exists and the nickname is non-null.
     */
    @Override
    public List<DataDevice> queryAllDevicesByUeserIdForSingle(long userId) {
        List<UserDevice> data = queryUserDevicesByUserId(userId);
        List<DataDevice> devices = new ArrayList<DataDevice>();
        if (data != null && data.size() > 0) {
            for (UserDevice userDevice : data) {
                DataDevice device = getDeviceDB().queryDeviceBySnBySingle(userDevice.getDevice_sn());
                if (userDevice.getBind_user_id() != null) {
                    DataUser user = getUserDB().queryUserByUserId(userDevice.getBind_user_id());
                    if (user != null && device != null && user.getNickName() != null) {
                        device.setBindUserNickName(user.getNickName());
                    }
                }
                if (device != null) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    @Override
    public DataUserDevice queryUserDeviceByUserIdAndSN(long userId, String sn) {
        DataUserDevice data = null;
        // An empty or null serial returns null before any query runs. Otherwise only the first row
        // matching both user id and serial is wrapped.
        if (TextUtils.isEmpty(sn)) {
            return null;
        }
        List<UserDevice> list = getUserDeviceDao()
                .queryBuilder()
                .where(UserDeviceDao.Properties.User_id.eq(userId))
                .where(UserDeviceDao.Properties.Device_sn.eq(sn))
                .list();
        if (list != null && !list.isEmpty()) {
            data = new DataUserDevice(list.get(0));
        }
        return data;
    }

    /**
     * Returns null rather than an empty list for an empty serial, which is why
     * deleteUserDeviceBySN checks for null.
     */
    @Override
    public List<UserDevice> queryUserDevicesByDeviceSN(String deviceSn) {
        if (TextUtils.isEmpty(deviceSn)) {
            return null;
        }
        return getUserDeviceDao()
                .queryBuilder()
                .where(UserDeviceDao.Properties.Device_sn.eq(deviceSn))
                .list();
    }

    @Override
    public List<UserDevice> queryUserDevicesByUserId(long userId) {
        return getUserDeviceDao()
                .queryBuilder()
                .where(UserDeviceDao.Properties.User_id.eq(userId))
                .list();
    }

    /**
     * Requires a link for the same user and serial. Unlike insertUserDevice, the stored id is not
     * copied onto data, so the update uses whatever id data already holds.
     */
    @Override
    public boolean updateUserDevice(UserDevice data) {
        if (data != null) {
            DataUserDevice tempData = queryUserDeviceByUserIdAndSN(data.getUser_id(),data.getDevice_sn());
            if (tempData != null) {
                getUserDeviceDao().update(data);
                return true;
            }
            return false;
        }
        return false;
    }

}
