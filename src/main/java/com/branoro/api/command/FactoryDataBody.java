package com.branoro.api.command;

import com.branoro.api.command.dehumidificator.DataBodyDeHumiQuery;
import com.branoro.api.command.dehumidificator.DataBodyDeHumiRequest;
import com.branoro.api.command.dehumidificator.DataBodyDeHumiResponse;
import com.branoro.api.command.humidificator.DataBodyHumiQuery;
import com.branoro.api.command.humidificator.DataBodyHumiRequest;
import com.branoro.api.command.humidificator.DataBodyHumiResponse;
import com.branoro.util.Utils;
import com.example.mideaoem.data.DataBodyQueryPower;

/**
 * Base of every appliance frame codec, and the factory that picks one.
 * <p>
 * An appliance frame is a 10-byte head, the body, and one check byte:
 * <pre>
 * [0] 0xAA  [1] frame length without the 0xAA  [2] appliance type (0xAC air conditioner,
 * 0xA1 dehumidifier, 0xFD humidifier)  [3..7] 0  [8] protocol version
 * [9] message type (0x02 control, 0x03 query)  [10..] body  [last] check byte
 * </pre>
 * The check byte makes bytes 1 up to the last sum to 0 modulo 256. The body itself ends with its
 * own CRC-8 ({@link Utils#getCRC}), which each subclass writes before the head is added.
 * <p>
 * Appliance selectors used by the factories: 0 or 0xAC air conditioner, 1 or 0xA1 dehumidifier,
 * 2 or 0xFD humidifier (the screens use the small numbers, the business layer the type bytes).
 */
public abstract class FactoryDataBody implements DataBodyDevInterface {

	/** Message type of a frame that changes the appliance. */
	public static final byte MSG_CONTROL = 0x02;
	/** Message type of a frame that only asks for state. */
	public static final byte MSG_QUERY = 0x03;

	private static final int HEAD_LENGTH = 10;

	/** Order number shared by the dehumidifier and humidifier frames; each frame takes the next. */
	protected static int mOrder = 0;

	/** Protocol version the appliance reported last (byte 8 of its replies). */
	private static byte protocol = 0;

	/** Protocol version written into this frame's head. */
	private byte protocolVersion = protocol;

	public static byte getProtocol() {
		return protocol;
	}

	/** Records the protocol version an appliance reported; later frames carry it. */
	public static void setProtocol(byte version) {
		protocol = version;
	}

	/** Sets the protocol version this frame carries in its head. */
	public void updateProtocol(byte version) {
		protocolVersion = version;
	}

	// ---- factories ----

	/** Air-conditioner body of the given command type (0x40 control, 0x41 query). */
	public static FactoryDataBody createFactoryDataBody(int commandType) {
		return new DataBodyDevOld(commandType);
	}

	/** Air-conditioner status query. */
	public static FactoryDataBody createQueryRequest() {
		return new DataBodyDevQuery();
	}

	/** Capability (B5) query of an air conditioner. */
	public static FactoryDataBody createQueryB5Request() {
		return new DataBodyQueryBFive();
	}

	/** Capability (B5) query of the given appliance type. */
	public static FactoryDataBody createQueryB5Request(byte applianceType) {
		return new DataBodyQueryBFive(applianceType);
	}

	/** Power-usage query; latestMonth asks for the latest month's figures. */
	public static FactoryDataBody createQueryPowerRequest(boolean latestMonth) {
		return latestMonth ? new DataBodyQueryPower(true) : new DataBodyQueryPower();
	}

	/** B0 property setting (DataBodyContralB0 types, e.g. smart wind on/off). */
	public static FactoryDataBody createQueryB0Request(int type) {
		return new DataBodyContralB0(type);
	}

	/** B1 property query. */
	public static FactoryDataBody createQueryB1Request() {
		return new DataBodyQueryB1();
	}

	/** Electricity (kWh) query of an air conditioner. */
	public static FactoryDataBody queryKWRequest() {
		return new DataBodyQuery41();
	}

	/** Status query of the selected appliance; null for an unknown selector. */
	public static FactoryDataBody queryRequest(int appliance) {
		switch (selector(appliance)) {
			case 0:
				return createQueryRequest();
			case 1:
				return new DataBodyDeHumiQuery();
			case 2:
				return new DataBodyHumiQuery();
			default:
				return null;
		}
	}

