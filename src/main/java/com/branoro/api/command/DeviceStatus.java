/*
 * Holds a climate unit's reported state (power, set temperature, mode, fan, timers, room
 * temperatures, humidity and many feature flags) as plain fields on top of DeviceBean. There are
 * two ways to fill it from another instance: the copy constructor builds a new object, and
 * setDeviceStatus overwrites an existing one. Both copy the same public subset and then log
 * sleepFunc. The class neither encodes nor decodes bytes, since toBytes and getDeviceBean both
 * return null. toString gives a labelled, multi-line dump of the copied fields.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;

import java.io.Serializable;

public class DeviceStatus extends DeviceBean implements Serializable{
	
	/**
	 * 设备开关状态
	 */
	public byte powerStatus;
	/**
	 * 用户设定的房间温度
	 */
	public int setTemperature;
	/**
	 * Decimal part of the set temperature; toString labels it as whether the temperature carries a
	 * decimal point.
	 */
	public byte setTemperature_dot;
	/**
	 * 睡眠功能
	 */
	public byte sleepFunc;
	/**
	 * 温度单位
	 */
	public byte tempUnit;
	/**
	 * 上下摆风状态
	 */
	public byte updownFan;
	/**
	 * 左右摆风状态
	 */
	public byte leftRightFan;
	/**
	 * 风速
	 */
	public byte fanSpeed;
	/**
	 * 工作模式
	 */
	public byte mode;
	/**
	 * 强劲
	 */
	public byte tubro;
	/**
	 * ECO
	 */
	public byte eco;
	/**
	 * 定时开机时
	 */
	public byte timer_on_hour;
	/**
	 * This field and the other protected fields are never written by either copy path here, except
	 * catchCold in the copy constructor, so a copy leaves them at their defaults.
	 */
	protected byte runmodeCmd;
	/**
	 * 定时开机状态
	 */
	public byte timer_on;
	/**
	 * 定时关机时
	 */
	public byte timer_off_hour;
	/**
	 * 定时关机状态
	 */
	public byte timer_off;
	protected byte setCmd;
	public  byte timer_off_min;
	public  byte timer_on_min;
	/**
	 * Kept as int rather than byte, unlike most status fields; both copy paths carry it over
	 * together with indoor_temp.
	 */
	public int outdoor_temp;
	public int indoor_temp;
	protected byte feelOwn;
	/** 
	 *定时功能每周生效设置 
	 */
	protected byte timerMode;
	/**
	 *定时功能有效/无效
	 */
	protected byte timerEffe;
	protected byte nightLight;
	protected byte clearCmd;
	/**
	 *恢复出厂设置 
	 */
	protected byte resetCmd;
	/**
	 * 开关状态
	 */
	protected byte keyStatus;
	/**
	 * 用按键控制电器 
	 */
	protected byte keyBtn;
	protected byte selfFeelOwn;
	protected byte save;
	/**
	 *室内外温度带小数 
	 */
	protected int expand_temp;
	protected byte setExpand;
	protected byte setExpand_dot;
	/**
	 *超强风
	 */
	protected byte superFan;
	protected byte naturalFan;
	protected byte cosySleep;
	/**
	 *切换舒睡
	 */
	protected byte changeCosySleep;
	protected byte T1_dot;
	protected byte T4_dot;
	/**
	 *双温区 
	 */
	protected byte double_temp;
	/**
	 *空调数据累加指令
	 */
	protected byte addupCmd;
	/**
	 *查询累加值
	 */
	protected byte setallusageCmd;
	/**
	 *控制来源 
	 */
	protected byte controlSrc;
	protected byte wiseEye;
	protected byte powerSaver;
	/**
	 *儿童睡眠 
	 */
	protected byte childSleepMode;
	protected byte cleanUp;
	protected byte pwmMode;
	protected byte coolFan;
	/**
	 *空气交换
	 */
	protected byte exchangeAir;
	/**
	 *时间限制
	 */
	protected byte timeLimit;
	protected byte catchCold;
	/**
	 *弹性用电 
	 */
	protected byte peakElec;
	/**
	 *PMV功能
	 */
	protected byte pmvFunc_L;
	/**
	 *PMV功能
	 */
	protected byte pmvFunc_H;
	/**
	 *低频风 
	 */
	protected byte lowFerqFan;
	/**
	 *夜光 
	 */
	protected byte light;
	/**
	 * 干燥清洁
	 */
	protected byte dryClean;
	/**
	 *故障标志 
	 */
	protected byte errMark;
	protected byte alarmSleep;
	protected byte imodeResume;
	protected byte time1;
	protected byte time3;
	protected byte test2;
	protected byte powerValue1;
	protected byte powerValue3;
	/**
	 *清除尘满
	 */
	public byte cleanFanTime;
	/**
	 *尘满
	 */
	public byte dusFull;
	protected byte powerValue2;
	/**
	 *8度制热
	 */
	public byte Eight_Hot;
	public byte ptcAssis;
	public byte hasNoWindFeel;
	/**
	 *故障提示 
	 */
	public byte errInfo;
	/**
	 * PTC辅热开关
	 */
	protected byte ptcButton;
	/**
	 *协议
	 */
	public byte protocol;

	/**
	 * A second set-temperature field, copied alongside setTemperature and shown in toString under
	 * its own label.
	 */
	public int setNewTemperature; //十八代-温度设置
	public byte humidity;
	public DeviceStatus() {
		super();
	}
	

	/**
	 * Overwrites this object's public status fields with those of deviceStatus, one by one. It
	 * copies the same subset as the copy constructor except catchCold, which is left unchanged. A
	 * null argument throws NullPointerException at the first field read. Fields that are not
	 * listed, such as errInfo or protocol, keep their previous values.
	 */
	public void setDeviceStatus(DeviceStatus deviceStatus){
		this.powerStatus = deviceStatus.powerStatus;
		this.setTemperature =deviceStatus.setTemperature;
		this.setTemperature_dot = deviceStatus.setTemperature_dot;
		this.mode = deviceStatus.mode;
		this.fanSpeed = deviceStatus.fanSpeed;
		this.timer_on_hour =deviceStatus.timer_on_hour;
		this.timer_on = deviceStatus.timer_on;
		this.timer_off_hour =deviceStatus.timer_off_hour;
		this.timer_off = deviceStatus.timer_off;
		this.timer_off_min = deviceStatus.timer_off_min;
		this.timer_on_min = deviceStatus.timer_on_min;
		this.updownFan =deviceStatus.updownFan;
		this.leftRightFan = deviceStatus.leftRightFan;
		this.eco=deviceStatus.eco;
		this.tempUnit=deviceStatus.tempUnit;
		this.tubro=deviceStatus.tubro;
		this.cleanFanTime=deviceStatus.cleanFanTime;
		this.dusFull = deviceStatus.dusFull;
		this.Eight_Hot = deviceStatus.Eight_Hot;
		this.indoor_temp = deviceStatus.indoor_temp;
		this.outdoor_temp = deviceStatus.outdoor_temp;
		this.sleepFunc=deviceStatus.sleepFunc;
		this.humidity = deviceStatus.humidity;
		this.setNewTemperature = deviceStatus.setNewTemperature;
        this.hasNoWindFeel = deviceStatus.hasNoWindFeel;
        Log.d("sleepFunc" , "设置 sleepFunc = " + this.sleepFunc);
	}
	
	/**
	 * Builds a copy of other's public status fields plus catchCold. Fields that are not listed
	 * start at Java defaults, which is 0 for every byte and int.
	 */
	public DeviceStatus(DeviceStatus other) {
		super();
		// A null source gives an object whose fields all stay 0, and no log line is written.
		if(other==null)return;
		this.powerStatus = other.powerStatus;
		this.setTemperature =other.setTemperature;
		this.setTemperature_dot = other.setTemperature_dot;
		this.mode = other.mode;
		this.fanSpeed = other.fanSpeed;
		this.timer_on_hour =other.timer_on_hour;
		this.timer_on = other.timer_on;
		this.timer_off_hour =other.timer_off_hour;
		this.timer_off = other.timer_off;
		this.timer_off_min = other.timer_off_min;
		this.timer_on_min = other.timer_on_min;
		this.updownFan =other.updownFan;
		this.leftRightFan = other.leftRightFan;
		this.eco=other.eco;
		this.tempUnit=other.tempUnit;
		this.tubro=other.tubro;
		this.cleanFanTime=other.cleanFanTime;
		this.dusFull=other.dusFull;
		this.Eight_Hot=other.Eight_Hot;
		this.indoor_temp=other.indoor_temp;
		this.outdoor_temp=other.outdoor_temp;
		this.sleepFunc = other.sleepFunc;
		this.catchCold = other.catchCold;
		this.humidity = other.humidity;
		this.setNewTemperature = other.setNewTemperature;
        this.hasNoWindFeel = other.hasNoWindFeel;
        Log.d("sleepFunc" , "设置 sleepFunc = " + this.sleepFunc);
	}
	
	/**
	 * Always returns null, so callers cannot get a frame from this class.
	 */
	@Override
	public byte[] toBytes() {
		return null;
	}	
	
	 /**
	  * Ignores data and returns null, so raw bytes are never parsed into a DeviceStatus here.
	  */
	 @Override
	 public DeviceBean getDeviceBean(byte[] data) {
	  return null;
	 }


	/**
	 * Lists the copied public fields one per line; protected fields such as catchCold are not
	 * shown.
	 */
	@Override
	public String toString() {
		return "设备状态:  开关机="+powerStatus+"   \n" +
				"设定温度="+setTemperature+"   \n" +
						"温度是否含小数点="+setTemperature_dot+"   \n" +
 						"睡眠功能="+sleepFunc+"   \n" +
								"温度单位="+tempUnit +"  \n" +
										"上下风="+updownFan+"   \n" +
										"左右风="+leftRightFan+"   \n" +
						"风速="+fanSpeed+"   \n" +
						"模式="+mode+"   \n" +
						"强劲="+tubro+"   \n" +
						"ECO="+eco+"   \n" +
						"定时开机/时="+timer_on_hour+"   \n" + 
						"定时开机/分="+timer_on_min+"   \n" +
						"定时关机/时="+timer_off_hour+"   \n" +
						"定时关机/分="+timer_off_min+"  \n" +
						"室内="+indoor_temp+"  \n" +
						"室外="+outdoor_temp+"  \n" +
						"8度制热"+Eight_Hot+"    \n" +
						"尘满"+dusFull+"  \n" +
						"清除尘满"+cleanFanTime+"  \n" +
						"湿度"+humidity+"  \n" +
                        "无风感"+hasNoWindFeel + "  \n" +
                        "18-温度" + setNewTemperature;
	}
	
	
	
	
}
