/*
 * Builds a string-keyed map of device attributes, using each enum constant's key as the map key.
 * put adds one field only if its key is absent, so the first value wins, while putAll copies
 * eleven fields from a DataDevice and overwrites whatever is there; the order of calls therefore
 * decides which value survives. build returns the live map, so later put or putAll calls still
 * change it.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:将设备数据转换为Map
 *
 */
public class ConvertDataDeviceToMap {
    // enum key value
    public static enum DataDeviceFiled {
        DEVICE_NAME     ("deviceName"),
        DEVICE_ID       ("deviceID"),
        DEVICE_TYPE     ("deviceType"),
        DEVICE_SUB_TYPE ("deviceSubType"),
        SSID            ("deviceSSID"),
        IS_ADDED        ("isAdded"),
        IS_ACTIVATED    ("isActivated"),
        IS_ONLINE       ("isOnline"),
        SN              ("SN"),
        IDENTIFICATION_TYPE ("identificationType"),
        TIME_OUT        ("timeout"),
        /**
         * FAMILY_ID and the constants after it are never written by putAll, so they reach the map
         * only through put.
         */
        FAMILY_ID       ("familyId"),
        BIND_USER_ID    ("bindUserId"),
        IP              ("ip"),
        MAC             ("mac"),
        PORT            ("port"),
        PROTOCOL_VERSION("protocolVersion"),
        PUSH_MESSAGE    ("pushMessage"),
        BIND_USER_NICKNAME("userNickName");
        
        private String key;
        
        private DataDeviceFiled (String key) {
            this.key = key;
        }
        
        public final String getKey() {
            return key;
        }
    }
    
    private final Map<String, Object> map;
    
    /**
     * Initialize the data structure
     */
    public ConvertDataDeviceToMap() {
        map = new HashMap<String, Object>();
    }
    
    /**
     * Data conversion completed
     *
     * @return
     */
    public Map<String, Object> build() {
        return map;
    }
    
    /**
     * 存储每类数据,不允许存储相同内容的数据，如果存在的话，只保存第一条数据
     *
     * @param field
     * @param value
     * @return
     */
    public ConvertDataDeviceToMap put(DataDeviceFiled field, Object value) {
        
        // A null field or value is logged and skipped, leaving the map unchanged, and the builder
        // is still returned for chaining.
        if (field == null || value == null) {
            LogUtils.e("ConvertDataDeviceToMap", "value or filed is null!" +
                    "filed =" + field + ",value = " + value);
        } else {
            // Example: put(SN, "A") then put(SN, "B") leaves "A" under the SN key.
            if (!map.containsKey(field.getKey())) {
                map.put(field.getKey(), value);
            }
        }
        return this;
    }
    
    public ConvertDataDeviceToMap putAll(DataDevice deviceInfo, boolean isAdded) {
        if (deviceInfo != null) {
            // Unlike put, these writes replace existing entries and may store null values, since
            // the getters' results are not checked.
            map.put(DataDeviceFiled.DEVICE_NAME.getKey(), deviceInfo.getName());
            map.put(DataDeviceFiled.DEVICE_ID.getKey(), deviceInfo.getDecDeviceId());
            map.put(DataDeviceFiled.DEVICE_TYPE.getKey(), deviceInfo.getType());
            map.put(DataDeviceFiled.DEVICE_SUB_TYPE.getKey(), deviceInfo.getSubType());
            map.put(DataDeviceFiled.SSID.getKey(), deviceInfo.getSSID());
            // isAdded comes from the caller, not from deviceInfo.
            map.put(DataDeviceFiled.IS_ADDED.getKey(), isAdded);
            map.put(DataDeviceFiled.IS_ACTIVATED.getKey(), deviceInfo.isActivated());
            map.put(DataDeviceFiled.IS_ONLINE.getKey(), deviceInfo.isOnline());
            map.put(DataDeviceFiled.IDENTIFICATION_TYPE.getKey(), deviceInfo.getIdentificationType());
            map.put(DataDeviceFiled.SN.getKey(), deviceInfo.getSN());
            map.put(DataDeviceFiled.TIME_OUT.getKey(), deviceInfo.getIdentificationTimeOut());
        }
        
        return this;
    }
}