	/** Control body of the selected appliance; null for an unknown selector. */
	public static FactoryDataBody cmdRequest(int appliance) {
		switch (selector(appliance)) {
			case 0:
				return createFactoryDataBody(0x40);
			case 1:
				return new DataBodyDeHumiRequest();
			case 2:
				return new DataBodyHumiRequest();
			default:
				return null;
		}
	}

	/** Parser of the selected appliance's status reply; null for an unknown selector. */
	public static FactoryDataBody cmdResponse(int appliance) {
		switch (selector(appliance)) {
			case 0:
				return new DataResponseOld();
			case 1:
				return new DataBodyDeHumiResponse();
			case 2:
				return new DataBodyHumiResponse();
			default:
				return null;
		}
	}

	/**
	 * Parser of a reply from the given appliance type. For an air conditioner, variant 0 parses
	 * an 0xA0 report, 1 an 0xA1 report and any other value an 0xC0 status reply.
	 */
	public static FactoryDataBody cmdResponse(byte applianceType, int variant) {
		if (selector(applianceType) == 0) {
			switch (variant) {
				case 0:
					return new DataResponseForA0();
				case 1:
					return new DataResponseForA1();
				default:
					return new DataResponseOld();
			}
		}
		return cmdResponse(applianceType);
	}

	private static int selector(int appliance) {
		switch (appliance & 0xFF) {
			case 0:
			case 0xAC:
				return 0;
			case 1:
			case 0xA1:
				return 1;
			case 2:
			case 0xFD:
				return 2;
			default:
				return -1;
		}
	}

	// ---- frame head ----

	/** Wraps an air-conditioner body; a 0x41 body is a query, any other a control. */
	public byte[] addHead(byte[] body) {
		return addHead(body, (byte) 0xAC, body[0] == 0x41);
	}

	/** Wraps a control body for the given appliance type. */
	public byte[] addHead(byte[] body, byte applianceType) {
		return addHead(body, applianceType, false);
	}

	/** Wraps a body for the given appliance type, as a query or as a control. */
	public byte[] addHead(byte[] body, byte applianceType, boolean query) {
		return frame(body, applianceType, protocolVersion, query ? MSG_QUERY : MSG_CONTROL);
	}

	/** Wraps an air-conditioner query body. */
	public byte[] addQueryHead(byte[] body) {
		return addHead(body, (byte) 0xAC, true);
	}

	/** Wraps a capability (B5) query body for the given appliance type. */
	public byte[] addQueryB5Header(byte[] body, byte applianceType) {
		return addHead(body, applianceType, true);
	}

	/** Wraps a B0 property-setting body for the given appliance type. */
	public byte[] addQueryB0Header(byte[] body, byte applianceType) {
		return addHead(body, applianceType, false);
	}

	private static byte[] frame(byte[] body, byte applianceType, byte version, byte messageType) {
		byte[] frame = new byte[HEAD_LENGTH + body.length + 1];
		frame[0] = (byte) 0xAA;
		frame[1] = (byte) (frame.length - 1);
		frame[2] = applianceType;
		frame[8] = version;
		frame[9] = messageType;
		System.arraycopy(body, 0, frame, HEAD_LENGTH, body.length);
		frame[frame.length - 1] = checkSum(frame, frame.length - 1);
		return frame;
	}

	/** Check byte over bytes 1 to end-1: their sum plus it is 0 modulo 256. */
	public static byte checkSum(byte[] frame, int end) {
		int sum = 0;
		for (int i = 1; i < end; i++) {
			sum += frame[i] & 0xFF;
		}
		return (byte) (-sum);
	}

	// ---- helpers ----

	/** CRC-8 over the first len bytes (the body check). */
	public static int getCRC(byte[] data, int len) {
		return Utils.getCRC(data, len);
	}

	/** The low byte of each of the first len values. */
	public static byte[] toBytes(int[] values, int len) {
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	/** Two lower-case hex digits and a comma per byte, e.g. "aa,0f,". */
	public static String printHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(printHexString(b)).append(',');
		}
		return sb.toString();
	}

	/** Two lower-case hex digits. */
	public static String printHexString(byte b) {
		String hex = Integer.toHexString(b & 0xFF);
		return hex.length() == 1 ? "0" + hex : hex;
	}

	/** Parses pairs of hex digits, either case ("aa0F" gives {0xAA, 0x0F}); null for null or "". */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
