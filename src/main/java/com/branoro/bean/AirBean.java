/*
 * Wraps one command body for a device of type -84, chosen by the command byte at construction, and
 * hands parsing and encoding to that body.
 */
package com.branoro.bean;

import com.branoro.bean.base.DeviceBean;
import com.branoro.bean.command.Cmd40;
import com.branoro.bean.command.Cmd41;
import com.branoro.bean.command.CmdB5;

import java.util.Arrays;

public class AirBean extends DeviceBean {

	public byte command;

	public Cmd40 cmd40;
	public Cmd41 cmd41;
	public CmdB5 cmdB5;
	
	public AirBean(byte command) {
		super();
		this.command = command;
		this.deviceType = -84;
		// 64 and -64 create cmd40, 65 creates cmd41 and -75 creates cmdB5; any other byte leaves
		// all three null.
		switch (command) {
		case 64:
		case -64:
			cmd40 = new Cmd40();
			break;
		case 65:
			cmd41 = new Cmd41();
			break;
		case -75:
			cmdB5 = new CmdB5();
			break;
		default:
			break;
		}
	}

	@Override
	public AirBean getDeviceBean(byte[] frame) {
		if (command == -64) {
			int length = frame.length;
			this.proVersion = frame[8];
			// Keeps bytes from index 10 up to, but not including, the last byte, so a 30-byte
			// frame gives a 19-byte body. Frames shorter than 11 bytes throw.
			frame = Arrays.copyOfRange(frame, 10, length - 1);
			cmd40.getDeviceBean(frame);
		}
		return this;
	}

	@Override
	public byte[] toBytes() {
		byte[] data = null;
		// Only 64, 65 and -75 are encoded; -64 and any other command return null.
		switch (command) {
		case 64:
			data = cmd40.toBytes();
			break;
		case 65:
			data = cmd41.toBytes();
			break;
		case -75:
			data = cmdB5.toBytes();
			break;
		default:
			break;
		}
		return data;
	}

	@Override
	public String toString() {
		return "AirBean [command=" + command + ", cmd40=" + cmd40 + ", cmd41=" + cmd41 + ", cmdB5=" + cmdB5 + "]";
	}

	
	
	
}
