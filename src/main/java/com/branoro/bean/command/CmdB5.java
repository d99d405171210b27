/*
 * Describes which air-conditioner functions a device supports, built from a capability response.
 * getDeviceBean skips a 10-byte header, walks the length-prefixed records after a 0xB5 marker and
 * passes each one to setFuncEnable, which sets flags and temperature ranges on a new instance.
 * setNewCmdB5 then folds one parsed result into another, copying the device type and turning
 * listed flags on but never off. The preset methods overwrite groups of flags in place and return
 * the object, and toBytes builds a fixed 4-byte query frame.
 */
package com.branoro.bean.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;
import com.branoro.util.Utils;

import java.io.Serializable;
import java.util.Arrays;

public class CmdB5 extends DeviceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Device-type codes; they equal the hotcold values decoded from the 0x14 record, where 0 and
	 * any unknown code both give cool, dry and auto without heat.
	 */
	public static final int COLD_AC = 0;
	public static final int COLDHOT_AC = 1;
	public static final int HOT_AC = 2;
	public static final int COLD_AC_SUB = 3;
	private boolean power = true;
	private boolean mode = true;
	private boolean temperature = true;
	private boolean windSpeed = true;
	private boolean airCheck = false;
	private boolean indoor_temperature = false;
	private boolean turbo = false;
	private boolean outdoor_temperature = false;
	public boolean updownFan = false;
	public boolean unitChangeable = false;
	public boolean eco = false;
	public boolean special_eco = false;
	public boolean leftrightFan = true;
	public boolean eightHot = false;
	public boolean cool = true;
	public boolean hot = true;
	public boolean dry = true;
	public boolean auto = true;
	private boolean wind = true;
	
	public boolean mutilTemp = true;
	public boolean powerCal = false;
	public boolean powerCalSetting = false;
	
	private boolean dishui = false;
	public boolean dianfure = false;
	
	public boolean selfcheck = true;
	public boolean nestCheck = true;
	public boolean nestNeedChange = true;
	
	public boolean strongCool = true;
	public boolean strongHot = false;
	
	public boolean hasNoWindFeel = false;
	public boolean hasNoWindSpeed = false;
	
	public boolean hasAutoClearHumidity = false;
	public boolean hasHandClearHumidity = false;
	
	/**
	 * Per-mode temperature limits, 17 to 30 until a 0x25 record replaces them with its halved
	 * bytes.
	 */
	public int cool_adjust_up_temp = 30;
	public int cool_adjust_down_temp = 17;
	public int auto_adjust_up_temp = 30;
	public int auto_adjust_down_temp = 17;
	public int hot_adjust_up_temp = 30;
	public int hot_adjust_down_temp = 17;
	
	/**
	 * Set from the raw third byte of the 0x25 record: true when that byte is non-zero.
	 */
	public boolean isHavePoint = false;
	
	/**
	 * Device-type code from the 0x14 record; stays 0 when no such record arrives, and is what
	 * getDeviceType returns.
	 */
	public int hotcold;
	
	/**
	 * Last byte of the payload after the 10-byte header, stored whether or not the payload starts
	 * with 0xB5.
	 */
	public byte zNum = (byte)0;

	private static final String TAG = "rawData";

    /**
     * Renders each byte as two lowercase hex digits followed by a comma, trailing comma included:
     * {0x0A, (byte)0xB5} gives "0a,b5,", and an empty array gives "". Masking with 0xFF stops a
     * negative byte from printing as "ffffffb5".
     */
    public static String printHexString( byte[] b) {
    	StringBuilder sb = new StringBuilder();
	   for (int i = 0; i < b.length; i++) { 
	    String hex = Integer.toHexString(b[i] & 0xFF); 
	    if (hex.length() == 1) { 
	     hex = '0' + hex; 
	    } 
	    sb.append(hex + ",");  
	   } 
	   return sb.toString(); 
    }
    
	/**
	 * Applies one record to b5, not to this: fd1 picks the group (0x02 or 0x00), fd2 the function
	 * id, and fd3 holds the record's data bytes. Unknown groups and ids change nothing.
	 */
	private void setFuncEnable(byte fd1,byte fd2,byte[] fd3,CmdB5 b5) {
		Log.d("yun", "d1 = "+Integer.toHexString(fd1) + "  d2 = "+ Integer.toHexString(fd2)+ "  data = "+Arrays.toString(fd3));
		
		// Every branch reads fd3[0], so an empty data block is dropped before any dispatch.
		if(fd3.length == 0){
			return;
		}
		
		if(fd1 == (byte)0x02){
			switch(fd2){
			case (byte)0x14:
				// Stored as a signed int, so 0x01 selects all four modes, 0x02 heat and auto only,
				// 0x03 cool only, and anything else, including 0x00 or 0xFF (-1), falls to the
				// last branch.
				b5.hotcold = fd3[0];
				
				if(b5.hotcold == 1){
					b5.cool = true;b5.hot = true;b5.dry=true;b5.auto = true;
				}else if(b5.hotcold == 2){
					b5.cool = false;b5.dry=false;b5.hot = true; b5.auto = true;
				}else if(b5.hotcold == 3){
					b5.cool = true;b5.dry=false;b5.hot = false; b5.auto = false;
				}else{
					b5.cool = true;b5.dry=true;b5.hot = false; b5.auto = true;
				}
				Log.d(TAG, "cool = "+b5.cool + " hot = "+ b5.hot +"  dry = "+b5.dry);
				break;
			case (byte)0x12:
				// Code 1 sets eco, code 2 sets special_eco, and any other code clears both.
				b5.eco = fd3[0]==1?true:false;
				b5.special_eco = fd3[0]==2?true:false;
				Log.d(TAG, "eco = "+b5.eco);
				break;
			case (byte)0x10:
				b5.hasNoWindSpeed = fd3[0]==1?true:false;
				break;
			case (byte)0x1F:
				// These inner switches have no default case, so an unlisted code leaves the flags
				// as they were.
				switch(fd3[0]){
					case (byte)0x00:
						b5.hasAutoClearHumidity = false;b5.hasHandClearHumidity = false;
						break;
					case (byte)0x01:
						b5.hasAutoClearHumidity = true;b5.hasHandClearHumidity = false;
						break;
					case (byte)0x02:
						b5.hasAutoClearHumidity = true;b5.hasHandClearHumidity = true;
						break;
					case (byte)0x03:
						b5.hasAutoClearHumidity = false;b5.hasHandClearHumidity = true;
						break;
				}
				break;
			case (byte)0x15:
				switch(fd3[0]){
					case (byte)0x00:
						b5.leftrightFan = false;b5.updownFan = true;
						break;
					case (byte)0x01:
						b5.leftrightFan = true;b5.updownFan = true;
						break;
					case (byte)0x02:
						b5.leftrightFan = false;b5.updownFan = false;
						break;
					case (byte)0x03:
						b5.leftrightFan = true;b5.updownFan = false;
						break;
				}
				Log.d(TAG, "leftright = "+b5.leftrightFan);
				break;
				
			case (byte)0x16:
				switch(fd3[0]){
					case (byte)0x00:
					case (byte)0x01:
						b5.powerCal = false;b5.powerCalSetting = false;
						break;
					case (byte)0x02:
						b5.powerCal = true;b5.powerCalSetting = false;
						break;
					case (byte)0x03:
						b5.powerCal = true;b5.powerCalSetting = true;
						break;
				}
				Log.d(TAG, "powerCal = "+b5.powerCal+"powerCalSetting = "+b5.powerCalSetting);
				break;
			case (byte)0x17:
				switch(fd3[0]){
					case (byte)0x00:b5.nestCheck = false;b5.nestNeedChange = false;break;
					case (byte)0x01:
					case (byte)0x02:b5.nestCheck = true;b5.nestNeedChange = false;break;
					case (byte)0x03:b5.nestCheck = false;b5.nestNeedChange = true;break;
					case (byte)0x04:b5.nestCheck = true;b5.nestNeedChange = true;break;
				}
				Log.d(TAG, "nest = "+b5.nestCheck);
				break;
			case (byte)0x1A:
				switch(fd3[0]){
					case (byte)0x00:b5.strongHot = false;b5.strongCool = true;break;
					case (byte)0x01:b5.strongHot = true;b5.strongCool = true;break;
					case (byte)0x02:b5.strongHot = false;b5.strongCool = false;break;
					case (byte)0x03:b5.strongHot = true;b5.strongCool = false;break;
				}
				break;
			case (byte)0x13:
				b5.eightHot = fd3[0]==1?true:false;
				Log.d(TAG, "eightHot = "+b5.eightHot);
				break;
				
			case (byte)0x19:
				b5.dianfure = fd3[0]==1?true:false;
				break;
			case (byte)0x22:
				// Inverted: a data byte of 0 makes the unit changeable, any other value does not.
				b5.unitChangeable = fd3[0]==0?true:false;
				Log.d(TAG, "dealing unitChangeable = "+b5.unitChangeable);
				break;
				
			case (byte)0x25:
				// adjustable temperature ranges, sent as doubled values
				if(fd3.length < 6){
					break;
				}
				// Integer division on signed bytes: 0x22 (34) and 0x23 (35) both give 17, and a
				// byte above 0x7F gives a negative limit.
				b5.cool_adjust_down_temp = fd3[0]/2;
				b5.cool_adjust_up_temp = fd3[1]/2;
				b5.auto_adjust_down_temp = fd3[2]/2;
				b5.auto_adjust_up_temp = fd3[3]/2;
				b5.hot_adjust_down_temp = fd3[4]/2;
				b5.hot_adjust_up_temp = fd3[5]/2;
				b5.isHavePoint = fd3[2]!=0?true:false;
				
				break;
	
			}
			
		}else if(fd1 == (byte)0x00){
			// Group 0x00 only handles id 0x18, where any non-zero data byte turns hasNoWindFeel
			// on.
			switch(fd2){
			case (byte)0x18:
				b5.hasNoWindFeel = fd3[0]==0?false:true;
				break;
			}

		}
		
	}
	
	/**
	 * Clears most capability flags, but strongCool, special_eco, the humidity and no-wind flags
	 * and the temperature limits keep their values.
	 */
	public void everythingDisable(){
		this.hot = false; this.eightHot= false;this.power=false;this.mode=false;this.temperature=false;this.windSpeed=false;this.airCheck=false;this.unitChangeable=false;this.eco=false;this.indoor_temperature=false;this.turbo=false;		this.outdoor_temperature=false;this.updownFan=false; this.leftrightFan = false;this.cool = false;this.dry = false;this.auto = false;this.wind = false;this.mutilTemp = false;this.strongHot = false;this.powerCal = false;this.nestCheck = false;this.dianfure  = false;

	}
	
	/**
	 * Sets most capability flags; powerCal, powerCalSetting and the humidity and no-wind flags are
	 * left unchanged.
	 */
	public void everythingEnable(){
		this.hot = true; this.eightHot = true; this.power=true;this.mode=true;this.temperature=true;this.windSpeed=true;this.airCheck=true;this.unitChangeable=true;this.eco=true;this.indoor_temperature=true;this.turbo=true;		this.outdoor_temperature=true;this.updownFan=true; this.leftrightFan = true;this.cool = true;this.dry = true;this.auto = true;this.wind = true;this.mutilTemp = true;this.strongHot = true;this.nestCheck = true;this.dianfure  = true;this.strongCool = true;
	}
	
	
	
	/**
	 * Parses a raw response into a new CmdB5 rather than changing this object, so flags not named
	 * by any record keep their field-initialiser defaults.
	 */
	@Override
	public DeviceBean getDeviceBean(byte[] result) {
		Log.d(TAG, "result = "+printHexString(result));
		CmdB5 b5 = new CmdB5();
		// Frames of 10 bytes or fewer hold no payload, and the default instance is returned.
		if(result.length <= 10){
			return b5;
		}
	
		byte[] res = Arrays.copyOfRange(result, 10, result.length);
		byte zNum = res[res.length-1];
		if(res.length > 1 && res[0] == (byte)0xb5){
			// The byte after the 0xB5 marker is the record count; if it is 0 or negative the loop
			// only stops at the bounds check or the end of the payload.
			byte num = res[1];
			int t =0;
			// i points at a record's length byte, with its two id bytes just before it. For
			// b5,02,14,02,01,01,15,02,01,03 the first record is id 0x14 in group 0x02 with data
			// {01}, and i then moves to 8 for id 0x15 with data {03}.
			int i =4;
			// each record: two id bytes, a length byte, then the data bytes
			while(i<res.length){
				
					byte fD2 = res[i-2];
					byte fD1 = res[i-1];
					byte fNum = res[i];
					// Stops on a negative length or one that would run past the payload, so a
					// truncated record is never copied.
					if(fNum < 0 || fNum > res.length - i - 1){
						break;
					}
					byte[] fD3 = new byte[fNum];
					
					for(int m = 0; m <fNum;m++){
						fD3[m] = (byte)res[i + 1 + m];
					}
					
					setFuncEnable(fD1,fD2,fD3,b5);
					
					// Skips the data plus the next record's two id bytes and its length byte,
					// landing on that next length byte.
					i+=(fNum+3);
					t++;
					if(t==num) break;
				
			
			}
		}
		
		b5.zNum = zNum;		
		return b5;
	}
	
	

	/**
	 * Merges newBean into bean and returns bean: hotcold always ends up equal to newBean's, while
	 * each listed flag only changes from false to true. Fields not listed, such as strongCool,
	 * special_eco, the no-wind and humidity flags and the temperature limits, are not merged.
	 */
	public CmdB5 setNewCmdB5(CmdB5 bean,CmdB5 newBean){
		
		if(bean.hotcold != newBean.hotcold)
			bean.hotcold = newBean.hotcold;
		
		if(bean.hot == false && newBean.hot == true)
			bean.hot = newBean.hot;
		if(bean.eightHot == false && newBean.eightHot == true)
			bean.eightHot = newBean.eightHot;
		if(bean.power == false && newBean.power == true)
			bean.power=newBean.power;
		if(bean.mode== false && newBean.mode == true)
			bean.mode = newBean.mode;

		if(bean.temperature == false && newBean.temperature == true)
			bean.temperature = newBean.temperature;
		if(bean.windSpeed == false && newBean.windSpeed == true)
			bean.windSpeed = newBean.windSpeed;
		if(bean.airCheck == false && newBean.airCheck == true)
			bean.airCheck = newBean.airCheck;
		if(bean.unitChangeable == false && newBean.unitChangeable == true)
			bean.unitChangeable = newBean.unitChangeable;
		if(bean.eco == false && newBean.eco == true)
			bean.eco = newBean.eco;
		if(bean.indoor_temperature == false && newBean.indoor_temperature == true)
			bean.indoor_temperature = newBean.indoor_temperature;
		if(bean.outdoor_temperature == false && newBean.outdoor_temperature == true)
			bean.outdoor_temperature = newBean.outdoor_temperature;
		if(bean.turbo == false && newBean.turbo == true)
			bean.turbo = newBean.turbo;
		if(bean.updownFan == false && newBean.updownFan == true)
			bean.updownFan = newBean.updownFan;
		if(bean.leftrightFan == false && newBean.leftrightFan == true)
			bean.leftrightFan = newBean.leftrightFan;
		if(bean.leftrightFan == false && newBean.leftrightFan == true)
			bean.leftrightFan = newBean.leftrightFan;
		if(bean.cool == false && newBean.cool == true)
			bean.cool = newBean.cool;
		if(bean.dry == false && newBean.dry == true)
			bean.dry = newBean.dry;
		if(bean.auto == false && newBean.auto == true)
			bean.auto = newBean.auto;
		if(bean.wind == false && newBean.wind == true)
			bean.wind = newBean.wind;
		if(bean.mutilTemp == false && newBean.mutilTemp == true)
			bean.mutilTemp = newBean.mutilTemp;
		if(bean.strongHot == false && newBean.strongHot == true)
			bean.strongHot = newBean.strongHot;
		if(bean.powerCal == false && newBean.powerCal == true)
			bean.powerCal = newBean.powerCal;
		if(bean.nestCheck == false && newBean.nestCheck == true)
			bean.nestCheck = newBean.nestCheck;
		if(bean.dianfure == false && newBean.dianfure == true)
			bean.dianfure = newBean.dianfure;
		
		return bean;
		
	}
	
	
	public int getDeviceType(){
		return hotcold;
	}
	
	/**
	 * Resets the core flags to a baseline with the main modes, turbo and unit switching on and the
	 * fan, eco, heat-boost and power-calculation features off.
	 */
	public void setBaseFunc(){
		this.power=true;this.mode=true;this.temperature=true;this.windSpeed=true;this.airCheck=false;this.unitChangeable=true;this.eco=false;this.indoor_temperature=false;this.turbo=true;this.outdoor_temperature=false;this.updownFan=false;this.leftrightFan = false;this.eightHot = false;
		this.cool = true;this.hot = true;this.dry = true;this.auto = true;this.wind = true;this.mutilTemp = true;this.powerCal = false;this.strongCool = true;this.strongHot = false;
	}
	
	/**
	 * Presets for each device type, chained by returning this; eightHot always follows hot, and
	 * the mode flags mirror the 0x14 decoding of codes 1 here, 3 in toSubCool, 2 in toOnlyHot and
	 * 0 in toOnlyCool.
	 */
	public CmdB5 toAllEnable(){
	
		this.auto = true;
		this.hot = true;this.eightHot = true;
		this.cool = true; this.dry = true;
		this.eco = true;this.leftrightFan = true;this.unitChangeable= true;this.turbo = true;this.strongCool = true;this.hasNoWindFeel = true;
		return this;
	}
	
	public CmdB5 toSubCool(){
		
		this.auto = false;
		this.hot = false;this.eightHot = false;
		this.cool = true; this.dry = false;
		this.eco = true;this.leftrightFan = true;this.unitChangeable= true;this.turbo = true;this.strongCool = true;
		return this;
	}

	public CmdB5 toOnlyHot(){
		
		this.auto = true;
		this.cool = false;this.dry = false;
		this.hot = true;this.eightHot = true;
		this.eco = true;this.leftrightFan = true;this.unitChangeable= true;this.turbo = true;this.strongCool = true;
		return this;
	}
	
	public CmdB5 toOnlyCool(){
		
		this.auto = true;
		this.hot = false;this.eightHot = false;
		this.cool = true; this.dry = true;
		this.eco = true;this.leftrightFan = true;this.unitChangeable= true;this.turbo = true;this.strongCool = true;
		return this;
	}
	/**
	 * Query frame B5 01 11 plus a last byte from Utils.getCRC, called with a copy of the frame and
	 * a count of 3, the three bytes before it.
	 */
	@Override
	public byte[] toBytes() {
		byte[] result = new byte[4];
		result[0] = (byte)0xB5;
		result[1] = 0x01;
		result[2] = 0x11;
		result[3] = (byte)Utils.getCRC(result.clone(), result.length-1);
		return result;
	}
	
	
	
	/**
	 * JSON-style text of a subset of the flags plus hotcold; booleans and the int print as bare
	 * literals, so the output stays valid JSON.
	 */
	@Override
	public String toString() {
		return "{" +
				"\"eco\":" + eco +
				",\"eightHot\":" + eightHot +
				",\"cool\":" + cool +
				",\"auto\":" + auto +
				",\"hot\":" + hot +
				",\"dry\":" + dry +
		
				",\"leftrightFan\":" + leftrightFan +
				",\"powerCal\":" + powerCal +
				",\"nestCheck\":" + nestCheck +
				",\"strongHot\":" + strongHot +
				",\"dianfure\":" + dianfure +
				",\"selfcheck\":" + selfcheck +
			
				",\"updownFan\":" + updownFan +
				",\"strongCool\":" + strongCool +
				",\"unitChangeable\":" + unitChangeable +
				",\"special_eco\":" + special_eco +
			
				",\"hotcold\":" + hotcold +
				",\"hasNoWindSpeed\":" + hasNoWindSpeed +
				",\"hasNoWindFeel\":" + hasNoWindFeel +
				
				"}";
	}
	
}
