package com.branoro.api.command;

import com.branoro.util.Utils;

/**
 * Field codec of the dehumidifier and humidifier bodies: the request codecs fill the fields and
 * call {@link #stdAirConEx_pro2byte}, the reply codecs call {@link #stdAirConEx_byte2pro} and read
 * the fields back. Both appliances share one body layout of {@link #BODY_LENGTH} bytes:
 * <pre>
 * [0]  command: 0x41 status query, 0x48 control, 0xC8 (or 0xC0) the appliance's status reply
 * [1]  bit 0 runStatus, bit 6 key sound (btnSound or sound), bit 7 controlSource
 * [2]  mode (mode_FD_return if set, else mode_F1_return; a reply fills both)
 * [3]  windSpeed            [4]  humidity (target)       [5]  humidity_set_dot
 * [6]  timingOnSwitch       [7]  timingOnHour            [8]  timingOnMinute
 * [9]  timingOffSwitch      [10] timingOffHour           [11] timingOffMinute
 * [12] timingIsValid        [13] timingType              [14] ionSetSwitch
 * [15] upanddownSwing       [16] displayClass (0 shown, 7 dark)
 * [17] optCommand           [18] humidity_cur            [19] humidity_cur_dot
 * [20] tankShow: water level in percent (100 = dehumidifier tank full, 0 = humidifier tank empty)
 * [21] filterShow (nonzero: the filter needs cleaning)
 * [22] order                [23] CRC-8 of bytes 0..22
 * </pre>
 * A query carries only the command, sound, optCommand and order; the reply carries every field.
 */
public class fcCon {

	/** Appliance type byte of the dehumidifier. */
	public static final byte DEHUMI = (byte) 0xA1;
	/** Appliance type byte of the humidifier. */
	public static final byte HUMI = (byte) 0xFD;

	/** Frame kind of pro2byte: ask for the status. */
	public static final int FRAME_QUERY = 0x01;
	/** Frame kind of pro2byte: set the appliance. */
	public static final int FRAME_CONTROL = 0x04;

	public static final int BODY_LENGTH = 24;

	/** The negative-ion setting last reported by a dehumidifier; the next request sends it back. */
	public static int ionSet = 1;

	public int order;
	public int optCommand;
	public int runStatus;
	public int windSpeed;
	public int humidity;
	public int humidity_set_dot;
	public int humidity_cur;
	public int humidity_cur_dot;
	public int displayClass;
	public int controlSource;
	public int btnSound;
	public int sound;
	public int tankShow;
	public int filterShow;
	public int ionSetSwitch;
	public int mode_F1_return;
	public int mode_FD_return;
	public int timingOnSwitch;
	public int timingOnHour;
	public int timingOnMinute;
	public int timingOffSwitch;
	public int timingOffHour;
	public int timingOffMinute;
	public int timingIsValid;
	public int timingType;
	public int upanddownSwing;

	/**
	 * Encodes the fields into out, one byte value per element, and returns the body length (0 when
	 * out is too short). frameType is {@link #FRAME_QUERY} or {@link #FRAME_CONTROL}; applianceType
	 * names the appliance the caller means. packed, when long enough, receives the body length,
	 * the appliance type and the frame kind.
	 */
	public int stdAirConEx_pro2byte(int applianceType, int frameType, int[] out, int outLen,
			int[] packed, int packedLen) {
		if (outLen < BODY_LENGTH || out.length < BODY_LENGTH) {
			return 0;
		}
		boolean query = frameType == FRAME_QUERY;
		for (int i = 0; i < BODY_LENGTH; i++) {
			out[i] = 0;
		}
		out[0] = query ? 0x41 : 0x48;
		out[1] = (btnSound != 0 || sound != 0 ? 0x40 : 0) | (controlSource != 0 ? 0x80 : 0);
		if (!query) {
			out[1] |= runStatus & 0x01;
			out[2] = (mode_FD_return != 0 ? mode_FD_return : mode_F1_return) & 0xFF;
			out[3] = windSpeed & 0xFF;
			out[4] = humidity & 0xFF;
			out[5] = humidity_set_dot & 0xFF;
			out[6] = timingOnSwitch & 0xFF;
			out[7] = timingOnHour & 0xFF;
			out[8] = timingOnMinute & 0xFF;
			out[9] = timingOffSwitch & 0xFF;
			out[10] = timingOffHour & 0xFF;
			out[11] = timingOffMinute & 0xFF;
			out[12] = timingIsValid & 0xFF;
			out[13] = timingType & 0xFF;
			out[14] = ionSetSwitch & 0xFF;
			out[15] = upanddownSwing & 0xFF;
			out[16] = displayClass & 0xFF;
		}
		out[17] = optCommand & 0xFF;
		out[22] = order & 0xFF;
		byte[] body = new byte[BODY_LENGTH];
		for (int i = 0; i < BODY_LENGTH - 1; i++) {
			body[i] = (byte) out[i];
		}
		out[BODY_LENGTH - 1] = Utils.getCRC(body, BODY_LENGTH - 1);
		if (packed != null) {
			int[] info = {BODY_LENGTH, applianceType & 0xFF, frameType};
			for (int i = 0; i < info.length && i < packedLen && i < packed.length; i++) {
				packed[i] = info[i];
			}
		}
		return BODY_LENGTH;
	}

	/**
	 * Decodes a body (the frame without its 10-byte head and check byte) into the fields. frames
	 * is the number of bodies in the buffer; only the first is read. Returns 0 when decoded, -1
	 * when the body is too short, -2 when its CRC does not match (fields stay untouched then).
	 * result[0], when present, receives the command byte of the body.
	 */
	public int stdAirConEx_byte2pro(byte[] in, int inLen, int frames, int[] result, int resultLen) {
		if (frames < 1 || inLen < BODY_LENGTH || in.length < BODY_LENGTH) {
			return -1;
		}
		if ((Utils.getCRC(in, BODY_LENGTH - 1) & 0xFF) != (in[BODY_LENGTH - 1] & 0xFF)) {
			return -2;
		}
		if (result != null && resultLen > 0 && result.length > 0) {
			result[0] = in[0] & 0xFF;
		}
		runStatus = in[1] & 0x01;
		btnSound = (in[1] & 0x40) >> 6;
		sound = btnSound;
		controlSource = (in[1] & 0x80) >> 7;
		mode_F1_return = in[2] & 0xFF;
		mode_FD_return = in[2] & 0xFF;
		windSpeed = in[3] & 0xFF;
		humidity = in[4] & 0xFF;
		humidity_set_dot = in[5] & 0xFF;
		timingOnSwitch = in[6] & 0xFF;
		timingOnHour = in[7] & 0xFF;
		timingOnMinute = in[8] & 0xFF;
		timingOffSwitch = in[9] & 0xFF;
		timingOffHour = in[10] & 0xFF;
		timingOffMinute = in[11] & 0xFF;
		timingIsValid = in[12] & 0xFF;
		timingType = in[13] & 0xFF;
		ionSetSwitch = in[14] & 0xFF;
		upanddownSwing = in[15] & 0xFF;
		displayClass = in[16] & 0xFF;
		optCommand = in[17] & 0xFF;
		humidity_cur = in[18] & 0xFF;
		humidity_cur_dot = in[19] & 0xFF;
		tankShow = in[20] & 0xFF;
		filterShow = in[21] & 0xFF;
		order = in[22] & 0xFF;
		return 0;
	}
}
