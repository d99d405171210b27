/*
 * Builds a device command body from a DeviceStatus snapshot. The caller creates it with a command
 * type, copies values in with setDataBodyStatus, then calls toBytes. toBytes packs the fields into
 * the numbered byte fields, adds a sequence number from a counter shared by every instance and a
 * getCRC check byte, and wraps the body with addHead. Type 0x40 gives a 25-byte body, type 0x41 a
 * 22-byte body, and any other type gives null.
 */
package com.example.mideaoem.data;

import android.util.Log;

import com.example.mideaoem.utils.TemperatureUtil;

public class DataBodyDevOld extends FactoryDataBody {
    byte controlSrc = 1;
    byte keyStatus = 1;
    byte FirstByte;
    byte Secondbyte;
    byte Thirdbyte;
    byte Fifthbyte;
    byte Sixthbyte;
    byte Seventhbyte;
    byte Eighthbyte;
    byte Ninethbyte;
    byte Tenthbyte;
    byte Eleventhbyte;
    byte Twelfthbyte;
    byte Thirteenthbyte;
    byte Fourteenthbyte;
    byte Fifteenthbyte;
    byte Sixteenthbyte;
    byte Seventeenthbyte;
    byte Eighteenthbyte;
    byte Nineteenthbyte;
    byte Twentieth;
    byte Twenty_first;
    byte keyBtn;
    byte powerStatus;
    byte mode;
    int setTemperature;
    byte timerEffe;
    byte timer_on;
    byte timer_off;
    byte timer_on_hour;
    byte timer_on_minH;
    byte timer_on_minL;
    byte timer_off_hour;
    byte timer_off_minL;
    byte timer_off_minH;
    byte feelOwn;
    byte powerSaver;
    byte tubro;
    byte lowFerqFan;
    byte save;
    byte alarmSleep;
    byte cosySleep;
    byte Fourthbyte;
    byte eco;
    byte imodeResume;
    byte cleanUp;
    byte ptcButton;
    byte ptcAssis;
    byte dryClean;
    byte timerMode;
    byte changeCosySleep;
    byte wiseEye;
    byte exchangeAir;
    byte fanSpeed;
    byte leftRightFan;
    byte test2;
    byte updownFan;
    byte Zerobyte;
    byte dusFull;
    byte catchCold;
    byte childSleepMode;
    byte sleepFunc;
    byte superFan;
    byte tempUnit;
    byte double_temp;
    byte Eight_Hot;
    byte nightLight;
    byte peakElec;
    byte naturalFan;
    byte cleanFanTime;
    byte setExpand;
    byte setExpand_dot;
    byte pmvFunc_H;
    byte pmvFunc_L;
    byte setTemperature_dot;
    /**
     * Chooses the branch in toBytes; only 0x40 and 0x41 produce bytes.
     */
    private byte commandType;
    private byte powerUsage = 0x04;
    private byte readCmd = 0x40;
    private byte setCmd;
    private byte clearCmd;
    private byte resetCmd;
    private byte addupCmd;
    private byte runmodeCmd;
    private byte setallusageCmd;
    private byte powerValue1;
    private byte powerValue2;
    private byte powerValue3;
    private byte time1;
    private byte timeLimit;
    private byte time3;
    private byte writeCmd = (byte) 0x80;

    /**
     * This counter is static, so every instance draws from one sequence. The 0x40 path stores the
     * value and then increments it; the 0x41 path increments first and skips 3. Because it is a
     * byte, it wraps from 127 to -128.
     */
    private static byte number = 4;

    public DataBodyDevOld() {
        commandType = 0x40;
    }

    /**
     * Only the low 8 bits of type are kept; 0x41 selects the usage query body.
     */
    public DataBodyDevOld(int type) {
        commandType = (byte) type;
    }


