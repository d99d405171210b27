/*
 * Encodes the 0x41 frame as twenty-two bytes: the command code, one byte from Cmd41One, eighteen
 * raw bytes held in public fields, a FrameBean byte and a trailing CRC.
 */
package com.branoro.bean.command;

import com.branoro.bean.Cmd41One;
import com.branoro.bean.FrameBean;
import com.branoro.bean.base.DeviceBean;
import com.branoro.util.Utils;

public class Cmd41 extends DeviceBean {

    public byte command;
    public Cmd41One cmd41One;
    public byte lineTwo = 0;
    /**
     * 0xff - 0 is 0xff, which is -1 as a Java byte. lineFive gets the same default, while the
     * other raw bytes start at zero.
     */
    public byte lineThree = (byte) (0xff - 0);
    public byte lineFour = 0;
    public byte lineFive = (byte) (0xff - 0);
    public byte lineSix = 0;
    public byte lineSeven = 0;
    public byte lineEight = 0;
    public byte lineNine = 0;
    public byte lineTen = 0;
    public byte lineEleven = 0;
    public byte lineTwelve = 0;
    public byte lineThirteen = 0;
    public byte lineFourteen = 0;
    public byte lineFifteen = 0;
    public byte lineSixteen = 0;
    public byte lineSeventeen = 0;
    public byte lineEighteen = 0;
    public byte lineNineteen = 0;
    public FrameBean frameBean;
    public byte crcBean;

    public Cmd41() {
        cmd41One = new Cmd41One();
        frameBean = new FrameBean();
    }

    @Override
    public Cmd41 getDeviceBean(byte[] bytes) {
        // Decoding is not done here; any input yields null.
        return null;
    }

    @Override
    public byte[] toBytes() {
        // Layout: index 0 is the command code, 1 is Cmd41One, 2 to 19 are the line fields, 20 is
        // the frame byte and 21 is the CRC.
        byte[] bytes = new byte[22];
        bytes[0] = 0x41;
        bytes[1] = cmd41One.toByte();
        bytes[2] = lineTwo;
        bytes[3] = lineThree;
        bytes[4] = lineFour;
        bytes[5] = lineFive;
        bytes[6] = lineSix;
        bytes[7] = lineSeven;
        bytes[8] = lineEight;
        bytes[9] = lineNine;
        bytes[10] = lineTen;
        bytes[11] = lineEleven;
        bytes[12] = lineTwelve;
        bytes[13] = lineThirteen;
        bytes[14] = lineFourteen;
        bytes[15] = lineFifteen;
        bytes[16] = lineSixteen;
        bytes[17] = lineSeventeen;
        bytes[18] = lineEighteen;
        bytes[19] = lineNineteen;
        bytes[20] = frameBean.toByte();
        // As in the 0x40 frame, getCRC receives a copy and the count 21 (22 minus 1), which leaves
        // out the checksum slot.
        bytes[21] = (byte) Utils.getCRC(bytes.clone(), bytes.length - 1); //计算crc并赋值
        return bytes;
    }
}
