/*
 * Receives B5 dehumidifier results; the error path carries DeHumiFunctions instead of a general
 * bean.
 */
package com.branoro.api.interfaces;

import com.branoro.api.command.DeHumiFunctions;
import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;

public interface CommandB5DeHumiResponse {
	
	void notifyData(DeviceBean result);
	
	void notifyErrorData(BaseMessage error, DeHumiFunctions deviceBean);

}
