package com.example.mideaoem.api.response;

import com.branoro.api.command.DeviceStatus;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.api.funcs.AirConditionerFuncs;

/**
 * Answer of a device-information query: the outcome, the air conditioner's status and what it can
 * do.
 */
public interface QueryDeviceInfoResponse {

	void notifyData(BaseMessage message, DeviceStatus status, AirConditionerFuncs funcs);
}
