/*
 * Holds one decoded device status as plain fields; DataResponseOld.toObject sets most of them
 * directly through package access. The copy constructor and setDeviceStatus copy the same core
 * subset: power, set temperature, mode, fan, timers, swing, eco, unit, turbo, filter and dust
 * flags, eight-degree heat, indoor and outdoor temperatures, and sleep. Every other field keeps
 * its default. The constructor accepts null and also copies catchCold; setDeviceStatus reads from
 * its argument without a null check and skips catchCold. toString renders the core fields as a
 * multi-line summary.
 */
package com.example.mideaoem.data;

import android.util.Log;

public class DeviceStatus extends BaseDevice{
    public byte protocol; // 协议版本号
    public byte powerStatus;    //开关机
    protected byte imodeResume;// i模式恢复
    public byte mode;           //模式
    /**
     * Whole degrees Celsius; when tempUnit is 1, the decoder replaces it with the Fahrenheit
     * value, and the half degree lives in setTemperature_dot.
     */
    public int setTemperature;
    /**
     * Both temperatures are whole numbers truncated by the decoder, and are 255 when its decode
     * threw.
     */
    public int indoor_temp;     //室内温度
    public int outdoor_temp;    //室外温度

    /**
     * 风速
     * 自动:102
     * 低风:40
     * 中低:60
     * 中高:80
     * 高风:101
     */
    public byte fanSpeed;
    /**
     * Enable flags are 0 or 1. The decoder zeroes hour and minute when a flag is 0, and minutes
     * range from 0 to 45 + 15 = 60.
     */
    public byte timer_on;       //定时开机
    public byte timer_on_hour;
    public byte timer_on_min;
    public byte timer_off;       //定时关机
    public byte timer_off_hour;
    public byte timer_off_min;
    /**
     * Set to 1 by either the super-fan bit in byte 18 or the turbo bit in byte 20.
     */
    public byte tubro;          //强劲
    public byte eco;            //经济
    /**
     * 1 means indoor, outdoor and set temperatures already hold Fahrenheit values.
     */
    public byte tempUnit;       //摄氏度  华氏度
    public byte dusFull;        //灰尘full
    public byte updownFan;      //上下风扇 1/0
    public byte leftRightFan;  //左右风扇 1/0
    /**
     * Holds byte 20 bit 0, which is assigned after the byte 19 bit 6 value.
     */
    public byte sleepFunc;      //舒眠 1/0
    public byte cleanFanTime;   //清洗过滤网时间累积 1/0
    public byte Eight_Hot;			//八度伴热
    protected byte catchCold;			//防瞬冷
    protected byte light;

    protected byte alarmSleep ;

    protected byte powerValue1;
    protected byte powerValue2;
    protected byte powerValue3;

    protected byte T1_dot;
    protected byte T4_dot;


    protected byte time1;
    protected byte time3;


    protected int expand_temp;
    protected byte setExpand_dot;
    protected byte setExpand;

    protected byte pmvFunc_H; //PMV 舒适风高八位
    protected byte pmvFunc_L; //PMV 舒适风低八位

    protected byte wiseEye; //人感模式



    protected byte keyStatus;

    protected byte ptcButton;

    /**
     * Receives the low nibble of byte 24 that DataResponseOld reads as pmvMode.
     */
    protected byte pwmMode; //PMV模式
    protected byte clearCmd; //清洗过滤网时间清零
    protected byte resetCmd; //重置过滤网时间清零
    protected byte addupCmd; //累计用电量
    /**
     * The whole of byte 26, not split into bits.
     */
    public byte errInfo; //故障码

    protected byte timeLimit;

    protected byte keyBtn; //远程按键
    protected byte runmodeCmd; //运行模式
    protected byte setallusageCmd; //累计运行电量
    protected byte setCmd;
    protected byte controlSrc;
    protected byte timerMode;
    protected byte test2;
    protected byte errMark;
    protected byte setTemperature_dot;
    protected byte double_temp;
    protected byte coolFan;
    protected byte cosySleep ;//舒睡模式
    protected byte changeCosySleep ;//可变舒睡
    protected byte powerSaver ;//节能
    protected byte save;
    protected byte lowFerqFan;
    protected byte superFan;
    protected byte feelOwn;

    protected byte childSleepMode; //童梦童怡
    protected byte naturalFan;
    protected byte dryClean;
    public byte ptcAssis;

