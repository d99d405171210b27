/*
 * Encodes device settings into outgoing command frames. setDataBodyStatus copies a DeviceStatus
 * into this object's fields. toBytes then takes the command type fixed at construction, adjusts
 * those fields and packs them into the staged byte fields. For type 0x40, setBytes lays those
 * bytes out with a sequence byte and a CRC, and addHead wraps the result. toBytes rewrites several
 * fields in place (cleared flags, swapped fan speed, temperature offset), so afterwards the object
 * holds the encoded values. The static sequence counter is shared by every instance.
 */
package com.branoro.api.command;

import android.util.Log;

import com.branoro.bean.base.DeviceBean;
import com.example.mideaoem.utils.TemperatureUtil;
import com.branoro.util.Utils;

import java.util.Arrays;

public class DataBodyDevOld extends FactoryDataBody {

	/**
	 * Selects the frame layout in toBytes: 0x40 builds the settings frame, 0x41 the power-usage
	 * frame, and any other value makes toBytes return null.
	 */
	private byte commandType;
	/**
	 * Sequence byte shared by all instances because it is static. Being a signed byte, it wraps
	 * from 127 to -128.
	 */
	private static byte number = 4;

	byte controlSrc = 1;// 指令来源
	byte keyBtn;
	byte keyStatus = 1;

	/**
	 * ORed with powerUsage (4) to give 0x44 in byte 3 of the 0x41 frame.
	 */
	private byte readCmd = 0x40;// 设备状态信息查询
	private byte writeCmd = (byte) 0x80;// 命令操作：设定表达关联其他设备，移位等操作
	private byte setCmd;// 常规设定指令：用该字段里面的功能对应标志终置1，表示对其操作
	private byte clearCmd;// 清除指令请所有标志位置0，表示保持原来状态
	private byte resetCmd;// 热启动指令：设备代码显示归零
	private byte addupCmd;// 重计时指令：重计时密码打开，电度表开始重新计时
	private byte runmodeCmd;// 运行模式显示指令:用该字段里面的功能对应标志终置1，表示对其操作
	private byte setallusageCmd;// 设定总累计用电量指令

	private byte powerUsage = 4;
	private byte powerValue1;
	private byte powerValue2;
	private byte powerValue3;

	private byte time1;
	private byte timeLimit;
	private byte time3;
    /**
     * Zerobyte through Twenty_first hold the 22 body bytes staged by toBytes, which setBytes
     * copies in index order.
     */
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
	byte mode;
	/**
	 * toBytes overwrites this with the 1–14 offset it encodes, so the degree value is lost after
	 * encoding.
	 */
	float setTemperature;                   // 设置温度
	byte setTemperature_dot;                //设置温度的小数位
	byte fanSpeed;                          //风速
	byte timer_off;                         //关机定时是否有效
	byte timer_off_hour;                    //关机定时的整数位
	byte timer_off_minH;                    //关机定时的小数位,高位
	byte timer_off_minL;                    //关机定时的小数位，低位
	byte timer_on;                          //开机定时是否有效
	byte timer_on_hour;                     //开机定时的整数位
	byte timer_on_minH;                     //开机定时的小数位,高位
	byte timer_on_minL;                     //开机定时的小数位，低位

	byte feelOwn;
	byte powerSaver;
	byte tubro;
	byte lowFerqFan;
	byte save;
	byte alarmSleep;
	byte cosySleep;
	byte eco;
	byte timerEffe;
	byte cleanUp;
	byte changeCosySleep;
	byte timerMode;
	byte childSleepMode;
	byte ptcButton;
	byte ptcAssis;
	byte dryClean;
	byte imodeResume;
	byte exchangeAir;
	byte wiseEye;
	byte sleepFunc;
	byte catchCold;
	byte nightLight;
	byte peakElec;
	byte naturalFan;
	byte pmvFunc_H;
	byte pmvFunc_L;
	byte double_temp;
	byte leftRightFan;
	byte updownFan;
	byte Eight_Hot;
	byte superFan;
	byte cleanFanTime;
	byte tempUnit;
	byte test2;
	byte humidity;
	/**
	 * Encoded by toBytes as (value − 12) in the low 5 bits of byte 18.
	 */
	int setNewTemperature;
	byte setExpand;
	byte setExpand_dot;
	byte dusFull;


	/**
	 * Defaults to the 0x40 settings frame.
	 */
	public DataBodyDevOld() {
		super();
		commandType = 0x40;
	}

