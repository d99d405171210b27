/*
 * Stores and reads device records through greenDAO DAOs for three tables: Device, FamilyDevice
 * links between a family and a device sn, and DeviceTypeName. There are two lookup paths. The
 * family-scoped methods go through queryDeviceBySN, which returns a device only when a Device row
 * and at least one FamilyDevice row share its sn. The BySingle methods go through
 * queryDeviceBySnBySingle, which needs a UserDevice row instead. Update and delete methods first
 * resolve the stored row through one of these lookups, so a device without the required link
 * counts as not found and the call returns false.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.DeviceDao;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.content.DeviceTypeNameDao;
import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.content.UserDeviceDao;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyUser;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：
 *  包含对设备各个数据表的增删改查等数据库操作。
 * 1、Device表的增删改查
 * 2、FamilyDevice表的增删改查
 * 3、DeviceTypeName表的增删改查
 */
public class DeviceDBImpl extends BaseDBImpl implements IDeviceDB {


    //根据设备sn删除一台设备
    @Override
    public boolean deleteDevice(Long family_id, String device_sn) {
        // Returns true only when the sn is non-empty, the device is found through the
        // family-scoped lookup, and this family has a link for it. In that case the first matching
        // link and the Device row are both deleted.
        boolean result = false;
        if (!TextUtils.isEmpty(device_sn)) {
            // queryDeviceBySN succeeds when any family links the sn, so the check for this
            // particular family is made separately below.
            DataDevice dataDevice = queryDeviceBySN(device_sn);
            if (dataDevice == null) {
                LogUtils.w("DeviceDBImpl", "delete device failed," +
                        "cannot find device by sn = " + device_sn);
            } else {
                List<FamilyDevice> deviceList = getFamilyDeviceDao()
                        .queryBuilder()
                        .where(FamilyDeviceDao.Properties.Family_id.eq(family_id))
                        .where(FamilyDeviceDao.Properties.Device_sn.eq(device_sn))
                        .list();
                if(deviceList.size() > 0){
                    getFamilyDeviceDao().delete(deviceList.get(0));
                    // The Device row is deleted through the entity held by the DataDevice found
                    // earlier, after its link row has been removed.
                    getDeviceDao().delete(dataDevice.getDeviceEntity());
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean deleteDeviceByDeviceSnBySingle(String device_sn) {
        // Deletes only the Device row and leaves the UserDevice row that made the lookup succeed.
        // Returns false for an empty sn or when no UserDevice row names the sn.
        boolean result = false;
        if (!TextUtils.isEmpty(device_sn)) {
            DataDevice dataDevice = queryDeviceBySnBySingle(device_sn);
            if (dataDevice == null) {
                LogUtils.w("DeviceDBImpl", "delete device failed," +
                        "cannot find device by sn = " + device_sn);
            } else {
                getDeviceDao().delete(dataDevice.getDeviceEntity());
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean deleteDeviceById(long _id) {
        // deleteByKey is called without checking that the id exists, so the result is true even
        // when no row matched.
        getDeviceDao().deleteByKey(_id);
        return true;
    }

    @Override
    public boolean insertDevice(Long family_id, Device device, boolean is_activated) {
        // Upserts the device and its link to family_id. Nothing is written and false is returned
        // when device is null or the family cannot be found; otherwise both tables are written and
        // true is returned.
        boolean result = false;
        if (device == null) {
            LogUtils.e("DeviceDBImpl", "insert device failed : device is null");
        } else {
            if (getFamilyDB().queryFamilyByFamilyId(family_id) != null) {
                // This lookup also needs a FamilyDevice row, so a Device row whose sn has no
                // family link yet is not found here, and the insertOrReplace branch is taken.
                DataDevice queryDevice = queryDeviceBySN(device.getDevice_sn());
                if (queryDevice == null) {
                    LogUtils.v("DeviceDBImpl", "insert device SQL : " +
                            "the device is null, so insert in table device");
                    //table : Device
                    getDeviceDao().insertOrReplace(device);
                } else {
                    LogUtils.v("DeviceDBImpl", "insert device SQL : " +
                            "the device is not null, so update in table device");
                    // updateDevice repeats the sn lookup to take over the stored row's id, so the
                    // incoming entity overwrites that row.
                    updateDevice(device);
                }

                DataFamilyDevice dataFamilyDevice = getFamilyDB()
                        .queryFamilyDeviceByFamilyIdAndDeviceSN(family_id, device.getDevice_sn());
                // The link check is per family: an sn already linked to another family still gets
                // a new FamilyDevice row for this one.
                if (dataFamilyDevice == null) {
                    LogUtils.v("DeviceDBImpl", "insert device SQL : " +
                            "the dataFamilyDevice is null, so insert in table family_device");
                    //table : FamilyDevice
                    getFamilyDeviceDao().insertOrReplace(
                            new FamilyDevice(null,family_id, device.getDevice_sn(), is_activated));
                } else {
                    LogUtils.v("DeviceDBImpl", "insert device SQL : " +
                            "the dataFamilyDevice is not null, so update in table family_device");
                    // updateFamilyDevice resolves the row again by family id and sn and writes to
                    // that row's id.
                    dataFamilyDevice.setActivateStatus(is_activated);
                    updateFamilyDevice(dataFamilyDevice.getFamilyDeviceEntity());
                }
                result = true;
            } else {
                LogUtils.e("DeviceDBImpl", "insert device failed : " +
                        "cannot find family by familyId = " + family_id);
            }
        }
        return result;
    }

    @Override
    public boolean insertDeviceBySingle(Device device) {
        // Same upsert as insertDevice, but keyed on the UserDevice link and writing only the
        // Device table. When no UserDevice row names the sn, insertOrReplace is used even if a
        // Device row with that sn exists. Returns true for any non-null device.
        boolean result = false;
        if (device == null) {
            LogUtils.e("DeviceDBImpl", "insert device failed : device is null");
        } else {
            DataDevice queryDevice = queryDeviceBySnBySingle(device.getDevice_sn());
            if (queryDevice == null) {
                getDeviceDao().insertOrReplace(device);
            } else {
              updateDeviceBySingle(device);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean insertDeviceTypeName(DeviceTypeName deviceTypeName) {
        // Inserts only when no row has the same device_type; an existing row is kept unchanged,
        // not replaced. True is returned in both cases, so calling it twice with the same
        // device_type writes one row and returns true both times.
        boolean result = false;
        if (deviceTypeName == null) {
            LogUtils.e("DeviceDBImpl", "insert device type name failed :"
                    + " deviceTypeName is null!");
        } else {
            List<DeviceTypeName> deviceTypeNameList = getDeviceTypeNameDao()
                    .queryBuilder()
                    .where(DeviceTypeNameDao.Properties.Device_type.eq(deviceTypeName.getDevice_type()))
                    .list();


            if (deviceTypeNameList.size() == 0) {
                getDeviceTypeNameDao().insertOrReplace(deviceTypeName);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean insertDeviceTypeNames(Iterable<DeviceTypeName> deviceTypeNameList) {
        // Null elements are passed on to insertDeviceTypeName, which logs them and writes nothing.
        // True is returned for any non-null iterable, including an empty one.
        boolean result = false;
        if (deviceTypeNameList != null) {
            for (DeviceTypeName deviceTypeName : deviceTypeNameList) {
                insertDeviceTypeName(deviceTypeName);
            }
            result = true;
        }
        return result;
    }

    @Override
    public List<DataDevice> queryAllDevByUserIdForSingle(Long userId) {
        // Collects the user's devices through their UserDevice rows. Sns that do not resolve to a
        // device are skipped, so the result can be shorter than the link list, and it is empty,
        // not null, when nothing matches.
        List<DataDevice> dataDevices = new ArrayList<>();
        List<UserDevice> userDevices = getUserDeviceDB().queryUserDevicesByUserId(userId);
        for (UserDevice userDevice : userDevices) {
            DataDevice dataDevice = getDeviceDB().queryDeviceBySnBySingle(userDevice.getDevice_sn());
            if (dataDevice != null) {
                dataDevices.add(dataDevice);
            }
        }
        return dataDevices;
    }

    @Override
    public List<DataDevice> queryAllDevicesByFamilyId(Long family_id) {
        // Each link's sn is resolved with queryDeviceBySN, so the activation flag on each result
        // comes from the first FamilyDevice row for that sn, which may belong to another family.
        // Links whose Device row is missing are dropped.
        List<DataDevice> deviceList = new ArrayList<>();
        List<FamilyDevice> familyDevices = getFamilyDeviceDao()
                .queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(family_id))
                .list();
        if (familyDevices.size() > 0) {
            for (FamilyDevice familyDevice : familyDevices) {
                DataDevice dataDevice = queryDeviceBySN(familyDevice.getDevice_sn());
                if (dataDevice != null) {
                    deviceList.add(dataDevice);
                }
            }
        }
        return deviceList;
    }

    @Override
    public List<Device> queryAllDevicesBySN(String deviceSn) {
        // Returns null, not an empty list, for a null or empty sn. Otherwise it returns every
        // Device row with that sn, without consulting any link table.
        List<Device> deviceList = null;
        if (!TextUtils.isEmpty(deviceSn)) {
            deviceList = getDeviceDao()
                    .queryBuilder()
                    .where(DeviceDao.Properties.Device_sn.eq(deviceSn))
                    .list();
        }

        return deviceList;
    }

    @Override
    public List<DataDevice> queryAllDevicesByUserId(Long userId) {
        // Gathers the devices of every family the user belongs to, so a device linked to two of
        // those families appears once per family.
        List<DataDevice> deviceList = new ArrayList<>();
        List<DataFamilyUser> familyUsers = getFamilyDB()
                .queryAllFamilyUsersByUserId(userId);
        for (DataFamilyUser familyUser : familyUsers) {
            List<DataDevice> familyDevices = queryAllDevicesByFamilyId(familyUser.getFamilyId());
            deviceList.addAll(familyDevices);
        }
        // The family id is then set from a second lookup keyed by sn alone, not by the family the
        // entry was collected from. Entries for which that lookup returns null keep their current
        // family id.
        for(DataDevice dataDevice : deviceList){
            FamilyDevice familyDevice = getFamilyDeviceDB().queryFamilyDeviceBySN(dataDevice.getSN());
            if(familyDevice != null){
                dataDevice.setFamilyId(familyDevice.getFamily_id());
            }
        }
        return deviceList;
    }


    @Override
    public List<DataFamilyDevice> queryAllFamilyDevicesByFamilyId(Long family_id) {
        // Wraps every link row of the family without checking that a Device row exists for its sn.
        // The result is empty, never null, when the family has no links.
        List<DataFamilyDevice> dataList = new ArrayList<>();
        List<FamilyDevice> list = getFamilyDeviceDao()
                .queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(family_id))
                .list();
        if (list.size() > 0) {
            for (FamilyDevice familyDevice : list) {
                DataFamilyDevice dataFamilyDevice = new DataFamilyDevice(familyDevice);
                dataList.add(dataFamilyDevice);
            }
        }
        return dataList;
    }

    @Override
    public List<DataType> queryAllTypes() {
        // Returns one DataType per DeviceTypeName row, in the order loadAll yields them, and an
        // empty list when the table is empty.
        List<DataType> typeList = new ArrayList<>();
        List<DeviceTypeName> list = getDeviceTypeNameDao().loadAll();
        for (DeviceTypeName deviceTypeName : list) {
            DataType dataType = new DataType(deviceTypeName);
            typeList.add(dataType);
        }
        return typeList;
    }

    @Override
    public DataDevice queryDeviceByDeviceId(String deviceId) {
        // A device is returned only if its sn also has a family link. When several Device rows
        // share deviceId, the first is used, and its activation state comes from the first link
        // for that sn.
        DataDevice result = null;
        if (!TextUtils.isEmpty(deviceId)) {
            List<Device> deviceList = getDeviceDao()
                    .queryBuilder()
                    .where(DeviceDao.Properties.Device_id.eq(deviceId))
                    .list();
            if (deviceList.size() > 0) {
                List<FamilyDevice> familyDeviceList = getFamilyDeviceDao()
                        .queryBuilder()
                        .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceList.get(0).getDevice_sn()))
                        .list();
                if (familyDeviceList.size() > 0) {
                    result = new DataDevice(deviceList.get(0));
                    result.setActivateStatus(familyDeviceList.get(0).getIs_activated());

                }
            }
        }
        return result;
    }

    @Override
    public DataDevice queryDeviceByDeviceIdBySingle(String deviceId) {
        // Unlike queryDeviceByDeviceId, no link table is consulted, so the first Device row with
        // that id is returned whether or not it is linked.
        DataDevice result = null;
        if (!TextUtils.isEmpty(deviceId)) {
            List<Device> deviceList = getDeviceDao()
                    .queryBuilder()
                    .where(DeviceDao.Properties.Device_id.eq(deviceId))
                    .list();
            if (deviceList != null && deviceList.size() > 0) {
              result = new DataDevice(deviceList.get(0));
            }
        }
        return result;
    }

    @Override
    public DataDevice queryDeviceBySN(String sn) {
        // Central family-scoped lookup used by the insert, update and delete methods. Both queries
        // always run, and a result is built only when each table has at least one row with the sn,
        // taking the first of each. For example, a Device row whose sn has no family link gives
        // null, which makes the update methods return false.
        DataDevice result = null;
        if (!TextUtils.isEmpty(sn)) {
            List<Device> deviceList = getDeviceDao()
                    .queryBuilder()
                    .where(DeviceDao.Properties.Device_sn.eq(sn))
                    .list();
            List<FamilyDevice> familyDevices = getFamilyDeviceDao()
                    .queryBuilder()
                    .where(FamilyDeviceDao.Properties.Device_sn.eq(sn))
                    .list();
            if (deviceList.size() > 0 && familyDevices.size() > 0) {
                result = new DataDevice(deviceList.get(0));
                result.setActivateStatus(familyDevices.get(0).getIs_activated());
            }
        }
        return result;
    }

    @Override
    public DataDevice queryDeviceBySnBySingle(String sn) {
        // BySingle counterpart: it requires a UserDevice row instead of a family link. It copies
        // that row's bind user id only when it is non-null, and otherwise leaves whatever the
        // DataDevice constructor set.
        DataDevice result = null;
        if (!TextUtils.isEmpty(sn)) {
            List<Device> deviceList = getDeviceDao()
                    .queryBuilder()
                    .where(DeviceDao.Properties.Device_sn.eq(sn))
                    .list();
            List<UserDevice> userDeviceList = getUserDeviceDao()
                    .queryBuilder()
                    .where(UserDeviceDao.Properties.Device_sn.eq(sn))
                    .list();
            if (deviceList.size() > 0 && userDeviceList.size() > 0) {
                result = new DataDevice(deviceList.get(0));
                if(userDeviceList.get(0).getBind_user_id() != null){
                    result.setBindUserId(userDeviceList.get(0).getBind_user_id());
                }
            }
        }
        return result;
    }

    @Override
    public DataFamilyDevice queryFamilyDeviceBySN(String sn) {
        // Takes the first link for the sn across all families and returns null when no family
        // links it. Unlike the device lookups, the sn is not checked for emptiness first.
        List<FamilyDevice> familyDevices = getFamilyDeviceDao()
                .queryBuilder()
                .where(FamilyDeviceDao.Properties.Device_sn.eq(sn))
                .list();
        DataFamilyDevice dataFamilyDevice = null;
        if (familyDevices.size() > 0) {
            dataFamilyDevice = new DataFamilyDevice(familyDevices.get(0));
        }
        return dataFamilyDevice;
    }

    @Override
    public DataType queryType(byte deviceType) {
        // Filters on the byte type in the query and wraps the first match; returns null when no
        // row has that type.
        List<DeviceTypeName> list = getDeviceTypeNameDao()
                .queryBuilder()
                .where(DeviceTypeNameDao.Properties.Device_type.eq(deviceType))
                .list();
        DataType dataType = null;
        if (list.size() > 0) {
            dataType = new DataType(list.get(0));
        }
        return dataType;
    }

    @Override
    public boolean updateActivateStatus(String sn, boolean is_activate) {
        // Changes the first FamilyDevice row found for the sn, whichever family it belongs to.
        // Returns false when no link exists.
        DataFamilyDevice familyDevice = queryFamilyDeviceBySN(sn);
        boolean result = false;
        if (familyDevice == null) {
            LogUtils.e("DeviceDBImpl", "update activate failed : "
                    + "cannot find device by sn = " + sn);
        } else {
            familyDevice.setActivateStatus(is_activate);
            getFamilyDeviceDao().update(familyDevice.getFamilyDeviceEntity());
            LogUtils.i("DeviceDBImpl", "updateActivateStatus sn " + sn);
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateDevice(Device device) {
        // device must be non-null, because its sn is read before any check. Returns false, writing
        // nothing, when the family-scoped lookup finds no stored row.
        DataDevice dataDevice = queryDeviceBySN(device.getDevice_sn());
        boolean result = false;
        if (dataDevice != null) {
            device.setId(dataDevice.getDeviceEntity().getId());
            //更新的时候必须先找到之前存的Device，更新成员变量key
            getDeviceDao().update(device);
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateDeviceBySingle(Device device) {
        // Same as updateDevice, but the stored row is located through its UserDevice link.
        DataDevice dataDevice = queryDeviceBySnBySingle(device.getDevice_sn());
        boolean result = false;
        if (dataDevice != null) {
            device.setId(dataDevice.getDeviceEntity().getId());
            getDeviceDao().update(device);
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateDeviceId(String sn, String deviceId) {
        boolean result = false;
        // The new id is set through the DataDevice, and its wrapped Device entity is then passed
        // to update(), which writes that one row by primary key.
        DataDevice dataDevice = queryDeviceBySN(sn);
        if (dataDevice == null) {
            LogUtils.e("DeviceDBImpl", "update deviceId failed : "
                    + "cannot find device by sn = " + sn);
        } else {
            dataDevice.setDeviceId(deviceId);
            getDeviceDao().update(dataDevice.getDeviceEntity());
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateDeviceIdBySingle(String sn, String deviceId) {
        boolean result = false;
        // Same as updateDeviceId, but the device must be found through a UserDevice link instead
        // of a family link.
        DataDevice dataDevice = queryDeviceBySnBySingle(sn);
        if (dataDevice == null) {
            LogUtils.e("DeviceDBImpl", "update deviceId failed : "
                    + "cannot find device by sn = " + sn);
        } else {
            dataDevice.setDeviceId(deviceId);
            getDeviceDao().update(dataDevice.getDeviceEntity());
            result = true;
        }
        return result;
    }

    public boolean updateFamilyDevice(FamilyDevice familyDevice) {
        // The id is copied from the link this family holds for the sn, so links of other
        // families are left untouched.
        DataFamilyDevice dataFamilyDevice = getFamilyDB().queryFamilyDeviceByFamilyIdAndDeviceSN(
                familyDevice.getFamily_id(), familyDevice.getDevice_sn());
        // insertDevice calls this when the link already exists. It returns false without writing
        // when this family has no link for the sn.
        boolean result = false;
        if (dataFamilyDevice != null) {
            familyDevice.setId(dataFamilyDevice.getFamilyDeviceEntity().getId());
            getFamilyDeviceDao().update(familyDevice);
            result = true;
        }
        return result;
    }

    @Override
    public boolean updateLanOnlineStatus(String sn, boolean isOnline) {
        boolean result = false;
        // Needs a family link for the sn. The flag is set through the DataDevice and its Device
        // entity is written back; returns false when the device is not found.
        DataDevice dataDevice = queryDeviceBySN(sn);
        if (dataDevice == null) {
            LogUtils.e("DeviceDBImpl", "update lan online status failed"
                    + " : cannot find device by sn = " + sn);
        } else {
            dataDevice.setLanOnlineStatus(isOnline);
            getDeviceDao().update(dataDevice.getDeviceEntity());
            result = true;
        }

        return result;
    }

    @Override
    public boolean updateLanOnlineStatusBySingle(String sn, boolean isOnline) {
        boolean result = false;
        // Same LAN update, with the device looked up through its UserDevice link.
        DataDevice dataDevice = queryDeviceBySnBySingle(sn);
        if (dataDevice == null) {
            LogUtils.e("DeviceDBImpl", "update lan online status failed"
                    + " : cannot find device by sn = " + sn);
        } else {
            dataDevice.setLanOnlineStatus(isOnline);
            getDeviceDao().update(dataDevice.getDeviceEntity());
            result = true;
        }

        return result;
    }

    @Override
    public boolean updateWanOnlineStatus(String sn, boolean isOnline) {
        boolean result = false;
        // WAN counterpart of updateLanOnlineStatus, with the same family-scoped lookup and the
        // same false result when the device is not found.
        DataDevice dataDevice = queryDeviceBySN(sn);
        if (dataDevice == null) {
            LogUtils.e("DeviceDBImpl", "update wan online status failed"
                    + " : cannot find device by sn = " + sn);
        } else {
            dataDevice.setWanOnlineStatus(isOnline);
            getDeviceDao().update(dataDevice.getDeviceEntity());
            result = true;
        }

        return result;
    }

    @Override
    public boolean updateWanOnlineStatusBySingle(String sn, boolean isOnline) {
        boolean result = false;
        // WAN flag update, with the device looked up through the UserDevice link as in the other
        // BySingle methods.
        DataDevice dataDevice = queryDeviceBySnBySingle(sn);
        if (dataDevice == null) {
            LogUtils.e("DeviceDBImpl", "update wan online status failed"
                    + " : cannot find device by sn = " + sn);
        } else {
            dataDevice.setWanOnlineStatus(isOnline);
            getDeviceDao().update(dataDevice.getDeviceEntity());
            result = true;
        }

        return result;
    }


}