    /**
     * Expects a 25-element array. The 22 packed fields go to indexes 0-21 and index 22 is zero.
     * Index 23 gets the counter before it advances, and index 24 gets getCRC over a clone of the
     * array, reading its first 24 bytes.
     */
    private void setBytes(byte[] bytes) {
        bytes[0] = Zerobyte;
        bytes[1] = FirstByte;
        bytes[2] = Secondbyte;
        bytes[3] = Thirdbyte;
        bytes[4] = Fourthbyte;
        bytes[5] = Fifthbyte;
        bytes[6] = Sixthbyte;
        bytes[7] = Seventhbyte;
        bytes[8] = Eighthbyte;
        bytes[9] = Ninethbyte;
        bytes[10] = Tenthbyte;
        bytes[11] = Eleventhbyte;
        bytes[12] = Twelfthbyte;
        bytes[13] = Thirteenthbyte;
        bytes[14] = Fourteenthbyte;
        bytes[15] = Fifteenthbyte;
        bytes[16] = Sixteenthbyte;
        bytes[17] = Seventeenthbyte;
        bytes[18] = Eighteenthbyte;
        bytes[19] = Nineteenthbyte;
        bytes[20] = Twentieth;
        bytes[21] = Twenty_first;
        bytes[22] = 0;
        bytes[23] = number++;
        bytes[24] = (byte) getCRC(bytes.clone(), bytes.length - 1);
        Log.d("CRC8", "25 个bytes " + printHexString(bytes) + "CRC8 = " + printHexString(bytes[24]));
    }

    /**
     * Copies only from a DeviceStatus. Any other BaseDevice leaves every field as it was, and
     * toBytes then encodes the earlier values.
     */
    @Override
    public void setDataBodyStatus(BaseDevice mDeviceStatus) {
        if (mDeviceStatus instanceof DeviceStatus) {
            DeviceStatus status = (DeviceStatus) mDeviceStatus;
            powerStatus = status.powerStatus;
            mode = status.mode;
            setTemperature = status.setTemperature;
            fanSpeed = status.fanSpeed;
            timer_off = status.timer_off;
            timer_off_hour = status.timer_off_hour;
            // Minutes become a quarter-hour count and a remainder: 40 minutes gives minH 2 and
            // minL 10. toBytes keeps two bits of minH and four bits of minL, so any minute value
            // up to 59 fits.
            timer_off_minH = (byte) (status.timer_off_min / 15);
            timer_off_minL = (byte) (status.timer_off_min % 15);
            timer_on = status.timer_on;
            timer_on_hour = status.timer_on_hour;
            timer_on_minH = (byte) (status.timer_on_min / 15);
            timer_on_minL = (byte) (status.timer_on_min % 15);
            feelOwn = status.feelOwn;
            powerSaver = status.powerSaver;
            tubro = status.tubro;
            lowFerqFan = status.lowFerqFan;
            save = status.save;
            alarmSleep = status.alarmSleep;
            cosySleep = status.cosySleep;
            eco = status.eco;
            cleanUp = status.cleanUp;
            ptcButton = status.ptcButton;
            ptcAssis = status.ptcAssis;
            dryClean = status.dryClean;
            exchangeAir = status.exchangeAir;
            wiseEye = status.wiseEye;
            sleepFunc = status.sleepFunc;
            catchCold = status.catchCold;
            Log.d("catchCold", "设置  " + catchCold + "     " + status.catchCold);
            nightLight = status.nightLight;
            peakElec = status.peakElec;
            naturalFan = status.naturalFan;
            pmvFunc_H = status.pmvFunc_H;
            pmvFunc_L = status.pmvFunc_L;
            leftRightFan = status.leftRightFan;
            updownFan = status.updownFan;
            superFan = status.superFan;
            cleanFanTime = status.cleanFanTime;
            tempUnit = status.tempUnit;
            Eight_Hot = status.Eight_Hot;
            setCmd = status.setCmd;
            clearCmd = status.clearCmd;
            resetCmd = status.resetCmd;
            addupCmd = status.addupCmd;
            runmodeCmd = status.runmodeCmd;
            setallusageCmd = status.setallusageCmd;
            powerValue1 = status.powerValue1;
            powerValue2 = status.powerValue2;
            powerValue3 = status.powerValue3;
            time1 = status.time1;
            timeLimit = status.timeLimit;
            time3 = status.time3;
        }
    }

    @Override
    public byte[] toBytes() {
        return toBytes(false);
    }

    public byte[] toBytes(boolean isCleanAndFilterOn) {
        return toBytes(isCleanAndFilterOn, false);
    }

