/*
 * Base for device messages: id fields, proVersion defaulting to 0x03, and abstract conversion to
 * and from bytes.
 */
package com.example.mideaoem.bean;

public abstract class DeviceBean {
    public int messageId;
    public byte proVersion = 0x03;
    public byte deviceType;
    public String deviceId;
    public abstract byte[] toBytes();
    public abstract DeviceBean getDeviceBean(byte[] msg);
    public  int getByteLength(){
        return 0;
    }
}
