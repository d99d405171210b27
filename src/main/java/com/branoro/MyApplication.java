package com.branoro;

import android.app.Activity;
import android.app.Application;

import com.branoro.msmartsdk.common.net.secsmarts.utils.SstSetting;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.example.mideaoem.api.BaseAPI;
import com.example.mideaoem.api.XPGApplianceApi;
import com.example.mideaoem.api.security.SecurityBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String SRC = "17";

	/** The open screens, which exit() closes. */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/** The older HTTP API that the screens call. */
	public static XPGApplianceApi api;

	@Override
	public void onCreate() {
		super.onCreate();

		// Initialising here makes the SDK ready before any activity asks it for managers.
		initSlk();
		// A run may point the older HTTP API at another server too:
		// -Dxpg.server=https://localhost:8443/xpg/v1
		String xpgServer = System.getProperty("xpg.server");
		if (xpgServer != null && xpgServer.length() > 0) {
			BaseAPI.server_url = xpgServer;
		}
		api = XPGApplianceApi.getInstance(SecurityBuilder.getInstance());
	}

	/** Closes every open screen. */
	public static void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	public void initSlk(){
		MSmartSDK.getInstance().initSDKWithAppID(getApplicationContext(), APPID,APPKEY, SRC);
		// A run may point the cloud at another server, e.g. the stand-in on this machine:
		// -Dmsmart.server=localhost:8443
		String server = System.getProperty("msmart.server");
		if (server != null && server.length() > 0) {
			MSmartSDK.getInstance().setServerAddress(server, 0);
		}
		// ... and the LAN discovery broadcast at another address: -Dmsmart.broadcast=127.0.0.1
		String broadcast = System.getProperty("msmart.broadcast");
		if (broadcast != null && broadcast.length() > 0) {
			SstSetting.setBroadcastAddress(broadcast);
		}
	}
}
