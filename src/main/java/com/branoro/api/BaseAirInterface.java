/*
 * Declares the appliance operations of the business layer. Each method starts a request for the
 * appliance described by an ApplianceInfo and hands the outcome to a typed response interface
 * instead of returning it.
 */
package com.branoro.api;

import com.branoro.api.interfaces.CommandB0Response;
import com.branoro.api.interfaces.CommandB1Response;
import com.branoro.api.interfaces.CommandB5DeHumiResponse;
import com.branoro.api.interfaces.CommandB5HumiResponse;
import com.branoro.api.interfaces.CommandB5Response;
import com.branoro.api.interfaces.CommandC0Response;
import com.branoro.api.interfaces.QueryDeviceInfoResponse;
import com.branoro.api.model.ApplianceInfo;
import com.example.mideaoem.api.handler.SharePerferenceHandle;

/**
 * Appliance commands of the business layer: device information and capabilities, and the 0x40,
 * 0x41, B0, B1 and B5 command frames sent to an appliance.
 */
public interface BaseAirInterface {

	void queryDeviceInfo(ApplianceInfo info, SharePerferenceHandle handler, QueryDeviceInfoResponse responseHandler);

	/**
	 * Unlike transportCmd41, the caller supplies the command bytes here; both report through
	 * CommandC0Response.
	 */
	void transportCmd40(byte[] cmd0x40, ApplianceInfo info, CommandC0Response responseHandler, byte deviceType);

	void transportCmd41(ApplianceInfo info, CommandC0Response responseHandler, byte deviceType);

	void transportCmd41ForKW(ApplianceInfo info, CommandC0Response responseHandler);

	void transportCmdB0(ApplianceInfo info, CommandB0Response responseHandler, int queryType);

	void transportCmdB1(ApplianceInfo info, CommandB1Response responseHandler);

	void transportCmdB5(ApplianceInfo info, CommandB5Response responseHandler);

	/**
	 * These two B5 variants take a SharePerferenceHandle, as queryDeviceInfo does, while plain
	 * transportCmdB5 does not.
	 */
	void transportCmdB5ForDeHumi(ApplianceInfo info, SharePerferenceHandle handler, CommandB5DeHumiResponse responseHandler);

	void transportCmdB5ForHumi(ApplianceInfo info, SharePerferenceHandle handler, CommandB5HumiResponse responseHandler);
}
