/*
 * Handles a device list reply: DataReceive has the parser decode the appliance list using the
 * stored SecurityHandle and access token, reads the status with IsSuccess, and passes both to the
 * subclass through getDeviceList.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.ApplianceInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 获取设备列表
 */
public abstract class GetDeviceListResponse implements ResponseHandler{
	protected JsonParser parser=JsonParser.getInstance();
	List<ApplianceInfo> deviceInfo = new ArrayList<ApplianceInfo>();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken ;
	public GetDeviceListResponse(SecurityHandle builder,String accessToken){
		this.accessToken = accessToken;
		this.builder = builder;
	}
	@Override
	public void DataReceive(String data) {
		// The list is parsed before the status is read, and the empty list set at construction is
		// replaced by whatever the parser returns.
		deviceInfo =  parser.getApplianceListResponse(builder,data,accessToken);
		baseMessage = parser.IsSuccess(data);
		getDeviceList(baseMessage,deviceInfo);
	
		
	}
	public abstract void getDeviceList(BaseMessage message,List<ApplianceInfo> applianceInfo);
}
