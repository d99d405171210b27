/*
 * Base for whole device frames that decode from and encode to byte arrays, with shared header
 * fields; getByteLength reports zero unless a subclass overrides it.
 */
package com.branoro.bean.base;

public abstract
class DeviceBean {
    public abstract
    DeviceBean getDeviceBean(byte[] bytes);

    public abstract
    byte[] toBytes();

    public byte proVersion = 3;
    public int messageId;
    public byte deviceType;
    public String deviceId;

    public int getByteLength() {
        return 0;
    }
}
