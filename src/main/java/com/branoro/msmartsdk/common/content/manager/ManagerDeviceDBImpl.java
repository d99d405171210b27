/*
 * Keeps manager-device rows and finds them by manager id or by device type, in both cases by
 * loading all rows and scanning them. insertOrReplace runs only when no row with the same manager
 * id exists yet, so a later row for an already stored manager id is not written.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.ManagerDevice;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class ManagerDeviceDBImpl extends BaseDBImpl implements IManagerDeviceDB {
    @Override
    public boolean insertManagerDevice(ManagerDevice managerDevice) {
        boolean result = false;

        if (managerDevice != null) {
            ManagerDevice deviceEntity = queryManagerDeviceByManagerId(managerDevice.getManager_id());
            if (deviceEntity == null) {
                getManagerDeviceDao().insertOrReplace(managerDevice);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean insertManagerDevices(Iterable<ManagerDevice> managerDevices) {
        boolean result = false;

        if (managerDevices == null) {
            LogUtils.e("ManagerDeviceDBImpl", "insert ManagerDevices failed : ManagerDevices is null!");
        } else {
            Iterator<ManagerDevice> iterator = managerDevices.iterator();
            while (iterator.hasNext()) {
                insertManagerDevice(iterator.next());
            }
            result = true;
        }

        return result;
    }

    @Override
    public List<ManagerDevice> queryAllManagerDevices() {
        return getManagerDeviceDao().loadAll();
    }

    @Override
    public ManagerDevice queryManagerDeviceByManagerId(Long manageId) {
        ManagerDevice result = null;
        List<ManagerDevice> allResult = queryAllManagerDevices();
        for (ManagerDevice device : allResult) {
            if (device.getManager_id() == manageId.longValue()) {
                result = device;
                break;
            }
        }
        return result;
    }

    @Override
    public ManagerDevice queryManagerDeviceByType(byte deviceType) {
        List<ManagerDevice> allResult = queryAllManagerDevices();

        for (ManagerDevice device : allResult) {
            if (device.getDevice_type() == deviceType) {
                return device;
            }
        }

        return null;
    }
}
