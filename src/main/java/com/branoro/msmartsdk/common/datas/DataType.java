/*
 * Wraps a DeviceTypeName entity so callers can read a device type code and pick its display name
 * by language. It can be built from raw type fields or around an existing entity, which is kept by
 * reference rather than copied.
 */
package com.branoro.msmartsdk.common.datas;

import android.content.Context;

import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataType implements Serializable {

    private DeviceTypeName mDeviceTypeName;

    public DataType(byte device_type, String device_type_cns_name, String device_type_eng_name) {
        this.mDeviceTypeName = new DeviceTypeName(null, device_type, device_type_cns_name, device_type_eng_name);
    }

    public DataType(DeviceTypeName deviceTypeName) {
        this.mDeviceTypeName = deviceTypeName;
    }

    /**
     * 获取设备名称
     *
     * @param context 当前上下文
     * @return 当前语言对应的设备名称
     */
    public String getDeviceName(Context context) {
        // Returns the Chinese name when Util.checkChineseLanguage(context) is true, otherwise the
        // English name; there is no fallback if the chosen name is null.
        if (Util.checkChineseLanguage(context)) {
            return mDeviceTypeName.getDevice_type_chs_name();
        } else {
            return mDeviceTypeName.getDevice_type_eng_name();
        }
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public byte getDeviceType() {
        return mDeviceTypeName.getDevice_type();
    }

    /**
     * 获取设备类型实体对象
     *
     * @return 设备类型实体
     */
    public DeviceTypeName getDeviceTypeEntity() {
        return mDeviceTypeName;
    }

    @Override
    public String toString() {
        // Shows the type byte in hex through Util.byteToHexString.
        return new ObjectToString("DataType")
                .append("DeviceType", Util.byteToHexString(getDeviceType()))
                .append("Chs", mDeviceTypeName.getDevice_type_chs_name())
                .append("Eng", mDeviceTypeName.getDevice_type_eng_name())
                .build();
    }
}
