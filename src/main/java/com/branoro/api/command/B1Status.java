/*
 * Decodes a B1 reply frame the same way B0Status decodes B0, setting hasNoWindFeel from id 0x18
 * and hasSound from id 0x1A.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;
import com.branoro.util.Utils;

import java.util.Arrays;

/**
 * 工程包名com.midea.api.command
 */
public class B1Status extends DeviceBean {
    public boolean hasNoWindFeel = false;
    public boolean hasSound = false;

    /**
     * Receives (d3, d2, d1): a record counts only when its second id byte is 0. A value byte of 1
     * means true, other values mean false, and unknown ids are ignored.
     */
    private void setFuncEnable(byte b3, byte b1,byte b2, byte[] noWindFeel, B1Status b1Status) {
        Log.d("yun", "执行结果 = " + b3+"d1 = "+b1+"  d2 = "+b2+"  data = "+noWindFeel[0]);
        if(b1==0){
            switch (b2) {
                case 0x18:
                    b1Status.hasNoWindFeel = (noWindFeel[0] == 1 ? true : false);
                    break;
                case 0x1A:
                    b1Status.hasSound = (noWindFeel[0] == 1 ? true : false);

            }
        }


    }


    public B1Status getB1Status(byte[] data) {
        Log.d("yun", "b1 result = " + Arrays.toString(Utils.parseBytes2HexStr(data)));
        B1Status b1Status = new B1Status();
        if (data.length < 12) {
            return b1Status;
        }
        // realData leaves out the ten leading bytes and the final byte, so its first byte must be
        // 0xB1.
        byte[] realData = Arrays.copyOfRange(data, 10, data.length - 1);
        if (realData[0] == (byte) 0xB1) {
            // Records start at realData[2] as id1, id2, result, length n, then the value. For
            // example, 1A 00 00 01 01 sets hasSound, and i then jumps by n + 4 to the next length
            // byte.
            for (int i = 5; i < realData.length; ) {
                byte d1 =realData[i-3];
                byte d2=realData[i-2];
                byte d3 = realData[i - 1];
                byte d4_length = realData[ i ];//值的长度
                // Parsing stops at a negative length byte or at one whose value would overrun
                // realData; a zero length is stepped over by 4.
                if (d4_length < 0 || i + d4_length >= realData.length) {
                    break;
                }
                byte[] d4_value = new byte[d4_length];
                for (int k = 0; k < d4_length; k++) {
                    d4_value[k] = realData[k + 1 + i];
                }
                if (d4_length > 0) {
                    setFuncEnable(d3,d2,d1, d4_value, b1Status);
                }
                i = i + d4_length + 4;

            }
        }

        return b1Status;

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