    /**
     * Rewrites the instance fields it encodes, among them eco, tubro, the swing flags, fanSpeed
     * and setTemperature. A second call without a fresh setDataBodyStatus therefore starts from
     * the first call's results.
     */
    public byte[] toBytes(boolean isCleanAndFilterOn, boolean Eco) {
        Log.d("rawData", "217  eco = " + eco);
        // Forces the listed comfort and swing features off; eco is cleared only when Eco is also
        // true.
        if (isCleanAndFilterOn) {
            if (Eco) {
                eco = 0;
            }
            tubro = 0;
            leftRightFan = 0;
            updownFan = 0;
            Eight_Hot = 0;
            feelOwn = 0;
            naturalFan = 0;
            catchCold = 0;
            cosySleep = 0;
            sleepFunc = 0;
        }
        if (commandType == 0x40) {//读写命令
            // Power off clears eco and tubro. A later power-off check repeats this and also clears
            // both swing flags.
            if (powerStatus == 0) {
                eco = 0;
                tubro = 0;
            }
            Log.d("rawData", "245  eco = " + eco);

            if (mode == 5) {//送风
                eco = 0;
                tubro = 0;
            }
            // Mode decides between fanSpeed 101 and 102. In mode 3 a 102 becomes 101, in any other
            // mode a 101 becomes 102, and other speeds pass through unchanged.
            if (mode == 3 && fanSpeed == 102) {
                fanSpeed = 101;
            }
            if (mode != 3 && fanSpeed == 101) {
                fanSpeed = 102;
            }
            if (powerStatus == 0) {
                eco = 0;
                tubro = 0;
                leftRightFan = 0;
                updownFan = 0;
            }

            // 24 body bytes plus one for the check byte that setBytes writes at index 24.
            byte[] bytes = new byte[24 + 1];
            // & binds tighter than |, so each flag is masked to its own bit. 0x02 and 0x40 are
            // always set, and powerStatus is ORed in unmasked. Example: powerStatus 1 with the
            // other flags 0 gives 0x43.
            FirstByte = (byte) (powerStatus | 0x02 | imodeResume & 0x04 | childSleepMode & 0x08 | timerMode & 0x10
                    | test2 & 0x20 | 0x40);
            Zerobyte = 0x40;
            Log.d("rawData", "275  eco = " + eco);

            setTemperature_dot = 0;
            // Values of 50 or more are treated as Fahrenheit and converted. A result containing
            // ".5" sets the half-degree flag. Any result with a decimal point is cut to its first
            // two characters before parsing, so "24.5" gives 24 with setTemperature_dot 1.
            if (setTemperature >= 50) {
                String temper = TemperatureUtil.Fahrenheit2centigrade(setTemperature + ".0");
                if (temper.contains(".5")) {
                    setTemperature_dot = 1;
                }
                if (temper.contains(".")) {
                    temper = temper.substring(0, 2);
                }
                setTemperature = Integer.valueOf(temper);
            }
            Log.d("rawData", "288  eco = " + eco);

            // Both units subtract 16 and clamp anything outside 1-14 to 1: 24 becomes 8, while 16
            // gives 0 and so becomes 1. Only unit 0 drops the half-degree flag.
            if (tempUnit == 0) {
                setTemperature = setTemperature - 16;
                if (setTemperature < 1 || setTemperature > 14) {
                    setTemperature = 1;
                }
                setTemperature_dot = 0;
            } else {
                setTemperature = setTemperature - 16;
                if (setTemperature < 1 || setTemperature > 14) {
                    setTemperature = 1;
                }
            }
            Log.d("rawData", "310  eco = " + eco);

            // Mode goes in bits 5-7, temperature in bits 0-3 and the half-degree flag in bit 4.
            // Example: mode 2, temperature 8 and dot 1 give 0x40 | 0x08 | 0x10 = 0x58.
            Secondbyte = (byte) ((mode << 5 & 0xe0) | (byte) (setTemperature & 0x0f) | ((setTemperature_dot << 4) & 0x10));
            // fanSpeed is ORed in unmasked; timerEffe sets bit 7.
            Thirdbyte = (byte) (fanSpeed | (timerEffe << 7 & 0x80));
            // Each timer byte holds the enable flag in bit 7, the hour in bits 2-6 and the
            // quarter-hour count in bits 0-1. The leftover minutes go in the sixth byte: the low
            // nibble for the off timer and the high nibble for the on timer. Example: an on timer
            // enabled at 3 h 40 min gives 0x80 | 0x0c | 0x02 = 0x8e and a high nibble of 0xa.
            Fourthbyte = (byte) ((timer_on << 7 & 0x80) | (timer_on_hour << 2 & 0x7c) | (timer_on_minH & 0x03));
            Fifthbyte = (byte) ((timer_off << 7 & 0x80) | (timer_off_hour << 2 & 0x7c) | (timer_off_minH & 0x03));
            Sixthbyte = (byte) ((timer_off_minL & 0x0f) | ((timer_on_minL << 4) & 0xf0));

            // Only bit 0 of timer_on is tested. When it is clear, the byte becomes 127 and the on
            // timer's nibble in the sixth byte is zeroed; the off timer below is handled the same
            // way.
            if ((timer_on << 7 & 0x80) == 0) {
                Fourthbyte = 127;
                Sixthbyte = (byte) (Sixthbyte & 0x0F);
            }
            if ((timer_off << 7 & 0x80) == 0) {
                Fifthbyte = 127;
                Sixthbyte = (byte) (Sixthbyte & 0xF0);
            }

            Log.d("rawData", "317  eco = " + eco);

            // Any nonzero swing flag sets both of its bits, and 0x30 is always set.
            Seventhbyte = (byte) ((leftRightFan == 0 ? 0 : 0x03) | (updownFan == 0 ? 0 : 0x0c) | 0x30);
            // Each flag is shifted and masked, so only bit 0 of its source field counts; cosySleep
            // keeps two bits.
            Eighthbyte = (byte) ((cosySleep & 0x03) | ((alarmSleep << 2) & 0x04) | ((save << 3) & 0x08)
                    | ((lowFerqFan << 4) & 0x10) | ((tubro << 5) & 0x20) | ((powerSaver << 6) & 0x40) | ((feelOwn << 7) & 0x80));
            Ninethbyte = (byte) ((wiseEye & 0x01) | ((exchangeAir << 1) & 0x02) | ((dryClean << 2) & 0x04)
                    | ((ptcAssis << 3) & 0x08) | ((ptcButton << 4) & 0x10) | ((cleanUp << 5) & 0x20)
                    | ((changeCosySleep << 6) & 0x40) | ((eco << 7) & 0x80));
            // tubro is encoded twice: in bit 1 here and in bit 5 of the eighth byte.
            Tenthbyte = (byte) ((sleepFunc & 0x01) | ((tubro << 1) & 0x02) | ((tempUnit << 2) & 0x04)
                    | ((catchCold << 3) & 0x08) | ((nightLight << 4) & 0x10) | ((peakElec << 5) & 0x20)
                    | ((dusFull << 6) & 0x40) | ((cleanFanTime << 7) & 0x80));
            Log.d("catchCold", "发送  " + catchCold);
            Log.d("ApplianceStatus", "Tenthbyte " + Tenthbyte + "   " + cleanFanTime);
            Eleventhbyte = 0x00;
            Twelfthbyte = 0x00;
            Thirteenthbyte = 0x00;
            Fourteenthbyte = 0x00;
            // Only naturalFan is encoded here, in bit 6. The other bytes from the eleventh to the
            // twentieth are zero.
            Fifteenthbyte = (byte) ((naturalFan << 6) & 0x40);
            Sixteenthbyte = 0x00;
            Seventeenthbyte = 0x00;
            Eighteenthbyte = 0x00;
            Nineteenthbyte = 0x00;
            Twentieth = 0x00;
            Twenty_first = (byte) ((setExpand_dot & 0x01) | ((setExpand << 1) & 0x3e) | ((double_temp << 6) & 0x40) | ((Eight_Hot << 7) & 0x80));
            updateProtocol(getProtocol());
            setBytes(bytes);
            return addHead(bytes);
        } else if (commandType == 0x41) {//同一电量查询
            byte[] bytes = new byte[22];

            bytes[0] = Zerobyte = 0x41;
            bytes[1] = FirstByte = (byte) 0xc0;
            bytes[2] = Secondbyte = 0x00;
            bytes[3] = Thirdbyte = (byte) (powerUsage | readCmd);
            bytes[4] = Fourthbyte = setCmd;
            bytes[5] = Fifthbyte = clearCmd;
            bytes[6] = Sixthbyte = resetCmd;
            bytes[7] = Seventhbyte = addupCmd;
            bytes[8] = Eighthbyte = runmodeCmd;
            bytes[9] = Ninethbyte = setallusageCmd;
            bytes[10] = Tenthbyte = powerValue1;
            bytes[11] = Eleventhbyte = powerValue2;
            bytes[12] = Twelfthbyte = powerValue3;
            bytes[13] = Thirteenthbyte = time1;
            bytes[14] = Fourteenthbyte = timeLimit;
            bytes[15] = Fifteenthbyte = time3;
            // Increments first and skips 3, so a counter at 2 becomes 4.
            if (++number == 0x03) {
                number = 0x04;
            }
            bytes[20] = number;
            // Here getCRC reads the live array rather than a clone, covering indexes 0-20.
            bytes[21] = (byte) getCRC(bytes, bytes.length - 1);
            return addHead(bytes);
        }
        // Any other commandType gives null, and addHead is not called.
        return null;
    }

    @Override
    public Object toObject(byte[] buf) {
        return null;
    }
}