	/**
	 * The int is truncated to a byte, so only its low 8 bits choose the frame.
	 */
	public DataBodyDevOld(int type) {
		commandType = (byte) type;
	}

	/**
	 * Requires a 25-byte array. Indices 0–21 take the staged bytes, 22 is zero, 23 the sequence
	 * and 24 the CRC computed over the first 24 bytes of a copy.
	 */
	private void setBytes(byte[] data) {
		data[0] = this.Zerobyte;
		data[1] = this.FirstByte;
		data[2] = this.Secondbyte;
		data[3] = this.Thirdbyte;
		data[4] = this.Fourthbyte;
		data[5] = this.Fifthbyte;
		data[6] = this.Sixthbyte;
		data[7] = this.Seventhbyte;
		data[8] = this.Eighthbyte;
		data[9] = this.Ninethbyte;
		data[10] = this.Tenthbyte;
		data[11] = this.Eleventhbyte;
		data[12] = this.Twelfthbyte;
		data[13] = this.Thirteenthbyte;
		data[14] = this.Fourteenthbyte;
		data[15] = this.Fifteenthbyte;
		data[16] = this.Sixteenthbyte;
		data[17] = this.Seventeenthbyte;
		data[18] = this.Eighteenthbyte;
		data[19] = this.Nineteenthbyte;
		data[20] = this.Twentieth;
		data[21] = this.Twenty_first;
		data[22] = 0;
		// Post-increment: the frame carries the current counter value, then the counter advances
		// for the next frame.
		data[23] = number++;
		data[24] = (byte) getCRC(data.clone(), data.length - 1);
		Log.d("CRC8", "25 个bytes " + printHexString(data) + "CRC8 = " + printHexString(data[24]));

	}

	@Override
	public void setDataBodyStatus(DeviceBean deviceBean) {
		// Any other DeviceBean is ignored and leaves every field unchanged. imodeResume,
		// childSleepMode, timerMode, test2, timerEffe, changeCosySleep, dusFull, setExpand,
		// setExpand_dot and double_temp are not copied here.
		if (deviceBean instanceof DeviceStatus) {
			DeviceStatus status = (DeviceStatus) deviceBean;
			powerStatus = status.powerStatus;
			mode = status.mode;
			setTemperature = status.setTemperature;
			setTemperature_dot = status.setTemperature_dot;
			fanSpeed = status.fanSpeed;
			timer_off = status.timer_off;
			timer_off_hour = status.timer_off_hour;
			// Minutes split into quarter-hours and remainder, e.g. 40 min gives minH 2 and minL
			// 10.
			timer_off_minH = (byte)(status.timer_off_min / 15);
			timer_off_minL = (byte)(status.timer_off_min % 15);
			timer_on = status.timer_on;
			timer_on_hour = status.timer_on_hour;
			timer_on_minH = (byte)(status.timer_on_min / 15);
			timer_on_minL = (byte)(status.timer_on_min % 15);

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
			humidity = status.humidity;
			setNewTemperature = status.setNewTemperature;
		}
	}

	@Override
	public byte[] toBytes() {
		// Encodes without clearing any mode flags.
		return toBytes(false);
	}

	/**
	 * @param b true 下发指令时，清除关闭的模式
	 */
	public byte[] toBytes(boolean b) {
		// Clears modes on request but keeps eco.
		return toBytes(b, false);
	}

