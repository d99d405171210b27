/*
 * Manages family-device rows directly as FamilyDevice entities through the DAO, using the device
 * serial as the key for existence checks. Inserts skip serials that are already stored, while
 * updates and deletes require the serial to exist, and the batch insert just loops over the single
 * insert. FamilyDBImpl reads a family's devices from here when it deletes a family.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;

import java.util.Iterator;
import java.util.List;

public class FamilyDeviceDBImpl extends BaseDBImpl implements IFamilyDeviceDB {
    @Override
    public boolean deleteFamilyDeviceBySN(String deviceSn) {
        boolean result = false;
        if (!TextUtils.isEmpty(deviceSn)) {
            FamilyDevice deviceEntity = queryFamilyDeviceBySN(deviceSn);
            if (deviceEntity != null) {
                getFamilyDeviceDao().delete(deviceEntity);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean insertFamilyDevice(FamilyDevice familyDevice) {
        boolean result = false;

        if (familyDevice != null) {
            FamilyDevice deviceEntity = queryFamilyDeviceBySN(familyDevice.getDevice_sn());
            if (deviceEntity == null) {
                getFamilyDeviceDao().insertOrReplace(familyDevice);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean insertFamilyDevices(Iterable<FamilyDevice> familyDevices) {
        boolean result = false;

        if (familyDevices != null) {
            Iterator<FamilyDevice> iterator = familyDevices.iterator();
            while (iterator.hasNext()) {
                insertFamilyDevice(iterator.next());
            }
            result = true;
        }

        return result;
    }

    @Override
    public FamilyDevice queryFamilyDeviceByFamilyIdAndSN(long familyId, String deviceSN) {
        FamilyDevice result = null;
        if (TextUtils.isEmpty(deviceSN)) {
            return result;
        }
        List<FamilyDevice> deviceList = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId))
                .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
        if (deviceList != null && !deviceList.isEmpty()) {
            result = deviceList.get(0);
        }

        return result;
    }

    @Override
    public FamilyDevice queryFamilyDeviceBySN(String deviceSN) {
        FamilyDevice result = null;
        if (TextUtils.isEmpty(deviceSN)) {
            return result;
        } else {
            List<FamilyDevice> deviceList = getFamilyDeviceDao().queryBuilder()
                    .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN)).list();
            if (deviceList != null && !deviceList.isEmpty()) {
                result = deviceList.get(0);
            }
            return result;
        }

    }

    @Override
    public List<FamilyDevice> queryFamilyDevicesByFamilyId(long familyId) {
        List<FamilyDevice> deviceList = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId))
                .list();
        return deviceList;
    }

    @Override
    public boolean updateFamilyDevice(FamilyDevice familyDevice) {
        boolean result = false;
        if (familyDevice != null) {
            FamilyDevice tempEntity = queryFamilyDeviceBySN(familyDevice.getDevice_sn());
            if (tempEntity != null) {
                getFamilyDeviceDao().update(familyDevice);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean updateFamilyDeviceActiveStatus(String deviceSN, boolean isActive) {
        boolean result = false;
        if (!TextUtils.isEmpty(deviceSN)) {
            FamilyDevice familyDevice = queryFamilyDeviceBySN(deviceSN);
            if (familyDevice != null) {
                familyDevice.setIs_activated(isActive);
                getFamilyDeviceDao().update(familyDevice);
                result = true;
            }
        }


        return result;
    }
}
