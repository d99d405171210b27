package com.example.mideaoem.api.response.dehumidification;

import com.branoro.api.command.DeHumiFunctions;
import com.branoro.bean.BaseMessage;

/**
 * Answer of a dehumidifier capability (B5) query: the functions, or an SDK transport error.
 */
public interface DeHumiB5ResponseHandler {

	void getDeHumiFuncs(BaseMessage baseMessage, DeHumiFunctions functions, String deviceId);

	void mSmartError(int errorCode, String errorMsg);
}
