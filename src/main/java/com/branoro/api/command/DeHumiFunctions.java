/*
 * Holds the dehumidifier feature flags and motor type, and fills them from a capability reply.
 * getDeviceBean drops a 10-byte head and checks for a 0xB5 marker. It then reads a counted list of
 * entries and hands each one to setFuncEnable, which sets one field for each known code.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;

import java.io.Serializable;
import java.util.Arrays;

public class DeHumiFunctions extends DeviceBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 抽水 
	 */
	public boolean Pumb=false;
	
	 /**
	  *  电机类型：0为普通电机，1为无级调速，2~7表示1~6档
	  */
	 public   int MotorType;
 
	
	
	public static final int Motor_wuji=1;
	public static final int Motor_normal=0;
	public static final int Motor_Level1=2;
	public static final int Motor_Level2=3;
	public static final int Motor_Level3=4;
	public static final int Motor_Level4=5;
	public static final int Motor_Level5=6;
	public static final int Motor_Level6=7; 
	
	/**
	 * 负离子
	 */
	public boolean Anion =false;
	
	/**
	 * 自动除湿
	 */
	public boolean AutoDehumi =false;
	
	/**
	 * 干衣功能
	 */
	public boolean DryClothes =false; 
	
	
	/**
	 * Each byte becomes two lowercase hex digits followed by a comma, so {0x0A, 0xFF} gives
	 * "0a,ff,".
	 */
	public   static String printHexString( byte[] b) {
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
	
	public DeHumiFunctions() { 
		Anion =false;
		AutoDehumi =false;
		DryClothes =false;
		// New instances start with every flag off and the stepless motor type (1).
		MotorType=Motor_wuji;
	}
	
	
	/**
	 * Only type 2 entries change anything. Codes 16 and 29 to 32 are known, and a boolean feature
	 * is on only when its data byte equals 1.
	 */
	private void setFuncEnable(byte type,byte datatype,byte[] data,DeHumiFunctions feature){
		if (type==2) {
			switch (datatype) {
			
			case 16:
				feature.MotorType=data[0] ;
				break;
			case 29:
				feature.Pumb=data[0]  == 1 ;
				break;
			case 30:
				feature.Anion=data[0]  == 1 ;
				break;
			case 31:
				feature.AutoDehumi=data[0] == 1 ;
				break;
			case 32:
				feature.DryClothes=data[0]  == 1 ;
				break;
			default:
				break;
			}
		}
		
	}
 


	@Override
	public  DeviceBean getDeviceBean(byte[] result) {
		final DeHumiFunctions feature=new DeHumiFunctions();
		// A missing or head-only reply yields the constructor defaults.
		if (result == null || result.length <= 10) {
			return feature;
		}
		Log.d("rawData", "result = "+printHexString(result));
		result = Arrays.copyOfRange(result, 10, result.length);
		final  byte[] l=result;
		final byte ceccksum=l[l.length-1];//校验位
		
		// l[1] is the entry count. Each entry is a command, a type, a length and then data, and
		// the first length byte sits at index 4. For example, B5 01 10 02 01 03 sets MotorType to
		// 3.
		if (l.length > 1 && l[0]==(byte)0xB5) {
			int currentCount=0;
			final byte creature=l[1];
			int i=4;
			while (i<l.length) {
				final byte commod=l[i-2];
				final byte _type=l[i-1] ;
				final byte Len=l[i] ; 
				// Stops on a zero or negative length or on data that reaches past the end. Only
				// the first data byte is copied, and i moves by Len+3 to the next entry's length
				// byte.
				if (Len <= 0 || i + Len >= l.length) {
					break;
				}
				final byte[] data=new byte[Len];
				data[0]=l[i+1];
				setFuncEnable(_type, commod,data,feature);
				i=i+Len+3;
				currentCount++;//正确的数量
				// Stops once the declared number of entries has been read, even if bytes remain.
				if (currentCount==creature) {
					break;
				}
				 
			}
		}
		return feature;
	}

	@Override
	public byte[] toBytes() {
		return null;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("{\"Pumb\":"+Pumb+",");
		sb.append("\"MotorType\":"+MotorType+","); 
		sb.append("\"Anion\":"+Anion+",");
		sb.append("\"AutoDehumi\":"+AutoDehumi+",");
		sb.append("\"DryClothes\":"+DryClothes+"}");
		return sb.toString();
	}

	/**
	 * Turns on every feature and picks motor level 4 (value 5).
	 */
	public void setAsDefault(){
		Pumb=true;
		Anion =true;
		AutoDehumi =true;
		DryClothes =true;
		MotorType=Motor_Level4;
	}
 

}
