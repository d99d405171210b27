/*
 * Receives a B1 result: a decoded bean, or an error message with a bean.
 */
package com.branoro.api.interfaces;

import com.branoro.bean.BaseMessage;
import com.branoro.bean.base.DeviceBean;

public interface CommandB1Response {
	
	void notifyData(DeviceBean result);
	
	void notifyErrorData(BaseMessage error, DeviceBean deviceBean);

}
