/*
 * Builds a short query from a 4-byte body whose last byte is set to getCRC over the first three.
 * addQueryB5Header then wraps it with a device type byte, which is 0xac unless the constructor is
 * given another value.
 */
package com.example.mideaoem.data;

import android.util.Log;

public class DataBodyQueryBFive extends FactoryDataBody {
    byte type = (byte) 0xac;
    byte[] queryB5 = {(byte) 0xb5, 0x01, 0x11, 0x00};

    public DataBodyQueryBFive(byte type) {
        this.type = type;
    }

    public DataBodyQueryBFive() {
    }

    @Override
    public void setDataBodyStatus(BaseDevice mDeviceStatus) {

    }

    @Override
    public byte[] toBytes() {
        // Writes into this instance's own array, so every call recomputes the same check byte in
        // place.
        queryB5[queryB5.length - 1] = (byte) getCRC(queryB5.clone(), queryB5.length - 1);
        byte[] result = addQueryB5Header(queryB5, type);
        Log.d("rawData", "result = " + printHexString(result));
        return result;
    }

    @Override
    public Object toObject(byte[] buf) {
        return null;
    }
}