    protected byte cleanUp;
    protected byte selfFeelOwn ;//自己定制舒睡曲线
    protected byte exchangeAir ;//新风换气
    protected byte nightLight ;//夜灯

    protected byte timerEffe; //定时是否生效
    protected byte peakElec; //削峰填谷



    public DeviceStatus() {
    }

    /**
     * Copies the core subset plus catchCold; a null argument leaves every field at its default
     * instead of throwing.
     */
    public DeviceStatus(DeviceStatus deviceStatus) {
        if (deviceStatus !=null){
            this.powerStatus = deviceStatus.powerStatus;
            this.setTemperature = deviceStatus.setTemperature;
            this.mode = deviceStatus.mode;
            this.fanSpeed = deviceStatus.fanSpeed;
            this.timer_on_hour = deviceStatus.timer_on_hour;
            this.timer_on = deviceStatus.timer_on;
            this.timer_off_hour = deviceStatus.timer_off_hour;
            this.timer_off = deviceStatus.timer_off;
            this.timer_off_min = deviceStatus.timer_off_min;
            this.timer_on_min = deviceStatus.timer_on_min;
            this.updownFan = deviceStatus.updownFan;
            this.leftRightFan = deviceStatus.leftRightFan;
            this.eco = deviceStatus.eco;
            this.tempUnit = deviceStatus.tempUnit;
            this.tubro = deviceStatus.tubro;
            this.cleanFanTime = deviceStatus.cleanFanTime;
            this.dusFull = deviceStatus.dusFull;
            this.Eight_Hot = deviceStatus.Eight_Hot;
            this.indoor_temp = deviceStatus.indoor_temp;
            this.outdoor_temp = deviceStatus.outdoor_temp;
            this.sleepFunc = deviceStatus.sleepFunc;
            this.catchCold = deviceStatus.catchCold;
            Log.d("sleepFunc", "设置 sleepFunc = " + sleepFunc);
        }
    }

    /**
     * Overwrites the same core subset as the copy constructor, but leaves catchCold unchanged.
     */
    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.powerStatus = deviceStatus.powerStatus;
        this.setTemperature = deviceStatus.setTemperature;
        this.mode = deviceStatus.mode;
        this.fanSpeed = deviceStatus.fanSpeed;
        this.timer_on_hour = deviceStatus.timer_on_hour;
        this.timer_on = deviceStatus.timer_on;
        this.timer_off_hour = deviceStatus.timer_off_hour;
        this.timer_off = deviceStatus.timer_off;
        this.timer_off_min = deviceStatus.timer_off_min;
        this.timer_on_min = deviceStatus.timer_on_min;
        this.updownFan = deviceStatus.updownFan;
        this.leftRightFan = deviceStatus.leftRightFan;
        this.eco = deviceStatus.eco;
        this.tempUnit = deviceStatus.tempUnit;
        this.tubro = deviceStatus.tubro;
        this.cleanFanTime = deviceStatus.cleanFanTime;
        this.dusFull = deviceStatus.dusFull;
        this.Eight_Hot = deviceStatus.Eight_Hot;
        this.indoor_temp = deviceStatus.indoor_temp;
        this.outdoor_temp = deviceStatus.outdoor_temp;
        this.sleepFunc = deviceStatus.sleepFunc;
        Log.d("sleepFunc","设置 sleepFunc = " + sleepFunc);
    }

    /**
     * Lists only the core fields, each on its own line, for logging.
     */
    @Override
    public String toString() {

        return  "设备状态:" +
                "  开关机=" + powerStatus +
                "   \n设定温度=" + setTemperature +
                "   \n温度单位=" + tempUnit +
                "  \n上下风=" + updownFan +
                "   \n左右风=" + leftRightFan +
                "   \n风速=" + fanSpeed +
                "   \n模式=" + mode +
                "   \n强劲=" + tubro +
                "   \nECO=" + eco +
                "   \n定时开机/时=" + timer_on_hour +
                "   \n定时开机/分=" + timer_on_min +
                "   \n定时关机/时=" + timer_off_hour +
                "   \n定时关机/分=" + timer_off_min +
                "  \n室内=" + indoor_temp +
                "  \n室外=" + outdoor_temp +
                "  \n8度制热" + Eight_Hot +
                "    \n尘满" + dusFull +
                "  \n清除尘满" + cleanFanTime;
    }
}
