package com.example.mideaoem.data;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.bean.base.DeviceBean;

public class DataBodyQueryPower extends FactoryDataBody {


    /**
     * Held by each instance. Each constructor sets bytes 3 and 4 for the query type that
     * this instance sends.
     */
    byte[] result = {0x41, (byte) 0x81, 0x00, 0x44, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00};

    public DataBodyQueryPower() {
        result[4] = 0x00;
        result[3] = 0x44;
    }

    /**
     * The flag's value is ignored; choosing this constructor alone selects bytes 0x84 and 0x01.
     */
    public DataBodyQueryPower(boolean latestMonth) {
        result[4] = 0x01;
        result[3] = (byte) 0x84;
    }

    @Override
    public void setDataBodyStatus(DeviceBean mDeviceStatus) {

    }

    @Override
    public byte[] toBytes() {
        // The CRC over bytes 0-20 replaces the final byte in this instance's array.
        result[result.length - 1] = (byte) getCRC(result.clone(), result.length - 1);
        return addQueryHead(result);
    }

    @Override
    public Object toObject(byte[] buf) {
        return null;
    }
}
