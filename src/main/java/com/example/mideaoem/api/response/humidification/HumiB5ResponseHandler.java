package com.example.mideaoem.api.response.humidification;

import com.branoro.api.command.HumiFunctions;
import com.branoro.bean.BaseMessage;

/**
 * Answer of a humidifier capability (B5) query: the functions, or an SDK transport error.
 */
public interface HumiB5ResponseHandler {

	void getHumiFuncs(BaseMessage baseMessage, HumiFunctions functions, String deviceId);

	void mSmartError(int errorCode, String errorMsg);
}
