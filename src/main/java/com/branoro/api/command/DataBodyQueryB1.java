/*
 * Builds a 7-byte query body with fixed content and wraps it with the B5-style header using type
 * 0xAC. Device status is ignored and toObject returns null.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;

public class DataBodyQueryB1 extends FactoryDataBody {

    @Override
    public void setDataBodyStatus(DeviceBean deviceBean) {

    }

    @Override
    public byte[] toBytes() {
        byte[] body = new byte[7];
        body[0] = (byte) 0xB1;
        body[1] = (byte) 0x02;
        body[2] = (byte) 0x18;
        body[3] = 0x00;
        body[4] = (byte) 0x1A;
        body[5] = (byte) 0x00;
        // The last byte holds the CRC of the first six, computed on a copy.
        body[body.length - 1] = (byte) getCRC(body.clone(), body.length - 1);
        byte[] result = addQueryB5Header(body, (byte) 0xAC);
        Log.d("rawData", "result = " + printHexString(result));
        return result;
    }

    @Override
    public Object toObject(byte[] bytes) {
        return null;
    }
}
