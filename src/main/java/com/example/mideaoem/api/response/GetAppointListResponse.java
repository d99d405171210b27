/*
 * Handles the reply to an appointment (timer) list request: DataReceive reads the outer status
 * with IsSuccess, decrypts the payload with the SecurityHandle and access token given to the
 * constructor, and parses the decrypted text into a MessageInfo holding DeviceAppoint objects. The
 * status and the list then go to the subclass through receiveData. The outer status code wins, and
 * the inner error code and message only replace it when the outer code is 0.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.DateZoomTransformer;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.api.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 定时器列表监听
 */
public abstract class GetAppointListResponse implements ResponseHandler{
	protected JsonParser parser=JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken ;
	String rawData;
	/**
	 * The builder and access token are kept so that DataReceive can decrypt the payload of each
	 * reply.
	 */
	public GetAppointListResponse(SecurityHandle builder,String accessToken){
		this.builder = builder;
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String data) {
		baseMessage =parser.IsSuccess(data);
		rawData =parser.decodeReturnData(data, builder,accessToken);
		Log.d("rawData", rawData);
		MessageInfo info=parser.getApplianceAppointDetailResponse(rawData,DateZoomTransformer.getInstance());
		// An outer failure is passed on unchanged, and an outer success is overwritten with the
		// inner errCode and msg; errCode is parsed with Integer.valueOf, which throws
		// NumberFormatException on non-numeric text.
		if(baseMessage.getCode() == 0){
			baseMessage.setCode(Integer.valueOf(info.getErrCode()));
			baseMessage.setMessage(info.getMsg());
		}
		// Unchecked cast: for this reply type the parser is expected to store a List of
		// DeviceAppoint in beanInfo.
		List<DeviceAppoint> beanInfo=(List<DeviceAppoint>) info.getBeanInfo();
		receiveData(baseMessage , beanInfo);

	}
	/**
	 * 成功接口返回，测试用
	 */
	private BaseMessage getSuccessMessage() {
		BaseMessage baseMessage = new BaseMessage();
		baseMessage.setCode(0);
		baseMessage.setMessage("Success!");
		return baseMessage;
	}

	public abstract void receiveData(BaseMessage message,List<DeviceAppoint> beanInfo);
	
	/**
	 * Builds a fixed list of two appointments with set ids, weekdays, times and switch states.
	 */
	private List<DeviceAppoint> getDemoData(){
		List<DeviceAppoint> list = new ArrayList<DeviceAppoint>();
		DeviceAppoint deviceAppoint1=new DeviceAppoint();
		deviceAppoint1.setApplianceAppointId("12345");
		deviceAppoint1.setWeek("MON,TUE");
		deviceAppoint1.setTime("09:15");
		deviceAppoint1.setSwitcher(false);
		
		DeviceAppoint deviceAppoint2=new DeviceAppoint();
		deviceAppoint2.setApplianceAppointId("23456");
		deviceAppoint2.setWeek("MON,WED");
		deviceAppoint2.setTime("12:00");
		deviceAppoint2.setSwitcher(true);
		list.add(deviceAppoint1);
		list.add(deviceAppoint2);
		return list;
	}
}
