package com.branoro.msmartsdk.common.utils;

/**
 * Names of the device fields handed to the app; each constant's name is its map key (the same
 * keys as ConvertDataDeviceToMap.DataDeviceFiled uses).
 */
public enum DeviceField {
    deviceSSID,
    deviceName,
    deviceID,
    SN,
    deviceType,
    deviceSubType
}
