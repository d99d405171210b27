/*
 * Builds the B0 command body that sets properties 0x18 and 0x1A together: both are set to 1 for
 * SMARTWIND_ON and both to 0 for SMARTWIND_OFF.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;

/**
 * 工程包名com.midea.api.command
 */
public class DataBodyContralB0 extends FactoryDataBody {
    private int type;
    public final static int  SMARTWIND_ON = 0x63;
    public final static int  SMARTWIND_OFF = 0x64;
    public DataBodyContralB0(){
    }

    public DataBodyContralB0(int type){
        this.type = type;
    }
    @Override
    public byte[] toBytes() {
        byte[] order = null;
        if (type == SMARTWIND_ON||type==SMARTWIND_OFF) {
            order = new byte[11];
            order[0] = (byte) 0xB0;
            order[1] = (byte) 0x02;
            order[2] = (byte) 0x18;
            order[3] = (byte) 0x00;
            order[4] = (byte) 0x01;
           if(type==SMARTWIND_ON){
               order[5] = (byte) 0x01;
           }else{
               order[5] = (byte) 0x00;
           }
            order[6] = (byte) 0x1a;
            order[7] = (byte) 0x00;
            order[8] = (byte) 0x01;
           if(type==SMARTWIND_ON){
               order[9] = (byte) 0x01;
           }else{
               order[9] = (byte) 0x00;
           }
            order[order.length - 1] = (byte) getCRC(order.clone(), order.length - 1);
            order = addQueryB0Header(order, (byte) 0xac);
            Log.d("rawData", "result = " + printHexString(order));
        }

        return order;
    }

    @Override
    public void setDataBodyStatus(DeviceBean mApplianceStatus) {

    }

    @Override
    public Object toObject(byte[] order) {
        return null;
    }
}
