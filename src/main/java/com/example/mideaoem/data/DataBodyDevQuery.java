/*
 * Returns one fixed 33-byte query frame, built once per instance, and ignores any status it is
 * given. toBytes returns the field itself, so a caller that changes the returned array also
 * changes later results.
 */
package com.example.mideaoem.data;

public class DataBodyDevQuery extends FactoryDataBody {
    byte[] bytes = {(byte) 0xAA, 0x20, (byte) 0xAC, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, 0x41, (byte) 0x81, 0x00, (byte) 0xFF, 0x03, (byte) 0xFF, 0x00, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, (byte) 0xCD, (byte) 0x9C};

    @Override
    public void setDataBodyStatus(BaseDevice mDeviceStatus) {

    }

    @Override
    public byte[] toBytes() {
        return bytes;
    }

    @Override
    public Object toObject(byte[] buf) {
        return null;
    }
}
