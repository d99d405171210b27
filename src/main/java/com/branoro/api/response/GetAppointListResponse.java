/*
 * Turns an appointment-list reply into a status message and a list of DeviceAppoint for the
 * subclass. Unlike the add handler, the body is parsed before the status is checked, with
 * DateZoomTransformer handed to the parser.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.DateZoomTransformer;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.api.model.MessageInfo;
import com.branoro.bean.BaseMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class GetAppointListResponse implements ResponseHandler {
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	/**
	 * Builds a fresh list of two fixed appointments with ids, weeks, times and switch flags set,
	 * every other field left at its default.
	 */
	private List<DeviceAppoint> getDemoData() {
		List<DeviceAppoint> appointList = new ArrayList<DeviceAppoint>();
		DeviceAppoint mDeviceAppoint1 = new DeviceAppoint();
		mDeviceAppoint1.setApplianceAppointId("12345");
		mDeviceAppoint1.setWeek("MON,TUE");
		mDeviceAppoint1.setTime("09:15");
		mDeviceAppoint1.setSwitcher(false);

		DeviceAppoint mDeviceAppoint2 = new DeviceAppoint();
		mDeviceAppoint2.setApplianceAppointId("23456");
		mDeviceAppoint2.setWeek("MON,WED");
		mDeviceAppoint2.setTime("12:00");
		mDeviceAppoint2.setSwitcher(true);

		appointList.add(mDeviceAppoint1);
		appointList.add(mDeviceAppoint2);

		return appointList;
	}

	private BaseMessage getSuccessMessage() {
		BaseMessage bm = new BaseMessage();
		bm.setCode(0);
		bm.setMessage("Success!");
		return bm;
	}

	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		MessageInfo mMessageInfo = parser.getApplianceAppointDetailResponse(
				result, DateZoomTransformer.getInstance());
		// On code 0 the parsed errCode replaces the status outright; Integer.valueOf throws
		// NumberFormatException for a non-numeric code.
		if (baseMessage.getCode() == 0) {
			baseMessage.setCode(Integer.valueOf(mMessageInfo.getErrCode()));
			baseMessage.setMessage(mMessageInfo.getMsg());

		}
		// The cast checks only that the payload is a List; element types are not checked here.
		this.receiveData(baseMessage,
				(List<DeviceAppoint>) mMessageInfo.getBeanInfo());
	}

	public abstract void receiveData(BaseMessage baseMessage, List<DeviceAppoint> appointList);
}
