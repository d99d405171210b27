/*
 * Keeps the DeviceTypeName table free of duplicate device types by checking for an existing type
 * before each insert, and reads the table back either whole or by type. Lookups load every row and
 * search in memory, so a batch insert scans the full table once per element.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.List;

public class DeviceTypeNameDBImpl extends BaseDBImpl implements IDeviceTypeNameDB{

    private final String logTag = "DeviceTypeNameDBImpl";

    @Override
    public boolean insertDeviceTypeName(DeviceTypeName deviceTypeName) {
        // A row with the same type is kept as it is. True is returned whether a row was inserted
        // or skipped.
        boolean result = false;
        if(deviceTypeName == null){
            LogUtils.e(logTag,"insert DeviceTypeName failed : DeviceTypeName is null!");
        }else{
            DeviceTypeName dataDeviceTypeName = queryDeviceTypeByDeviceType(deviceTypeName.getDevice_type());
            if(dataDeviceTypeName == null){
                getDeviceTypeNameDao().insertOrReplace(deviceTypeName);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean insertDeviceTypeNames(Iterable<DeviceTypeName> DeviceTypeNameList) {
        boolean result = false;
        if(DeviceTypeNameList == null){
            LogUtils.e(logTag,"insert DeviceTypeNameList failed : DeviceTypeNameList is null!");
        }else{
            for(DeviceTypeName deviceTypeName : DeviceTypeNameList){
                insertDeviceTypeName(deviceTypeName);
            }
            result = true;
        }
        return result;
    }

    @Override
    public List<DeviceTypeName> queryAllDeviceTypeNames() {
        return getDeviceTypeNameDao().loadAll();
    }

    @Override
    public DeviceTypeName queryDeviceTypeByDeviceType(byte deviceType) {
        // Scans all rows instead of filtering in the query. The first row with an equal byte wins,
        // and null is returned when none matches.
        List<DeviceTypeName> deviceTypeNameList = queryAllDeviceTypeNames();
        DeviceTypeName deviceTypeName = null;
        for (DeviceTypeName deviceTypeName1 : deviceTypeNameList){
            if(deviceTypeName1.getDevice_type() == deviceType){
                deviceTypeName = deviceTypeName1;
                break;
            }
        }
        return deviceTypeName;
    }
}
