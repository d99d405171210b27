package com.branoro;

import android.app.Application;

import com.branoro.msmartsdk.openapi.MSmartSDK;

public class MyApplication extends Application {

	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String SRC = "17";

	@Override
	public void onCreate() {
		super.onCreate();

		// Initialising here makes the SDK ready before any activity asks it for managers.
		initSlk();
	}

	public void initSlk(){
		MSmartSDK.getInstance().initSDKWithAppID(getApplicationContext(), APPID,APPKEY, SRC);
		// A run may point the cloud at another server, e.g. the stand-in on this machine:
		// -Dmsmart.server=localhost:8443
		String server = System.getProperty("msmart.server");
		if (server != null && server.length() > 0) {
			MSmartSDK.getInstance().setServerAddress(server, 0);
		}
	}
}
