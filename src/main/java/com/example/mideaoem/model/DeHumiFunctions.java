/*
 * Decodes a dehumidifier capability reply with the same layout CmdB5 parses: a 10-byte header, a
 * 0xb5 marker, a record count, then records of order, device type, length and data. Only device
 * type 2 records are acted on, and each sets the motor type or one of four on/off features from
 * its first data byte. A new instance starts with the motor type set to 1 and all features off;
 * setAsDefault switches everything on instead.
 */
package com.example.mideaoem.model;

import android.util.Log;

import com.example.mideaoem.bean.DeviceBean;

import java.io.Serializable;
import java.util.Arrays;

public class DeHumiFunctions extends DeviceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Motor type codes as stored in MotorType; the raw byte of order 0x10 is stored without a
     * range check, so values outside 0..7 can appear.
     */
    public static final int Motor_normal = 0;
    public static final int Motor_wuji = 1;
    public static final int Motor_Level1 = 2;
    public static final int Motor_Level2 = 3;
    public static final int Motor_Level3 = 4;
    public static final int Motor_Level4 = 5;
    public static final int Motor_Level5 = 6;
    public static final int Motor_Level6 = 7;
    public boolean Pumb = false; // 水泵
    public boolean Anion; // 负离子
    public boolean AutoDehumi; // 定时除湿
    public boolean DryClothes; // 干衣功能
    public int MotorType; // 电机类型



    public DeHumiFunctions() {
        super();
        Anion = false;
        AutoDehumi = false;
        DryClothes = false;
        MotorType = Motor_wuji;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }


    public static String printHexString(byte[] b) {
        StringBuilder sB = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sB.append(hex + ",");
        }
        return sB.toString();
    }

    /**
     * Assumes data holds at least one byte, which getDeviceBean guarantees by calling it only when
     * a record's length is positive.
     */
    private void setFuncEnable(byte deviceType, byte order, byte[] data,
                               DeHumiFunctions baseCmd) {
        // Records for any other device type are ignored.
        if (deviceType == (byte) 0x2) {
            switch (order) {
                case 0x10:
                    baseCmd.MotorType = data[0]; // 0: 正常 1:无级 2:1挡
                    // ... 7:6档
                    break;
                case 0x1D:// 29 开启水泵功能
                    baseCmd.Pumb = (data[0] == 1);
                    break;
                case 0x1E:// 30 负离子功能
                    baseCmd.Anion = (data[0] == 1);
                    break;
                case 0x1F:// 31 定时除湿
                    baseCmd.AutoDehumi = (data[0] == 1);

                    break;
                case 0x20:// 32 干衣功能
                    baseCmd.DryClothes = (data[0] == 1);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public DeviceBean getDeviceBean(byte[] result) {
        Log.d("rawData", "result = " + (result == null ? "null" : printHexString(result)));
        DeHumiFunctions baseCmd = new DeHumiFunctions();

        if (result == null || result.length <= 10) {
            return baseCmd;
        }
        byte[] result_data = Arrays.copyOfRange(result, 10,
                result.length);
        byte endCodeCRC = result_data[result_data.length - 1];// 经抓包测试该字段为CRC校验码

        if (result_data.length > 1 && result_data[0] == (byte) 0xb5) {
            byte count = result_data[1];// 经抓包测试该字段为个数

            int offset = 4; // 这4个字节是数据头和功能个数
            int i = 0;
            // The walk matches CmdB5: offset points at each record's length byte, and a count of 0
            // or a negative count leaves only the bounds checks to end it.
            do {
                if (offset >= result_data.length) {
                    break;
                }
                byte order = result_data[offset - 2]; // function order
                byte deviceType = result_data[offset - 1]; // device type
                byte order_len = result_data[offset];// order len
                if (order_len < 0 || offset + 1 + order_len > result_data.length) {
                    break;
                }
                // The array has the record's full length, but only index 0 is filled; later bytes
                // stay zero, and no case reads them.
                byte[] data = new byte[order_len];
                // 只取每个功能块的第一个数据字节
                if (order_len > 0) {
                    data[0] = result_data[offset + 1];
                    setFuncEnable(deviceType, order, data, baseCmd);
                }
                // Skips this record's length byte and data plus the next record's order and type,
                // landing on its length byte.
                offset += 3 + order_len;
            } while (++i != count);
        }
        return baseCmd;
    }

    /**
     * Not called by the constructor; it turns every feature on and sets MotorType to 5
     * (Motor_Level4).
     */
    public void setAsDefault() {
        Pumb = true;
        Anion = true;
        AutoDehumi = true;
        DryClothes = true;
        MotorType = Motor_Level4;
    }

    @Override
    public String toString() {
        return "{\"Pumb\":" + Pumb + "," + "\"MotorType\":" + MotorType + ","
                + "\"Anion\":" + Anion + "," + "\"AutoDehumi\":" + AutoDehumi
                + "," + "\"DryClothes\":" + DryClothes + "}";
    }


}
