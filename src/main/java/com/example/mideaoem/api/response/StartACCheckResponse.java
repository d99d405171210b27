/*
 * Handles the reply to starting an air conditioner self-check. DataReceive reads the outer status,
 * and only when it is 0 is the payload decrypted and parsed into CheckDetails, with the inner
 * errCode and msg overwriting the status. On any other outer code the payload is not decoded, and
 * the subclass gets an empty CheckDetails with the failed status. receiveData runs in both
 * branches.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.CheckDetails;
import com.branoro.api.model.MessageInfo;

/*
 * 开启空调自检
 */
public abstract class StartACCheckResponse implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken;
	String rawData;
	public StartACCheckResponse(SecurityHandle builder,String accessToken) {
		this.builder = builder;
		this.accessToken = accessToken;

	}

	@Override
	public void DataReceive(String data) {
		CheckDetails details = new CheckDetails();
		baseMessage = parser.IsSuccess(data);
		if(baseMessage.getCode() == 0){
			rawData = parser.decodeReturnData(data, builder,accessToken);
			Log.d("rawData", rawData);
			MessageInfo info = parser.StartACCheckResponse(rawData);
			// Logging calls toString on the bean, so a null bean throws here before receiveData is
			// reached.
			Log.d("receiveData", "details = "+info.getBeanInfo().toString());
			// This branch already knows the outer code is 0, so the inner code is copied without a
			// further check; Integer.valueOf throws on non-numeric text.
			baseMessage.setCode(Integer.valueOf(info.getErrCode()));
			baseMessage.setMessage(info.getMsg());
			details = (CheckDetails) info.getBeanInfo();
			Log.d("receiveData", "details = "+info.getBeanInfo().toString());
			this.receiveData(baseMessage,details);
		}else{
			details = new CheckDetails();
			this.receiveData(baseMessage,details);
		}

	}

	public abstract void receiveData(BaseMessage message,CheckDetails details);
	
	
	/**
	 * Builds a fixed CheckDetails with set counts and fault values, and forces the code of the
	 * baseMessage field to 0, so that field must already be set.
	 */
	private CheckDetails getDemoDetails(){
		baseMessage.setCode(0);
		CheckDetails details = new CheckDetails();
		details.setCheckNum(99);
		details.setGeneralFailure(0x08);
		details.setNormNum(0x5b);
		details.setMinorFault(0x00);
		details.setProposeDes("");
		details.setProposeAction(1);
		details.setLastCheckTime("2015-05-25");
		details.setSeriousFault(0x00);
		return details;
	}
}
