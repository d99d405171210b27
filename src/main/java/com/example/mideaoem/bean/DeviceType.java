package com.example.mideaoem.bean;

/**
 * The casts keep codes above 0x7f, such as 0xfd, within signed byte range.
 */
public interface DeviceType {
    byte HUMIDIFIER = (byte) 0xfd;//加湿器
    byte CLEANER = (byte) 0xfc;//吸尘器
    byte DEHUMIDIFIER = (byte) 0xa1;//除湿机
    byte AIR = (byte) 0xac;//空调
}
