/*
 * Decodes an air conditioner status reply into a DeviceStatus by reading bit fields out of the
 * message body. toObject takes the protocol version from the frame head and cuts off a 10-byte
 * head and the final byte. It then reads body bytes 0 to 22 in order and copies each decoded value
 * into the returned DeviceStatus and into this object's fields. When the Fahrenheit flag is set,
 * the Celsius values are converted at the end, so the unit bit must be decoded before that step.
 * Encoding is not supported: toBytes yields null.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;
import com.example.mideaoem.utils.TemperatureUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class DataResponseOld extends FactoryDataBody {

	
	
	 /**
	  * Raw body bytes from the last toObject call. They are indexed from the first byte after the
	  * 10-byte head, and Zerobyte is body byte 0.
	  */
	 byte  FirstByte,Secondbyte,Thirdbyte,Fourthbyte, Fifthbyte, Sixthbyte, Seventhbyte,  
	       Eighthbyte,Ninethbyte,Tenthbyte,Eleventhbyte,Twelfthbyte,Thirteenthbyte,
	       Fourteenthbyte,Fifteenthbyte,Sixteenthbyte,Seventeenthbyte,Eighteenthbyte,Nineteenthbyte;

	 int setTemperature ;//设置温度
	 byte setTemperature_dot ;//设置温度有无小数
	 byte mode;  //模式
	 byte powerStatus; //开关机数据 
	 byte fanSpeed;//风速
	 int setNewTemperature;
	 byte humidity;//湿度
	
	 
	 
	 byte tempUnit;//摄氏度华摄氏度
	 byte slefCosySleep;//自学习舒睡
	 byte cosySleep;//舒睡状态
	 byte tubro,sleepFunc;
	 byte coolFan;//凉风
	 byte childSleep;//儿童舒睡
	 byte childSleepMode;
	 byte save ;// 节能 
	 byte lowFerqFan;//静音
	 byte naturalFan;//自然风
	 byte superFan;//超强风
	 byte feelOwn;
	 byte exchangeAir;//新风
	 byte catchCold;//放冷风
	 byte ptcAssis;//ptc辅热
	 byte eco;
	 byte dryClean;//干燥清洁状态
	 byte imodeResume;//自智能预热
	 byte selfFeelOwn;//自动无风感
	 byte cleanUp;
	 byte peakElec;//峰电保护
	 byte nightLight;//夜灯
	 byte dusFull;//灰尘满提示
	 byte light;
	 byte pmvMode;
	  
	 byte T1_dot;
	 byte T4_dot;
	 byte errMark,setExpand,setExpand_dot,Twentieth;
	 byte Eight_Hot;
	 byte double_temp,Twenty_first;
	 byte Twenty_second;
	 int expand_temp;
	 byte test2,Zerobyte;
		
	 boolean timerEffe;//定时是否被允许

	 double indoor_temp;
	 double outdoor_temp;

	 byte timerMode;//定时模式
	 byte timer_off_hour,timer_off_min;//定时关
	 byte timer_on_hour,timer_on_min;//定时开
	 byte timer_off_in_min,timer_on_in_min; //组合后的定时在分钟中的时间
	 byte timer_on,timer_off;
	 
	 byte hasNoWindFeel;//是否设置无风感 1为设置，0为未设置
	 
	 /**
	  * Turns a single-bit mask into that bit's value, 0 or 1. For example, byteData 0x24 with
	  * target 0x04 gives (0x04)>>2 = 1. A mask that is not one of the eight single bits is
	  * returned masked but not shifted.
	  */
	 private byte getTargetBit(byte byteData, byte target) {//获取目标位
			byte status = (byte) ((byteData & target) >> 0);
			if (target == 0x02) {
				status = (byte) ((byteData & target) >> 1);
			} else if (target == 0x04) {
				status = (byte) ((byteData & target) >> 2);
			} else if (target == 0x08) {
				status = (byte) ((byteData & target) >> 3);
			} else if (target == 0x10) {
				status = (byte) ((byteData & target) >> 4);
			} else if (target == 0x20) {
				status = (byte) ((byteData & target) >> 5);
			} else if (target == 0x40) {
				status = (byte) ((byteData & target) >> 6);
			} else if (target == 0x80) {
				status = (byte) ((byteData & target) >> 7);
			}
			return status;
		}
	 
	 /**
	  * True only strictly between 17 and 30, so 17.0 and 30.0 both count as out of range.
	  */
	 private boolean inRange(double temperature) {
			return !(temperature<=17||temperature>=30);
	}	 
	 
	@Override
	public byte[] toBytes() {
		return null;
	}

	@Override
	public Object toObject(byte[] msgBody) {
		DeviceStatus s= new DeviceStatus();

		// A null body yields a DeviceStatus with its defaults instead of an exception.
		if (null==msgBody) { 
			 return   new DeviceStatus();
		}else{
		    // 协议版本号 (byte 8 of the head)
		    s.protocol=msgBody[8];
		    // 去掉前10个字节和最后1个字节
		    msgBody = Arrays.copyOfRange(msgBody, 10, msgBody.length-1);
		 
		    // After the cut, body indexes up to 19 are read with no length check. A body shorter
		    // than 20 bytes (a frame under 31 bytes) throws ArrayIndexOutOfBoundsException.
		    Zerobyte=msgBody[0];
			
			FirstByte=msgBody[1];
			 
			powerStatus=(byte) (msgBody[1]&0x01);	//  1 开机  0 关机
			s.powerStatus=powerStatus;
			
			imodeResume=(byte) ((msgBody[1]&0x04)>>2);  //自智能预热
			s.imodeResume=imodeResume;
	
			timerMode=(byte) ((msgBody[1]&0x10)>>4);
			s.timerMode=timerMode;
	
			test2=(byte) ((msgBody[1]&0x20)>>5);
			s.test2=test2;
			    
			errMark=(byte) ((msgBody[1]&0x80)>>7);
			s.errMark=errMark;
			
			
			Secondbyte=msgBody[2];
		   
		    // The low nibble is an offset from 16, so 0 to 15 maps to 16 to 31 degrees. For
		    // example, 0x48 gives 8+16 = 24 and mode (0x40)>>5 = 2, and bit 4 marks a half degree.
		    setTemperature =( msgBody[2] & 0x0f) + 16;	
		    s.setTemperature=setTemperature;
		    
			setTemperature_dot=(byte) ((msgBody[2]&0x10)>>4);
			s.setTemperature_dot=setTemperature_dot;

			mode=(byte) ((msgBody[2]&0xe0)>>5);  //模式
			s.mode=mode;

		    Thirdbyte=msgBody[3];//风速
			fanSpeed=(byte) (Thirdbyte&0x7f);
			s.fanSpeed=fanSpeed;
			// Buckets the 0 to 127 value: below 50 becomes 40, 50 to 79 becomes 60, 80 to 99
			// becomes 80, and 101 or 102 becomes 102. 100 and 103 to 127 pass through unchanged.
			if (fanSpeed < 50) {
				s.fanSpeed = 40;
			} else if (fanSpeed < 80) {
				s.fanSpeed = 60;
			} else if (fanSpeed < 100) {
				s.fanSpeed = 80;
			} else if (fanSpeed == 101 || fanSpeed == 102) {
				s.fanSpeed = 102;
			}
	 
	
			Fourthbyte=msgBody[4];
			   
			// The hour sits in bits 2 to 6. With byte 4 = 0x9D the on-flag is 1 and the hour is
			// (0x1C)>>2 = 7, while the minutes are 1*15 plus the high nibble of byte 6.
			timer_on_hour=(byte) ((Fourthbyte&0x7c)>>2);
			s.timer_on_hour=timer_on_hour;
			
			// quarter hours (bits 0-1) and the remaining minutes (high nibble of byte 6)
			s.timer_on_min=(byte) ((Fourthbyte&0x03)*15+((msgBody[6] & 0xf0)>>4));
			
			timer_on=(byte) ((Fourthbyte&0x80)>>7);
			s.timer_on=timer_on;
			
			Fifthbyte=msgBody[5];
			timer_off_hour=(byte) ((Fifthbyte&0x7c)>>2);
			s.timer_off_hour=timer_off_hour;
	
			s.timer_off_min=(byte) ((Fifthbyte&0x03)*15+(msgBody[6] & 0x0f));
				
			timer_off=(byte) ((Fifthbyte&0x80)>>7);
			s.timer_off=timer_off;
			
			// A disabled timer reports 0 hours and 0 minutes whatever its hour and minute bits
			// hold.
			if (timer_off==0) {
				s.timer_off_min=0;
				s.timer_off_hour=0;
			}
			if  (timer_on==0) {
				s.timer_on_min=0;
				s.timer_on_hour=0;
			}
	
			Seventhbyte=msgBody[7];

			
			// Any set bit in the two-bit field turns the swing flag on, so the individual bit
			// values are lost.
			s.updownFan= (byte) (((msgBody[7]& 0x0c)!=0)?1:0);
	
			s.leftRightFan=(byte) (((msgBody[7]& 0x03)!=0)?1:0);
			
			Eighthbyte=msgBody[8]; 
			
			cosySleep=(byte) ((Eighthbyte&0x03)); //用户自学习舒睡状态
			s.cosySleep=cosySleep;
			
			save=(byte) ((msgBody[8]&0x08)>>3); 
			s.save=save;

			lowFerqFan=(byte) ((msgBody[8]&0x10)>>4); 
			s.lowFerqFan=lowFerqFan;
			
			superFan=(byte) ((msgBody[8]&0x20)>>5);
			// Turbo is read here from byte 8 bit 5. It is read again from byte 10 bit 1 below, but
			// only if it is still 0, so either bit reports turbo on.
			s.tubro=superFan;
			
			
			feelOwn=(byte) ((msgBody[8]& 0x80)>>7); 
			s.feelOwn=feelOwn;
			
			Ninethbyte=msgBody[9];
			
			childSleep=((byte) (Ninethbyte&0x01));         //child_Sleep
			
			s.childSleepMode=childSleep;
			
			naturalFan=(byte) ((msgBody[9] & 0x02) >> 1);
			s.naturalFan=naturalFan;
			
			dryClean=(byte) ((msgBody[9]&0x04)>>2);
			s.dryClean=dryClean;
			 
			ptcAssis=(byte) ((msgBody[9]&0x08)>>3);
			s.ptcAssis=ptcAssis;
			
			eco=(byte) ((msgBody[9]&0x10)>>4);
			s.eco=eco;
			
			cleanUp=(byte) ((msgBody[9]&0x20)>>5);
			s.cleanUp=cleanUp;
			
			slefCosySleep=(byte) ((msgBody[9]&0x40)>>6);
			s.sleepFunc=slefCosySleep;
			
			selfFeelOwn=(byte) ((msgBody[9]& 0x80)>>7);
			s.selfFeelOwn=selfFeelOwn;

			Tenthbyte=msgBody[10];
			
			sleepFunc=(byte) (Tenthbyte&0x01);   //舒睡状态
			s.sleepFunc=sleepFunc;
			if(s.tubro==0)
			{
			tubro=(byte) ((msgBody[10]&0x02)>>1);
			s.tubro=tubro;
			}
			tempUnit=(byte) ((msgBody[10]&0x04)>>2);  //摄氏度华摄氏度
			s.tempUnit=tempUnit;
	
			exchangeAir=(byte) ((msgBody[10]&0x08)>>3);
			s.exchangeAir=exchangeAir;
			
			nightLight=(byte) ((msgBody[10]&0x10)>>4);
			s.nightLight=nightLight;
			
			catchCold=(byte) ((msgBody[10]&0x20)>>5);
			s.catchCold=catchCold;
			Log.d("catchCold", "收到  "+s.catchCold);
			peakElec=(byte) ((msgBody[10]&0x40)>>6);
			s.peakElec=peakElec;
			
			coolFan=(byte) ((msgBody[10] & 0x80)>>7);
			s.coolFan=coolFan;
			 
			Eleventhbyte=msgBody[11];        //室内温度
			 
			
			
			// Preset to 255 so that this value remains if the try block exits by exception.
			s.indoor_temp=255;
			try {
				Log.d("rawData", "byte[11] = "+((int)msgBody[11]& 0xFF));
				// The unsigned raw value minus 50, halved: raw 100 gives 25.0 and raw 41 gives
				// -4.5. The status gets the truncated int (-4), while the double stays in the
				// field for the Fahrenheit step.
				indoor_temp =  ( ((int)msgBody[11]& 0xFF) -50) / (double)2;
				s.indoor_temp=(int) indoor_temp;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			 
	
			Twelfthbyte=msgBody[12];        //室外温度
			
			
			s.outdoor_temp=255;
			if(msgBody[12]<0)
			{
				msgBody[12]=(byte) (msgBody[12]+256);
			}  
			try {
				Log.d("rawData", "byte[12] = "+((int)msgBody[12]&0xFF));
				// Same encoding as indoor. Masking with 0xFF already reads the byte as 0 to 255.
				outdoor_temp =  (((int)msgBody[12]&0xFF) -50) / (double)2;
				s.outdoor_temp=(int)outdoor_temp ;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
	  
	
			Thirteenthbyte=msgBody[13];
			dusFull=((byte) ((msgBody[13]&0x20)>>5));
			s.dusFull=dusFull;
	
			Fourteenthbyte=msgBody[14];  
			pmvMode=(byte) (msgBody[14]&0x0f);
			s.pwmMode=pmvMode;
			
			light=(byte) ((msgBody[14]&0x70)>>4);
			
			s.light=light;
	
			Fifteenthbyte=msgBody[15];
	 
			T1_dot=(byte) (msgBody[15]&0x0f);
			s.T1_dot=T1_dot;
			
			T4_dot=(byte) ((msgBody[15]&0xf0)>>4);
			s.T4_dot=T4_dot;

			Sixteenthbyte=msgBody[16];
			s.errInfo=msgBody[16];
			
			
			
			Eighteenthbyte=msgBody[18];
			// The low five bits are an offset from 12, covering 12 to 43.
			setNewTemperature=(msgBody[18]&0x1f)+12;
			s.setNewTemperature=setNewTemperature;
	 
			Nineteenthbyte=msgBody[19];
			
			humidity=(byte) (Nineteenthbyte&0x7f) ;
			s.humidity=humidity;
			// Bytes 20 to 22 come only in a body longer than 22 bytes (a frame longer than 33).
			if (msgBody.length>22) {
				try {
					Twentieth=msgBody[20];
					Twenty_first=msgBody[21];
					
					double_temp=(byte) ((msgBody[21]&0x40)>>6);//双温区开关状态
					s.double_temp=double_temp;
					 
					Eight_Hot=(byte) ((msgBody[21]&0x80)==0?0:1);//8度开关状态 //8度开为1 关为0
			        s.Eight_Hot=Eight_Hot;
					// 无风感
					hasNoWindFeel=(byte) ((msgBody[22]&0x8)>>3);
					s.hasNoWindFeel=hasNoWindFeel;
				} catch (Exception e) {
					e.printStackTrace();
					// If reading these bytes fails, the dual-zone and 8-degree flags are reported
					// as off.
					s.double_temp=0;
					s.Eight_Hot=0;
				}
			}else{
				s.double_temp=0;
				s.Eight_Hot=0;
			}
	 
			
	
			Log.d("rawData", "indoor  = "+s.indoor_temp);
			// Runs only when body byte 10 bit 2 is set. The conversions use the unrounded doubles
			// indoor_temp and outdoor_temp, not the int values already stored in s.
			if (tempUnit == 1) {
				int precesion=0;
				// A half-degree set point is passed as "24.5" and a whole one as "24.0".
				if (s.setTemperature_dot!=0) {
					precesion=5;
				}
				 
				DecimalFormat df=(DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
				df.applyPattern("0.0");
				 
				// Values strictly between 17 and 30 degrees go through TemperatureUtil as a
				// one-decimal string in English format. Other values use C*1.8+32, truncated: 35.0
				// gives 95 and -4.5 gives 23.9, truncated to 23.
				if (inRange(indoor_temp)) {
					s.indoor_temp=Integer.valueOf( TemperatureUtil.centigrade2Fahrenheit(""+df.format(indoor_temp)));
				} else{
					s.indoor_temp=(int) (indoor_temp*1.8+32);
				}
				 
				if (inRange(outdoor_temp)) {
					s.outdoor_temp=Integer.valueOf(  TemperatureUtil.centigrade2Fahrenheit(""+df.format(outdoor_temp)));	
				} else{
					s.outdoor_temp=(int) (outdoor_temp*1.8+32);
				}
				 
				// The set point is always converted through TemperatureUtil, with no range check.
				s.setTemperature=Integer.valueOf(TemperatureUtil.centigrade2Fahrenheit(""+setTemperature+"."+precesion));
			}
			 
			
			return s;
		}
		 
	}

	@Override
	public void setDataBodyStatus(DeviceBean deviceStatus) {
	}
 
}
