/*
 * Decodes an air-conditioner status reply into the shared DeviceStatus. toObject cuts off the
 * frame's first ten bytes and its last byte, then reads bit fields from the remaining bytes in
 * order. Each value goes both into a field of this object and into the status object from
 * BusinessApi. Timer values are zeroed when their enable bit is clear, and either of two turbo
 * bits turns turbo on. When the unit bit is set, the temperatures are converted to Fahrenheit as
 * the last step.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.api.BusinessApi;
import com.branoro.bean.base.DeviceBean;
import com.example.mideaoem.utils.TemperatureUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class DataResponseForA0 extends FactoryDataBody {

    byte Zerobyte;//第0个Byte

    //------第一个Byte 开始
    byte FirstByte;
    byte powerStatus;// 开关机（1：开，0：关）
    byte setTemperature_dot;//温度小数位
    /**
     * Always whole degrees Celsius, 13 to 44, even when tempUnit is 1; only the DeviceStatus copy
     * is converted to Fahrenheit.
     */
    int setTemperature;// 设定温度
    byte errMark;// 1 ： 故障检测
    //------第一个Byte 结束

    //------第二个Byte 开始
    byte Secondbyte;
    byte mode;// 模式
    //------第二个Byte 结束


    //------第三个Byte 开始
    byte Thirdbyte;
    byte fanSpeed;// 风速
    //------第三个Byte 结束


    //-----第四个Byte 开始
    byte Fourthbyte;
    byte timer_on;//定时开机
    byte timer_on_hour;// 定时开机小时
    byte timer_on_min;// 分钟
    //-----第四个Byte 结束


    //-----第五个Byte 开始
    byte Fifthbyte;
    byte timer_off;//定时关机
    byte timer_off_hour;//定时关机 小时
    byte timer_off_min;//定时关机 分钟
    //-----第五个Byte 结束

    //-----第六个Byte 开始
    byte Sixthbyte;
    //-----第六个Byte 结束


    //-----第七个Byte 开始
    byte Seventhbyte;
    //-----第七个Byte 结束


    //-----第八个Byte 开始
    byte Eighthbyte;
    byte cosySleep;//舒睡眠
    byte save;//强力
    byte lowFerqFan;//弱劲风
    byte superFan;//强劲风
    byte feelOwn;//静音
    //-----第八个Byte 结束


    //-----第九个Byte 开始
    byte Ninethbyte;
    byte exchangeAir;// 换气
    byte dryClean;// 干燥清洗
    byte ptcAssis;// PTC电辅热
    byte eco;//自由風(弱风感)
    byte cleanUp;// 清爽
    byte tempUnit;//温度单位 (0: 摄氏度 1：华氏度)
    //-----第九个Byte  结束

    //-----第十个Byte  开始
    byte Tenthbyte;
    byte sleepFunc;// 睡眠功能
    byte tubro;//强力功能
    byte catchCold;// 防止感冒功能
    byte nightLight;//夜间灯光
    byte peakElec;// 峰电控制
    byte naturalFan;// 模拟自然风
    //-----第十个Byte  结束

    //-----第十一个Byte  开始
    byte Eleventhbyte;
    byte light;//灯光
    byte pmvMode;//节能模式  (0：常规运行1：智能运行 2：快速运行)
    //-----第十一个Byte  结束


    //-----第十二个Byte  开始
    byte Twelfthbyte;
    byte setExpand_dot;//扩展温度的小数位
    byte setExpand;//扩展温度
    byte double_temp;//双温区
    byte Eight_Hot;//8度保暖
    //-----第十二个Byte  结束

    //-----第十三个Byte  开始
    byte Thirteenthbyte;
    byte humidity;// 湿度
    //-----第十三个Byte  结束

    //-----第十四个Byte  开始
    byte Fourteenthbyte;
    byte hasNoWindFeel;// 无风感
    //-----第十四个Byte  结束

    //-----第十五个Byte  开始
    byte Fifteenthbyte;
    //-----第十五个Byte  结束

    //-----第十六个Byte  开始
    byte Sixteenthbyte;
    //-----第十六个Byte  结束

    //-----第十七个Byte  开始
    byte Seventeenthbyte;
    //-----第十七个Byte  结束


    //-----第十八个Byte  开始
    byte Eighteenthbyte;

    //-----第十九个Byte  开始
    byte Nineteenthbyte;

    //-----第二十个Byte  开始
    byte Twentieth;
    //-----第二十个Byte  结束

    byte Twenty_first;//第21个Byte

    byte Twenty_second;//第22个Byte

    double indoor_temp;//室内温度

    double outdoor_temp;//室外温度

    byte T1_dot;

    byte T4_dot;

    byte childSleep;
    byte childSleepMode;
    byte coolFan;
    byte dusFull;
    int expand_temp;
    byte imodeResume;
    byte selfFeelOwn;
    int setNewTemperature;
    byte slefCosySleep;
    byte test2;
    boolean timerEffe;
    byte timerMode;
    byte timer_off_in_min;
    byte timer_on_in_min;

    @Override
    public void setDataBodyStatus(DeviceBean deviceBean) {
    }

    @Override
    public byte[] toBytes() {
        return null;
    }

    @Override
    public Object toObject(byte[] bytes) {
        // The shared status object is updated in place and then returned. A null frame returns a
        // fresh, empty DeviceStatus and leaves the shared one untouched.
        DeviceStatus deviceStatus = BusinessApi.getDeviceStatus();
        if (bytes == null) {
            return new DeviceStatus();
        }
        // data[0] is frame byte 10. Reads go up to data[14], so the frame needs at least 26 bytes.
        // Shorter frames throw from copyOfRange or from the indexing below.
        byte[] data = Arrays.copyOfRange(bytes, 10, bytes.length - 1);
        /**
         * 获取第0个数据
         */
        Zerobyte = data[0];

        //获取第1个数据,并解析
        FirstByte = data[1];
        powerStatus = (byte)(FirstByte & 0x1);
        deviceStatus.powerStatus = powerStatus;
        // Bit 0 is power, and bits 1-5 give 0-31 plus 13. For example, 0x19 gives power 1 and
        // 0b01100 = 12, so 25 degrees.
        setTemperature = ((FirstByte & 0x3e) >> 1) + 13;
        deviceStatus.setTemperature = setTemperature;
        // Bit 6 is a half-degree flag. It only affects the result in the Fahrenheit branch, where
        // it becomes ".5".
        setTemperature_dot = (byte)((FirstByte & 0x40) >> 6);
        deviceStatus.setTemperature_dot = setTemperature_dot;
        errMark = (byte)((FirstByte & 0x80) >> 7);
        deviceStatus.errMark = errMark;

        //获取第2个数据,并解析
        Secondbyte = data[2];
        // The top three bits give a mode value from 0 to 7.
        mode = (byte)((Secondbyte & 0xe0) >> 5);
        deviceStatus.mode = mode;
        //获取第3个数据,并解析
        Thirdbyte = data[3];
        // The low seven bits give a fan speed from 0 to 127.
        fanSpeed = (byte)(Thirdbyte & 0x7f);
        deviceStatus.fanSpeed = fanSpeed;


        //获取第4个数据,并解析
        Fourthbyte = data[4];
        // Bits 2-6 give the hour and bit 7 is the enable flag. For example, 0x8e gives enabled, 3
        // hours, and 2 quarters (30 minutes) plus the high nibble of data[6].
        timer_on_hour = (byte)((Fourthbyte & 0x7c) >> 2);
        deviceStatus.timer_on_hour = timer_on_hour;
        // Quarter hours (bits 0-1 of byte 4) plus the remaining minutes (high nibble of data[6]).
        deviceStatus.timer_on_min = (byte)((Fourthbyte & 0x03) * 15 + ((data[6] & 0xf0) >> 4));
        timer_on = (byte)((Fourthbyte & 0x80) >> 7);
        deviceStatus.timer_on = timer_on;

        //获取第5个数据，并解析
        Fifthbyte = data[5];
        timer_off_hour = (byte)((Fifthbyte & 0x7c) >> 2);
        deviceStatus.timer_off_hour = timer_off_hour;
        // The off timer: quarter hours from byte 5 plus the low nibble of data[6].
        deviceStatus.timer_off_min = (byte)((Fifthbyte & 0x03) * 15 + (data[6] & 0x0f));
        timer_off = (byte)((Fifthbyte & 0x80) >> 7);
        deviceStatus.timer_off = timer_off;
        //定时未开启时清零
        if (timer_off == 0) {
            deviceStatus.timer_off_min = 0;
            deviceStatus.timer_off_hour = 0;
        }

        if (timer_on == 0) {
            deviceStatus.timer_on_min = 0;
            deviceStatus.timer_on_hour = 0;
        }

        //获取第7个数据 并解析
        Seventhbyte = data[7];
        // Bits 2-3 and bits 0-1 are each reduced to 0 or 1; any nonzero pattern counts as on.
        deviceStatus.updownFan = (byte)((Seventhbyte & 0x0c) != 0 ? 1 : 0);
        deviceStatus.leftRightFan = (byte)((Seventhbyte & 0x03) != 0 ? 1 : 0);

        //获取第8个数据，并解析
        Eighthbyte = data[8];
        // Two bits, so cosySleep ranges over 0-3 rather than being a single flag.
        cosySleep = (byte)(Eighthbyte & 0x03);
        deviceStatus.cosySleep = cosySleep;
        save = (byte)((Eighthbyte & 0x08) >> 3);
        deviceStatus.save = save;
        lowFerqFan = (byte)((Eighthbyte & 0x10) >> 4);
        deviceStatus.lowFerqFan = lowFerqFan;
        superFan = (byte)((Eighthbyte & 0x20) >> 5);
        // Byte 8 bit 5 is written into tubro. Byte 10 bit 1 is only consulted when this bit is
        // clear, so either bit turns turbo on.
        deviceStatus.tubro = superFan;
        feelOwn = (byte)((Eighthbyte & 0x80) >> 7);
        deviceStatus.feelOwn = feelOwn;

        //获取第9个数据，并解析
        Ninethbyte = data[9];
        exchangeAir = (byte)((Ninethbyte & 0x02) >> 1);
        deviceStatus.exchangeAir = exchangeAir;
        dryClean = (byte)((Ninethbyte & 0x04) >> 2);
        deviceStatus.dryClean = dryClean;
        ptcAssis = (byte)((Ninethbyte & 0x08) >> 3);
        deviceStatus.ptcAssis = ptcAssis;
        eco = (byte)((Ninethbyte & 0x10) >> 4);
        deviceStatus.eco = eco;
        cleanUp = (byte)((Ninethbyte & 0x20) >> 5);
        deviceStatus.cleanUp = cleanUp;
        // Must be decoded before the unit check near the end of the method, which chooses the
        // Fahrenheit conversion.
        tempUnit = (byte)((Ninethbyte & 0x80) >> 7);
        deviceStatus.tempUnit = tempUnit;

        //获取第10个数据，并解析
        Tenthbyte = data[10];
        sleepFunc = (byte)(Tenthbyte & 0x01);
        deviceStatus.sleepFunc = sleepFunc;
        // When skipped, the tubro field keeps whatever it held from an earlier call.
        if (deviceStatus.tubro == 0) {
            tubro = (byte)((Tenthbyte & 0x02) >> 1);
            deviceStatus.tubro = tubro;
        }
        catchCold = (byte)((Tenthbyte & 0x08) >> 3);
        deviceStatus.catchCold = catchCold;
        nightLight = (byte)((Tenthbyte & 0x10) >> 4);
        deviceStatus.nightLight = nightLight;
        peakElec = (byte)((Tenthbyte & 0x20) >> 5);
        deviceStatus.peakElec = peakElec;
        naturalFan = (byte)((Tenthbyte & 0x40) >> 6);
        deviceStatus.naturalFan = naturalFan;
        Log.d("catchCold", "收到  " + deviceStatus.catchCold);

        //获取第11个数据,并解析
        Eleventhbyte = data[11];
        // Bits 4-6 give a light value from 0 to 7. The low nibble below gives pmvMode from 0 to
        // 15, which is stored as pwmMode.
        light = (byte)((Eleventhbyte & 0x70) >> 4);
        deviceStatus.light = light;
        pmvMode = (byte)(Eleventhbyte & 0xf);
        deviceStatus.pwmMode = pmvMode;

        //获取第12个数据,并解析
        Twelfthbyte = data[12];

        setExpand_dot = (byte)(Twelfthbyte & 0x01);
        deviceStatus.setExpand_dot = setExpand_dot;
        // Bits 1-5 plus 12, for example 0x14 gives 22; bit 0 is the dot above.
        setExpand = (byte)(((Twelfthbyte & 0x3e) >> 1) + 12);
        deviceStatus.setExpand = setExpand;
        double_temp = (byte)((Twelfthbyte & 0x40) >> 6);
        deviceStatus.double_temp = double_temp;

        // The byte is sign-extended when widened to int, so this mask is nonzero exactly when bit
        // 7 is set. For example, 0x80 becomes -128, and -128 & 0xff80 = 0xff80, giving Eight_Hot
        // 1. 0x7f gives 0.
        int tempVal = Twelfthbyte & 0xff80;
        if (tempVal == 0) {
            Eight_Hot = 0;
        } else {
            Eight_Hot = 1;
        }
        deviceStatus.Eight_Hot = Eight_Hot;

        //获取第13个数据,并解析
        Thirteenthbyte = data[13];
        // The low seven bits give a humidity from 0 to 127.
        humidity = (byte)(Thirteenthbyte & 0x7f);
        deviceStatus.humidity = humidity;
        //获取第14个数据，并解析
        Fourteenthbyte = data[14];
        // Only bit 3 of byte 14 is read here.
        hasNoWindFeel = (byte)((Fourteenthbyte & 0x08) >> 3);
        deviceStatus.hasNoWindFeel = hasNoWindFeel;

        if (tempUnit == 1) {
            // 华氏温度流程
            int v = deviceStatus.setTemperature_dot;
            // The dot flag becomes the decimal digit, 0 for ".0" and anything else for ".5". For
            // example, 25 with dot 1 is passed on as "25.5".
            if (deviceStatus.setTemperature_dot == 0) {
                v = 0;
            } else {
                v = 5;
            }

            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. The
            // "0.0" pattern keeps one decimal, so the converter gets strings like "24.0".
            DecimalFormat decimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.ENGLISH);
            decimalFormat.applyPattern("0.0");

            //更新室内、室外温度
            if (inRange(indoor_temp)) {
                deviceStatus.indoor_temp = Integer.valueOf(TemperatureUtil.centigrade2Fahrenheit("" + decimalFormat.format(indoor_temp)));
            } else {
                deviceStatus.indoor_temp = (int)(indoor_temp * 1.8 + 32);
            }
            if (inRange(outdoor_temp)) {
                deviceStatus.outdoor_temp = Integer.valueOf(TemperatureUtil.centigrade2Fahrenheit("" + decimalFormat.format(outdoor_temp)));
            } else {
                deviceStatus.outdoor_temp = (int)(outdoor_temp * 1.8 + 32);
            }
            // Integer.valueOf throws NumberFormatException unless the converter returns a plain
            // integer string. The setTemperature field itself stays in Celsius.
            deviceStatus.setTemperature = Integer.valueOf(TemperatureUtil.centigrade2Fahrenheit("" + setTemperature + "." + v));
        }
        return deviceStatus;

    }

    /**
     * True only for values strictly between 16 and 30. For example, 16 gives false, 16.5 gives
     * true and 30 gives false.
     */
    private boolean inRange(double d) {
        boolean r = true;
        if (d <= 16) {
            r = false;
        }
        if (d >= 30) {
            r = false;
        }
        return r;
    }


}
