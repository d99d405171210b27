/*
 * Encodes one fixed 7-byte command chosen by the type given at construction. Only SMARTWIND_ON and
 * SMARTWIND_OFF produce bytes. The other type constants, and any other value, make toBytes return
 * null. Status input is ignored.
 */
package com.example.mideaoem.data;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.bean.base.DeviceBean;

public class DataBodyDevNew extends FactoryDataBody {
    public static final int DIANLIANG_ON = 101;
    public static final int DIANLIANG_OFF = 102;
    public static final int SMARTWIND_ON = 99;
    public static final int SMARTWIND_OFF = 100;
    public static final int YULENGYURE_ON = 103;
    public static final int YULENGYURE_OFF = 104;
    private int type;
    public DataBodyDevNew(int type) {
        this.type = type;
    }

    @Override
    public void setDataBodyStatus(DeviceBean mDeviceStatus) {

    }

    @Override
    public byte[] toBytes() {
        byte[] result = null;
        // Bytes 0-4 are fixed, byte 5 is 1 for SMARTWIND_ON and 0 for SMARTWIND_OFF, and byte 6
        // holds getCRC over bytes 0-5.
        if (type == SMARTWIND_ON || type == SMARTWIND_OFF) {
            result = new byte[7];
            result[0] = -80;
            result[1] = 1;
            result[2] = 2;
            result[3] = 2;
            result[4] = 1;
            if (type == SMARTWIND_ON) {
                result[5] = 1;
            } else {
                result[5] = 0;
            }
            result[result.length - 1] = (byte) getCRC(result, result.length - 1);
        }
        return result;
    }

    @Override
    public Object toObject(byte[] buf) {
        return null;
    }
}
