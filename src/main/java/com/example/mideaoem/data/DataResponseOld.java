/*
 * Decodes a device status response into a new DeviceStatus by reading fixed byte offsets: the
 * protocol version at index 8 and status bytes 11 to 26, plus bytes 30 and 31 in longer frames.
 * toObject pulls each bit field out with a mask and shift, stores it in a field here, and copies
 * it to the matching DeviceStatus field. Along the way it buckets fan speed, clears disabled
 * timers and decodes temperatures as (unsigned byte - 50) / 2. When the unit bit is set, it
 * converts the temperatures to Fahrenheit at the end, using inRange to choose between
 * TemperatureUtil and a plain formula.
 */
package com.example.mideaoem.data;

import android.util.Log;

import com.example.mideaoem.utils.TemperatureUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DataResponseOld extends FactoryDataBody {
    /**
     * Raw bytes and decoded values from the latest toObject call; each call overwrites them,
     * except Twentieth and Twenty_first, which are only read from frames longer than 33 bytes.
     */
    byte versionNum;
    byte Zerobyte;
    byte FirstByte;
    byte Secondbyte;
    byte Thirdbyte;
    byte Fourthbyte;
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

    byte powerStatus;
    byte imodeResume;
    byte timerMode;
    byte test2;
    byte errMark;
    int setTemperature;
    byte setTemperature_dot;
    byte mode;
    byte fanSpeed;
    byte timer_on_hour;
    byte timer_on_min;
    byte timer_on;
    byte timer_off_hour;
    byte timer_off_min;
    byte timer_off;
    byte timer_on_in_min;
    byte timer_off_in_min;
    byte cosySleep;
    byte save;
    byte lowFerqFan;

    byte superFan;
    byte feelOwn;
    byte childSleep;//宝宝寝眠
    byte naturalFan;//自然风
    byte dryClean;//舒适除湿
    byte ptcAssis;//电辅热
    byte eco;//节能
    byte cleanUp;
    byte slefCosySleep;//自己定制舒眠
    byte selfFeelOwn;//自己定制舒眠曲线
    byte sleepFunc;
    byte tubro;
    byte tempUnit;
    byte exchangeAir;//换气
    byte nightLight;
    byte catchCold;

    byte coolFan;
    byte peakElec;

    byte childSleepMode;
    byte dusFull;
    double indoor_temp;
    int expand_temp;
    double outdoor_temp;
    byte double_temp;
    byte Eight_Hot;

    byte T1_dot;
    byte T4_dot;
    byte setExpand;
    byte setExpand_dot;
    boolean timerEffe;


    byte light;//照明控制
    byte pmvMode;

    @Override
    public byte[] toBytes() {

        return null;
    }

    @Override
    public Object toObject(byte[] data) {
        DeviceStatus ds = new DeviceStatus();
        // A null frame yields a status with every field at its Java default of zero.
        if (data == null) {
            return new DeviceStatus();
        }
        versionNum = data[8];
        ds.protocol = versionNum;
        Zerobyte = data[10];
        FirstByte = data[11];
        // Byte 11 layout: bit 0 power, bit 2 i-mode resume, bit 4 timer mode, bit 5 test2, bit 7
        // error mark; each is shifted down to 0 or 1.
        powerStatus = (byte) (data[11]&0x01);
        ds.powerStatus = powerStatus;



        imodeResume = (byte) (((data[11]&0x04)>>2));
        ds.imodeResume = imodeResume;

        timerMode = (byte) (((data[11]&0x10)>>4));
        ds.timerMode = timerMode;
        test2 = (byte) ((data[11]&0x20)>>5);
        ds.test2 = test2;
        errMark = (byte) ((data[11]&0x80)>>7);
        ds.errMark = errMark;

        Secondbyte = data[12];
        // Low nibble plus 16 is the set temperature, bit 4 the half-degree flag, and the top three
        // bits the mode; e.g. 0x4A gives 10 + 16 = 26, dot 0, mode 2.
        setTemperature = (data[12]&0x0f)+ 16;
        ds.setTemperature = setTemperature;
        setTemperature_dot = (byte) ((data[12]&0x10)>>4);
        ds.setTemperature_dot = setTemperature_dot;
        mode = (byte) ((data[12]&0xe0)>>5);
        ds.mode = mode;

        Thirdbyte = data[13];
        // Buckets the 7-bit speed: below 50 becomes 40, 50 to 79 becomes 60, 80 to 99 becomes 80,
        // and 101 or 102 becomes 102; 100 and 103 to 127 pass through as read. E.g. 65 becomes 60.
        fanSpeed = (byte) (data[13]&0x7f);
        ds.fanSpeed = fanSpeed;
        if (fanSpeed < 50){
            ds.fanSpeed = 40;
        } else if (fanSpeed < 80){
            ds.fanSpeed = 60;
        } else if (fanSpeed < 100){
            ds.fanSpeed = 80;
        } else if (fanSpeed == 101 || fanSpeed == 102){
            ds.fanSpeed = 102;
        }


        Fourthbyte = data[14];
        // Hour is bits 2 to 6; minutes are the low two bits times 15 plus a nibble of byte 16
        // (high nibble for on, low for off). E.g. data[14]=0x8E and data[16]=0x50 give hour 3,
        // minutes 2*15+5 = 35, enabled.
        timer_on_hour = (byte) ((data[14]&0x7C)>>2);
        ds.timer_on_hour = timer_on_hour;

        ds.timer_on_min = (byte) ((data[14]&0x03) * 15 + ((data[16]&0xF0)>>4));
        timer_on = (byte) ((data[14]&0x80)>>7);
        ds.timer_on = timer_on;

        Fifthbyte = data[15];
        timer_off_hour = (byte) ((data[15]&0x7C)>>2);
        ds.timer_off_hour = timer_off_hour;
        ds.timer_off_min = (byte) ((data[15]&0x03) * 15 + (data[16]&0x0F));

        timer_off = (byte) ((data[15]&0x80)>>7);
        ds.timer_off = timer_off;

        // Clearing hour and minute when the enable bit is 0 stops stray bits from showing as a
        // schedule.
        if (timer_off == 0){
            ds.timer_off_min = 0;
            ds.timer_off_hour = 0;
        }

        if (timer_on == 0){
            ds.timer_on_min = 0;
            ds.timer_on_hour = 0;
        }

        Seventhbyte = data[17];
        // Any bit in 0x0C sets vertical swing and any bit in 0x03 sets horizontal swing, each
        // collapsed to 0 or 1.
        int updownByte = data[17]&0x0C;
        ds.updownFan =(byte) (updownByte != 0 ? 1 :0);

        int leftRightByte = data[17]&0x03;
        ds.leftRightFan =(byte) (leftRightByte != 0 ? 1 :0);

        Eighthbyte = data[18];
        // Byte 18: low two bits cosy sleep, bit 3 save, bit 4 low-frequency fan, bit 5 super fan,
        // bit 7 feel-own.
        cosySleep = (byte) (data[18]&0x03);
        ds.cosySleep = cosySleep;

        save = (byte) ((data[18]&0x08)>>3);
        ds.save=save;
        lowFerqFan = (byte) ((data[18]&0x10)>>4);
        ds.lowFerqFan=lowFerqFan;
        superFan = (byte) ((data[18]&0x20)>>5);
        // Super fan is stored as turbo, so the byte 20 turbo bit below is only read when this bit
        // is 0; either bit alone yields turbo 1.
        ds.tubro=superFan;
        feelOwn = (byte) ((data[18]&0x80)>>7);
        ds.feelOwn=feelOwn;
        Ninethbyte = data[19];
        childSleep = (byte) (data[19]&0x01);//宝宝寝眠
        ds.childSleepMode = childSleep;

        naturalFan = (byte) ((data[19]&0x02)>>1);//自然风
        ds.naturalFan = naturalFan;

        dryClean = (byte) ((data[19]&0x04)>>2);//舒适除湿
        ds.dryClean = dryClean;

        ptcAssis = (byte) ((data[19]&0x08)>>3);//电辅热
        ds.ptcAssis = ptcAssis;
        eco = (byte) ((data[19]&0x10)>>4);//节能
        ds.eco = eco;
        cleanUp = (byte) ((data[19]&0x20)>>5);//清洁加速
        ds.cleanUp = cleanUp;


        slefCosySleep = (byte) ((data[19]&0x40)>>6);//自己定制舒眠
        // ds.sleepFunc is assigned again from byte 20 bit 0 below, so that later value is what the
        // returned status holds.
        ds.sleepFunc = slefCosySleep;

        selfFeelOwn = (byte) ((data[19]&0x80)>>7);//自己定制舒眠曲线
        ds.selfFeelOwn = selfFeelOwn;

        Tenthbyte = data[20];
        sleepFunc = (byte) (data[20]&0x01);//标准舒眠
        ds.sleepFunc = sleepFunc;

        if (ds.tubro == 0) {//之前已解析过强制制热/强制制冷

            tubro = (byte) ((data[20] & 0x02) >> 1);//强劲
            ds.tubro = tubro;
        }

        // Bit 2 of byte 20 is the unit flag; a value of 1 triggers the Fahrenheit conversion at
        // the end.
        tempUnit = (byte) ((data[20]&0x04)>>2);
        ds.tempUnit = tempUnit;

        exchangeAir = (byte) ((data[20]&0x08)>>3);
        ds.exchangeAir = exchangeAir;
        nightLight = (byte) ((data[20]&0x10)>>4);
        ds.nightLight = nightLight;
        catchCold= (byte) ((data[20]&0x20)>>5);
        ds.catchCold = catchCold;
        Log.d("catchCold","收到  "+ds.catchCold);

        peakElec= (byte) ((data[20]&0x40)>>6);
        ds.peakElec = peakElec;

        coolFan = (byte) ((data[20]&0x80)>>7);
        ds.coolFan = coolFan;

        Eleventhbyte = data[21];
        // 温度按无符号字节解析: (值 - 50) / 2
        ds.indoor_temp = 255;

        try {
            Log.d("rawData","byte[11] = " +(int)(data[21]&0xff));
            indoor_temp = ((int)(data[21]&0xff) - 50) / 2.0;
            ds.indoor_temp = (int)indoor_temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Twelfthbyte = data[22];

        ds.outdoor_temp = 255;

        if (data[22] < 0){
            data[22] += 256;
        }
        try {
            Log.d("rawData","byte[12] = " +(int)(data[22]&0xff));
            // Same formula as indoor; e.g. raw 80 gives (80 - 50) / 2 = 15.
            outdoor_temp = ((int)(data[22]&0xff) - 50) / 2.0;
            ds.outdoor_temp = (int) outdoor_temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Thirteenthbyte = data[23];

        // Byte 23 bit 5 is the only flag read from that byte.
        dusFull = (byte) ((data[23]&0x20)>>5);//dusfull
        ds.dusFull = dusFull;

        Fourteenthbyte = data[24];

        // Byte 24: low nibble is the PMV mode, stored in ds.pwmMode; bits 4 to 6 are the light
        // level.
        pmvMode = (byte) (data[24]&0x0f);
        ds.pwmMode = pmvMode;
        light = (byte) ((data[24]&0x70)>>4);
        ds.light = light;

        Fifteenthbyte =  data[25];
        // Byte 25 packs the two decimal digits: the low nibble for T1 and the high nibble for T4.
        T1_dot=((byte) (data[25]&0x0F));
        ds.T1_dot = T1_dot;
        T4_dot=((byte) ((data[25]&0xF0)>>4));
        ds.T4_dot = T4_dot;

        Sixteenthbyte =  data[26];
        ds.errInfo  = data[26];  //故障码
        // Bytes 30 and 31 are only read from frames longer than 33 bytes. Byte 31 bit 6 gives
        // double_temp and bit 7 gives Eight_Hot; short frames or a failed read leave both 0.
        if (data.length >33) {
            try {
                Twentieth = data[30];
                Twenty_first = data[31];
                double_temp = (byte) ((data[31] & 0x40) >> 6);
                ds.double_temp = double_temp;
                Eight_Hot = (byte) ((data[31] & 0x80)==0?0:1);
                ds.Eight_Hot = Eight_Hot;
            } catch (Exception e) {
                e.printStackTrace();
                ds.double_temp = 0;
                ds.Eight_Hot = 0;
            }
        } else {
            ds.double_temp = 0;
            ds.Eight_Hot = 0;
        }
        Log.d("rawData","indoor  = "+ ds.indoor_temp);

        // Uses the unrounded double temperatures. The English-locale "0.0" format always gives a
        // dot decimal separator for TemperatureUtil, whose string result is parsed as an Integer.
        if (tempUnit==1){
            int temp_Dot = ds.setTemperature_dot != 0 ? 5 : 0;
            DecimalFormat df =(DecimalFormat ) NumberFormat.getInstance(Locale.ENGLISH);
            df.applyPattern("0.0");
            // Values outside the open range 17 to 30 use x*1.8+32 truncated to int instead; e.g.
            // 35.0 gives 95.
            if (inRange(indoor_temp)){
                ds.indoor_temp = Integer.valueOf(TemperatureUtil.centigrade2Fahrenheit(df.format(indoor_temp) + ""));
            }else {
                ds.indoor_temp = (int)(indoor_temp*1.8 + 32);
            }
            if (inRange(outdoor_temp)){
                ds.outdoor_temp=Integer.valueOf(TemperatureUtil.centigrade2Fahrenheit(df.format(outdoor_temp) + ""));
            }else {
                ds.outdoor_temp = (int)(outdoor_temp*1.8 + 32);
            }

            // Builds a string such as "26.5" when the half-degree flag is set, or "26.0"
            // otherwise.
            ds.setTemperature = Integer.valueOf(TemperatureUtil.centigrade2Fahrenheit(setTemperature + "." + temp_Dot));
        }
        return ds;
    }

    /**
     * True only for 17 < temp < 30; both 17 and 30 return false.
     */
    private boolean inRange(double temp){
        if (temp <=17){
            return false;
        }
        if (temp >= 30){
            return false;
        }
        return true;
    }

    /**
     * Only masks 0x02 to 0x40 shift; any other mask leaves the shift at 0 and returns the masked
     * value as is. E.g. value 0x34 with mask 0x10 gives 1.
     */
    private byte getTargetBit(byte value,byte targetValue){
        // 单个位掩码对应的右移位数
        byte bitResult = 0;
        switch (targetValue){
            case 0x02:
                bitResult = (byte) 1;
                break;
            case 0x04:
                bitResult = (byte) 2;
                break;
            case 0x08:
                bitResult = (byte) 3;
                break;
            case 0x10:
                bitResult = (byte) 4;
                break;
            case 0x20:
                bitResult = (byte) 5;
                break;
            case 0x40:
                bitResult = (byte) 6;
                break;
        }
        return (byte) ((value & targetValue)>>bitResult);
    }

    @Override
    public void setDataBodyStatus(BaseDevice DeviceStatus) {

    }
}
