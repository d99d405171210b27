/*
 * Handles a sleep curve status reply: DataReceive reads the outer status and decrypts the payload
 * with the stored SecurityHandle and token. getCurveArr then parses the CurveSleep array and
 * merges the inner error into the status before receiveData is called. getCurveArr reads
 * baseMessage, so it must run after IsSuccess.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.MessageInfo;

/*
 * 查询睡眠曲线状态回应
 */
public abstract class GetSleepCurveStatusResponse implements ResponseHandler{
	protected JsonParser parser=JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken ;
	String rawData;
	public GetSleepCurveStatusResponse(SecurityHandle builder,String accessToken){
		this.builder = builder;
		this.accessToken = accessToken;
	}

	
	/**
	 * 通过接收到的data，解析拿到睡眠曲线数组
	 * @param rawData 解密后的数据
	 */
	private CurveSleep[] getCurveArr(String rawData) {
		MessageInfo info= parser.getSleepCurveStatusResponse(rawData);
		CurveSleep[] beanInfo = null;
		CurveSleep[] array = new CurveSleep[4];
		beanInfo = (CurveSleep[])info.getBeanInfo();
		// Inner errCode and msg replace the status only when the outer code is 0, so an outer
		// failure is kept.
		if(baseMessage.getCode() == 0){
			baseMessage.setCode(Integer.valueOf(info.getErrCode()));
			baseMessage.setMessage(info.getMsg());
		}
		return beanInfo;
	}
	@Override
	public void DataReceive(String data) {
		baseMessage =parser.IsSuccess(data);
		rawData =parser.decodeReturnData(data, builder,accessToken);
		Log.d("rawData", rawData);
		// The baseMessage reference is taken first, but getCurveArr mutates that same object while
		// the arguments are evaluated, so the callback sees the merged code.
		receiveData(baseMessage,getCurveArr(rawData));
	}
	public abstract void receiveData(BaseMessage message,CurveSleep[] beanInfo);
	
}
