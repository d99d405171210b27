/*
 * Receives B5 humidifier results; the error path carries HumiFunctions instead of a general bean.
 */
package com.branoro.api.interfaces;

import com.branoro.api.command.HumiFunctions;
import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;

public interface CommandB5HumiResponse {
	
	void notifyData(DeviceBean result);
	
	void notifyErrorData(BaseMessage error, HumiFunctions deviceBean);

}
