/*
 * Turns a B0 reply frame into two flags, hasNoWindFeel and hasSound, by walking the property
 * records that follow the type byte. The ids 0x18 and 0x1A are the same ones DataBodyContralB0
 * writes.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;
import com.branoro.util.Utils;

import java.util.Arrays;

/**
 * 工程包名com.midea.api.command
 */
public class B0Status extends DeviceBean {
    public boolean hasNoWindFeel = false;
    public boolean hasSound = false;

    /**
     * Called with (d3, d2, d1), so b1 is the record's second id byte and b2 its first. A value of
     * 1 sets the flag true, and any other value sets it false.
     */
    private void setFuncEnable(byte b3, byte b1,byte b2,byte[] noWindFeel, B0Status b0Status) {
        Log.d("yun", "执行结果 = " + b3+"  d2 = "+b2+"  data = "+noWindFeel[0]);
        if(b1==0){
            switch (b2) {
                case 0x18:
                    b0Status.hasNoWindFeel = (noWindFeel[0] == 1 ? true : false);
                    break;
                case 0x1A:
                    b0Status.hasSound = (noWindFeel[0] == 1 ? true : false);

            }
        }


    }


    public B0Status getB0Status(byte[] data) {
        Log.d("yun", "b0 result = " + Arrays.toString(Utils.parseBytes2HexStr(data)));
        B0Status b0Status = new B0Status();
        if (data.length < 12) {
            return b0Status;
        }
        // Drops the first ten bytes and the last one, so realData[0] is the type byte.
        byte[] realData = Arrays.copyOfRange(data, 10, data.length - 1);
        if (realData[0] == (byte) 0xB0) {
            // Each record is two id bytes, a result byte, a length n and then n value bytes, and
            // the first record starts at realData[2]. For example, 18 00 00 01 01 sets
            // hasNoWindFeel and moves i from 5 to 10.
            for (int i = 5; i < realData.length; ) {
                byte d1 =realData[i-3];
                byte d2=realData[i-2];
                byte d3 = realData[i - 1];
                byte d4_length = realData[ i ];//值的长度
                // A length byte of 0x80 or more reads as negative, and a value that would run past
                // the end stops the loop; any flags already parsed are kept.
                if (d4_length < 0 || i + d4_length >= realData.length) {
                    break;
                }
                byte[] d4_value = new byte[d4_length];
                for (int k = 0; k < d4_length; k++) {
                    d4_value[k] = realData[k + 1 + i];
                }
                if (d4_length > 0) {
                    setFuncEnable(d3,d2,d1, d4_value, b0Status);
                }
                i = i + d4_length + 4;

            }
        }

        return b0Status;

    }

    @Override
    public byte[] toBytes() {
        return null;
    }

    @Override
    public DeviceBean getDeviceBean(byte[] order) {
        return null;
    }

}
