/*
 * Receives a device-info query result as a type code with two beans; the error path carries the
 * same two beans.
 */
package com.branoro.api.interfaces;

import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;

public interface QueryDeviceInfoResponse {

	void notifyData(int type, DeviceBean deviceBean, DeviceBean deviceInfo);

	void notifyErrorData(BaseMessage error, DeviceBean deviceBean,
			DeviceBean deviceInfo);
}
