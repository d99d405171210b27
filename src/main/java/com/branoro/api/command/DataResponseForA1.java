package com.branoro.api.command;

import android.util.Log;

import com.branoro.api.BusinessApi;
import com.branoro.bean.base.DeviceBean;

import java.util.Arrays;

/**
 * Decodes an A1 frame. Only indoor_temp, outdoor_temp and humidity are written to the shared
 * DeviceStatus; the other bytes are just kept on this object.
 */
public class DataResponseForA1 extends FactoryDataBody {

	byte Zerobyte;//第0个Byte
	//------第一个Byte 开始
	byte FirstByte;
	byte powerStatus;// 开关机（1：开，0：关）
	byte setTemperature_dot;//温度小数位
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
		// A null frame returns a new DeviceStatus. Otherwise the shared instance is updated and
		// returned.
		DeviceStatus deviceStatus = BusinessApi.getDeviceStatus();
		if(bytes == null){
			return new DeviceStatus();
		}
		// Same framing as A0: 10 header bytes and the last byte are dropped. Reads reach data[17],
		// so the frame needs at least 29 bytes.
		byte[] data = Arrays.copyOfRange(bytes, 10, bytes.length - 1);
		/**
		 * 获取第0个数据
		 */
		Zerobyte =data[0];

		//获取第1个数据
		FirstByte =data[1]; 

		//获取第2个数据
		Secondbyte = data[2];


		//获取第3个数据
		Thirdbyte  =  data[3];


		//获取第4个数据
		Fourthbyte = data[4];
		
		//获取第5个数据
		Fifthbyte=data[5];
		//获取第7个数据
		Seventhbyte = data[7];

		//获取第8个数据
		Eighthbyte = data[8];
	
		//获取第9个数据
		Ninethbyte=data[9];
		
		//获取第10个数据
		Tenthbyte=data[10];
		
		//获取第11个数据
		Eleventhbyte=data[11];
		
		//获取第12个数据
		Twelfthbyte=data[12];
		
		//获取第13个数据
		Thirteenthbyte=data[13];

		//获取第14个数据
		Fourteenthbyte=data[14];
		//温度 = (原始值 - 50) / 2，解析失败时为0xFF
		deviceStatus.indoor_temp = 0xFF;
		try {
			Log.d("rawData", "byte[13] = " + (0xFF & data[13]));
			// Masking with 0xFF reads the byte as 0..255. For example, 100 gives 25.0, 101 gives
			// 25.5 and is stored as 25, and 0 gives -25.
			indoor_temp = ((0xFF & data[13]) - 50)/2.0;
			deviceStatus.indoor_temp = (int)indoor_temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		deviceStatus.outdoor_temp = 0xFF;
		if(data[14] < 0){
			data[14] += 256;
		}
		try {
			Log.d("rawData", "byte[14] = " + (0xFF & data[14]));
			// Same formula as indoor. The int cast truncates toward zero, so a raw 49 (-0.5) is
			// stored as 0.
			outdoor_temp =((0xFF & data[14]) - 50)/2.0;
			deviceStatus.outdoor_temp = (int)outdoor_temp ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Seventeenthbyte = data[17];
		// Humidity here comes from data[17], not data[13] as in A0. Only the low seven bits are
		// used, giving 0..127.
		humidity = (byte) (Seventeenthbyte & 0x7f);
		deviceStatus.humidity = humidity;
		return deviceStatus;
		
	}

}
