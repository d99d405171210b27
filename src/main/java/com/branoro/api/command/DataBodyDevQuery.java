/*
 * Returns one fixed, complete query frame held in a field. toBytes hands back that same array on
 * every call, setDataBodyStatus ignores its argument and toObject always returns null.
 */
package com.branoro.api.command;

import com.branoro.bean.base.DeviceBean;

public class DataBodyDevQuery extends FactoryDataBody {

    byte[] bytes = {(byte) 0xAA, 0x20, (byte) 0xAC, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, 0x41, (byte) 0x81, 0x00, (byte) 0xFF, 0x03, (byte) 0xFF, 0x00, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, (byte) 0xCD, (byte) 0x9C};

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
