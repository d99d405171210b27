/*
 * Builds a 4-byte query body, fills in its CRC and wraps it with a header for the given type, 0xAC
 * by default. Device status is ignored and toObject returns null.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;

public class DataBodyQueryBFive extends FactoryDataBody {

    public DataBodyQueryBFive() {
        // The queryB5 and type initializers run before this body, so the assigned type stands.
        type = (byte) 0xAC;
    }

    public DataBodyQueryBFive(byte type) {
        this.type = type;
    }

    byte[] queryB5 = {(byte) 0xB5, 0x01, 0x11, 0x00};
    byte type;

    @Override
    public void setDataBodyStatus(DeviceBean deviceBean) {

    }

    @Override
    public byte[] toBytes() {
        // The CRC of the first three bytes is written into the shared array on each call. Those
        // bytes never change, so every call writes the same value.
        queryB5[queryB5.length - 1] = (byte) getCRC(queryB5.clone(), queryB5.length - 1);
        byte[] result = addQueryB5Header(queryB5, type);
        Log.d("rawData", "result = " + printHexString(result));
        return result;
    }

    @Override
    public Object toObject(byte[] bytes) {
        return null;
    }
}
