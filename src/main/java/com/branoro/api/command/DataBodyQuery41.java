/*
 * Returns one fixed, complete query frame held in a field. toBytes hands back that same array each
 * call, device status is ignored and toObject always returns null.
 */
package com.branoro.api.command;

import com.branoro.bean.base.DeviceBean;

public class DataBodyQuery41 extends FactoryDataBody {

    byte[] bytes = {(byte) 0xAA, 0x20, (byte) 0xAC, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, 0x03, 0x41, (byte) 0x81, 0x01, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x04, 0x10, 0x53};

    @Override
    public void setDataBodyStatus(DeviceBean deviceBean) {

    }

    @Override
    public byte[] toBytes() {
        return bytes;
    }

    @Override
    public Object toObject(byte[] bytes) {
        return null;
    }
}