	/**
	 * @param b true 下发指令时，清除关闭的模式
	 * @param koubeijia true 清除模式时同时清除 eco
	 */
	public byte[] toBytes(boolean b, boolean koubeijia) {
		Log.d("rawData", "217  eco = " + eco);
		// The zeroed flags stay zero on this object after the call, so they are also lost for any
		// later encoding.
		if (b) {
			if (koubeijia) {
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
		byte[] data = null;
		// When no case matches, data stays null and null is returned.
		switch (commandType) {
			case 0x40:
				// With power off, eco and turbo are zeroed. Mode 5 below does the same.
				if(powerStatus ==0){
					eco = 0;
					tubro = 0;
				}
				Log.d("rawData", "245  eco = " + eco);
				if(mode == 5){
					eco = 0;
					tubro = 0;
				}
				// Fan speeds 0x65 and 0x66 are swapped so that mode 3 always sends 0x65 and every
				// other mode sends 0x66.
				if(mode == 3 && fanSpeed ==0x66){
					fanSpeed = 0x65;
				}

				if(mode != 3 && fanSpeed == 0x65){
					fanSpeed = 0x66;
				}

				// Power off also clears both swing flags before encoding.
				if(powerStatus ==0){
					eco = 0;
					tubro = 0;
					leftRightFan = 0;
					updownFan = 0;
				}
				// 22 payload bytes plus a zero byte, the sequence byte and the CRC.
				data = new byte[25];
				this.Zerobyte = 0x40;
				// & binds tighter than |, so each flag is masked to its own bit before the ORs.
				// Bits 0x02 and 0x40 are always set, e.g. powerStatus 1 alone gives 0x43.
				this.FirstByte = (byte) (2 | this.powerStatus | this.imodeResume & 4 | this.childSleepMode & 8 | this.timerMode & 16 | this.test2 & 32 | 0x40);
				Log.d("rawData", "275  eco = " + eco);
				// Values of 50 or more are treated as Fahrenheit and converted. If the returned
				// string contains a dot, only its first two characters are kept, so a result like
				// "25.x" becomes 25. Integer.valueOf throws NumberFormatException on text it
				// cannot parse.
				if(setTemperature >= 50){
					String temperature = TemperatureUtil.Fahrenheit2centigrade((int) setTemperature + ".0");
					if (temperature.contains(".")){
						temperature = temperature.substring(0,2);
					}
					setTemperature = Integer.valueOf(temperature);
				}

				Log.d("rawData", "288  eco = " + eco);
				// Both units store (temperature − 16), clamped to 1 when outside 1–14. For
				// example, 24 gives 8, 30 gives 14, and 16 or 31 gives 1.
				if (tempUnit == 0) {
					this.setTemperature = this.setTemperature - 16.0F;
					if (this.setTemperature < 1.0F || this.setTemperature > 14.0F) {
						this.setTemperature = 1.0F;
					}
				} else {
					this.setTemperature = this.setTemperature - 16.0F;
					if (this.setTemperature < 1.0F || this.setTemperature > 14.0F) {
						this.setTemperature = 1.0F;
					}
				}
				Log.d("rawData", "310  eco = " + eco);
				// Mode takes bits 5–7, the temperature offset bits 0–3 and the decimal flag bit 4.
				// Mode 2 at 24 degrees with no decimal gives 0x40 | 0x08 = 0x48.
				this.Secondbyte = (byte) (this.mode << 5 & 224 | (byte) this.setTemperature & 15 | this.setTemperature_dot << 4 & 16);
				// fanSpeed is ORed in unmasked, while timerEffe takes bit 7.
				this.Thirdbyte = (byte) (this.fanSpeed | this.timerEffe << 7 & 128);
				// Enable flag in bit 7, hours in bits 2–6 (0–31) and quarter-hours in bits 0–1. On
				// with 2 h 40 min gives 0x80 | 0x08 | 0x02 = 0x8A. Byte 6 holds the off remainder
				// in its low nibble and the on remainder in its high nibble.
				this.Fourthbyte = (byte) (this.timer_on << 7 & 128 | this.timer_on_hour << 2 & 124 | this.timer_on_minH & 3);
				this.Fifthbyte = (byte) (this.timer_off << 7 & 128 | this.timer_off_hour << 2 & 124 | this.timer_off_minH & 3);
				this.Sixthbyte = (byte) (this.timer_off_minL & 15 | this.timer_on_minL << 4 & 240);
				// A disabled timer sends 0x7F and clears its own remainder nibble in byte 6.
				if ((this.timer_on << 7 & 128) == 0) {
					this.Fourthbyte = 127;
					this.Sixthbyte = (byte) (this.Sixthbyte & 15);
				}

				if ((this.timer_off << 7 & 128) == 0) {
					this.Fifthbyte = 127;
					this.Sixthbyte = (byte) (this.Sixthbyte & 240);
				}
				Log.d("rawData", "317  eco = " + eco);
				// 0x30 is always set. Left-right swing adds 0x03 and up-down adds 0x0C, so both on
				// gives 0x3F.
				this.Seventhbyte = (byte) (48 | (this.leftRightFan == 0 ? 0 : 3) | (this.updownFan == 0 ? 0 : 12));
				this.Eighthbyte = (byte) (this.cosySleep & 3 | this.alarmSleep << 2 & 4 | this.save << 3 & 8 | this.lowFerqFan << 4 & 16 | this.tubro << 5 & 32 | this.powerSaver << 6 & 64 | this.feelOwn << 7 & 128);
				this.Ninethbyte = (byte) (this.wiseEye & 1 | this.exchangeAir << 1 & 2 | this.dryClean << 2 & 4 | this.ptcAssis << 3 & 8 | this.ptcButton << 4 & 16 | this.cleanUp << 5 & 32 | this.changeCosySleep << 6 & 64 | this.eco << 7 & 128);
				// turbo is sent twice: bit 5 of byte 8 and bit 1 of byte 10.
				this.Tenthbyte = (byte) (this.sleepFunc & 1 | this.tubro << 1 & 2 | this.tempUnit << 2 & 4 | this.catchCold << 3 & 8 | this.nightLight << 4 & 16 | this.peakElec << 5 & 32 | this.dusFull << 6 & 64 | this.cleanFanTime << 7 & 128);
				Log.d("catchCold", "发送  " + catchCold);
				Log.d("ApplianceStatus", "Tenthbyte " + this.Tenthbyte + "   " + this.cleanFanTime);
				this.Eleventhbyte = 0;
				this.Twelfthbyte = 0;
				this.Thirteenthbyte = 0;
				this.Fourteenthbyte = 0;
				this.Fifteenthbyte = (byte) (naturalFan << 6 & 64);
				this.Sixteenthbyte = 0;
				this.Seventeenthbyte = 0;
				// Subtraction happens before masking, so 24 becomes 12 (0x0C). Values below 12
				// wrap within the 5 bits.
				this.Eighteenthbyte = (byte) ((this.setNewTemperature - 12 & 31) | 0);
				this.Nineteenthbyte = (byte) (humidity | 0);
				this.Twentieth = 0;
				// setExpand_dot takes bit 0, setExpand bits 1–5, double_temp bit 6 and Eight_Hot
				// bit 7.
				this.Twenty_first = (byte) (setExpand_dot & 1| setExpand << 1 & 0x3e | double_temp << 6&0x40 | Eight_Hot << 7 & 128);
				updateProtocol(getProtocol());
				setBytes(data);
				// The value returned is the headed frame, not the 25-byte body.
				data = addHead(data);
				Log.i("yun", "send : " + Arrays.toString(Utils.parseBytes2HexStr(data)));
				break;
			// Writes the 22-byte frame directly into data while mirroring each value into the
			// staged fields. setBytes is not used, and bytes 16–19 stay zero.
			case 0x41:
				data = new byte[22];
				this.Zerobyte = 0x41;
				data[0] = 0x41;
				FirstByte = (byte) 0xc0;
				data[1] = (byte) 0xc0;
				Secondbyte = 0x00;
				data[2] = 0x00;
				Thirdbyte = (byte) (powerUsage | readCmd);
				data[3] = Thirdbyte;
				Fourthbyte = setCmd;
				data[4] = Fourthbyte;
				Fifthbyte = clearCmd;
				data[5] = Fifthbyte;
				Sixthbyte = resetCmd;
				data[6] = Sixthbyte;
				Seventhbyte = addupCmd;
				data[7] = Seventhbyte;
				Eighthbyte = runmodeCmd;
				data[8] = Eighthbyte;
				Ninethbyte = setallusageCmd;
				data[9] = Ninethbyte;

				Tenthbyte = (byte) powerValue1;
				data[10] = Tenthbyte;
				Eleventhbyte = (byte) powerValue2;
				data[11] = Eleventhbyte;
				Twelfthbyte = powerValue3;
				data[12] = Twelfthbyte;
				Thirteenthbyte = time1;
				data[13] = Thirteenthbyte;
				Fourteenthbyte = timeLimit;
				data[14] = Fourteenthbyte;
				Fifteenthbyte = time3;
				data[15] = Fifteenthbyte;
				// Pre-increment, so this frame carries the advanced value. Only 3 is skipped;
				// other small values still occur after wrap-around.
				number++;
				if (number == 3) {
					number = 4;
				}
				data[20] = number;
				// The CRC covers bytes 0–20 and goes into byte 21.
				data[21] = (byte) getCRC(data, data.length - 1);
				data = addHead(data);
				break;
			default:
				break;
		}
		return data;
	}

	@Override
	public Object toObject(byte[] bytes) {
		return null;
	}

}
