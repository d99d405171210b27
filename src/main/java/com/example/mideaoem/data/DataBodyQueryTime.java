/*
 * Builds a fixed query frame whose last body byte is overwritten with the value getCRC returns for
 * a copy of the body and its length minus one, then wrapped by addQueryHead.
 */
package com.example.mideaoem.data;

import com.branoro.api.command.FactoryDataBody;
import com.branoro.bean.base.DeviceBean;

public class DataBodyQueryTime extends FactoryDataBody {
    byte[] result={(byte) 0x41,(byte) 0x81,0,0x45,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0x01,0};

    public DataBodyQueryTime() {

    }
    @Override
    public byte[] toBytes() {
        result[result.length - 1] = (byte) getCRC(result.clone(),result.length-1);
        return addQueryHead(result);
    }

    @Override
    public Object toObject(byte[] data) {
        return null;
    }

    @Override
    public void setDataBodyStatus(DeviceBean DeviceStatus) {

    }
}
