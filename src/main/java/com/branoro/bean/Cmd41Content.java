/*
 * Nested interfaces group byte constants by name: OneCodeType holds two code types, and the Four,
 * Six, Seven, Eight and Nine groups hold command codes. The same value recurs across groups, 0x01
 * for example, so a code has meaning only within its group.
 */
package com.branoro.bean;

public class Cmd41Content {
	
	/**
	 * FOR_RCONTROL is 0x81 cast to byte, which is -127; Cmd41One encodes its code type as 33 or
	 * -127, matching these two values.
	 */
	public interface OneCodeType{

		
		/** 供主机*/
		public static final byte  FOR_PC = 0x21;
		
		/** 供遥控器*/
		public static final byte FOR_RCONTROL = (byte)0x81;
	}

	public interface FourCommandType{

		/** 身体温度数据采集命令*/
		public static final byte BODYTEMP_CMD = 0x01;
		
		/** 特殊功能设置命令*/
		public static final byte SPECFUN_CMD = 0x02;
		
		/** 查询系统状态命令*/
		public static final byte QUERYSTATUS_CMD = 0x03;

		/** 设置显示板安装位置命令*/
		public static final byte INSTALLPOS_CMD = 0x04;
		
		/** 投影和模式设置命令*/
		public static final byte PROJECTMOD_CMD = 0x05;

		/** 频率寄存器设置命令*/
		public static final byte FREQUENCY_CMD = 0x06;
		

	}

	public interface SixCommandType{

		/** I模式设置命令*/
		public static final byte IMOD_CMD = 0x01;
		
		/** 设置显示屏参数命令*/
		public static final byte NUMSCREEN_CMD = 0x02;
		
		/** 查询版本命令*/
		public static final byte QUERYVERSION_CMD = 0x03;
		

	}
	
	public interface SevenCommandType{
		/** 查询进风温度命令*/
		public static final byte QUERYEXIT_CMD = 0x01;
		
		/** 查询内蒸器温度命令*/
		public static final byte QUERYINSIDE_CMD = 0x02;

		/** 查询外蒸器温度命令*/
		public static final byte QUERYOUTSIDE_CMD = 0x03;
		

	}



	
	/**
	 * The current-position query uses -1, outside the run of 1 to 5 used by the other codes in
	 * this group.
	 */
	public interface EightCommandType{

		/** 查询当前位置命令*/
		public static final byte QUERYCURRENTPOS_CMD = -1;
		
		/** 查询名义重合位置命令*/
		public static final byte QUERYLEFTPOS2_CMD = 0x01;
		
		/** 查询名义间隙位置命令*/
		public static final byte QUERYLEFTPOS1_CMD = 0x02;

		/** 查询实际重合位置命令*/
		public static final byte QUERYCenterPOS_CMD = 0x03;

		/** 查询实际间隙位置1命令*/
		public static final byte QUERYRIGHTPOS1_CMD = 0x04;
		
		/** 查询实际间隙位置2命令*/
		public static final byte QUERYRIGHTPOS2_CMD = 0x05;
		

	}
	/**
	 * Codes in this group start at 0x00 instead of 0x01.
	 */
	public interface NineCommandType{

		/** 清除重合度命令*/
		public static final byte CLODMOD_CMD = 0x00;
		
		/** 热调制命令*/
		public static final byte HOTMOD_CMD = 0x01;
		

	}
}
