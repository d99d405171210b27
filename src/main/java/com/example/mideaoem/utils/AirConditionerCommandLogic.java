/*
 * Checks a device status before a command through one shared instance whose status is replaced on
 * each getInstance call. CheckStatus sets error 1000 only when powerStatus is not 1 and timer_off
 * is 1; otherwise the reply is returned as constructed.
 */
package com.example.mideaoem.utils;

import com.branoro.api.command.DeviceStatus;
import com.branoro.api.model.MessageInfo;

public class AirConditionerCommandLogic {
	private DeviceStatus checkStatus;
	private static AirConditionerCommandLogic instance;

	private AirConditionerCommandLogic(DeviceStatus status) {
		this.checkStatus = status;
	}

	public MessageInfo CheckStatus() {
		MessageInfo info = new MessageInfo();
		if (checkStatus.powerStatus != 1) {
			if (checkStatus.timer_off == 1) {
				info.setErrCode("1000");
				info.setMsg("关机状态下不能设置定时关机");
			} else {
				return info;
			}
		} else {
			return info;
		}
		return info;
	}

	public static AirConditionerCommandLogic getInstance(DeviceStatus status) {
		if (instance == null) {
			instance = new AirConditionerCommandLogic(status);
		}
		instance.checkStatus = status;
		return instance;
	}
}
