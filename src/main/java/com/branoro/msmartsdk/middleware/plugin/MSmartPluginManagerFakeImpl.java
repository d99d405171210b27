/*
 * Gives MSmartPluginManager a placeholder implementation. Each view getter returns a new empty
 * Fragment, or a new MyCardFragmentService for the Service variant, ignoring all its arguments,
 * and every other method does nothing.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;

public class MSmartPluginManagerFakeImpl implements MSmartPluginManager {
	@Override
	public Fragment getPluginViewWithDeviceIDByMeiju(String deviceID, String deviceType ,String path, int cmdServerType, boolean isUtc8 ,String indicator,MSmartJumpOtherPluginListener plistener) {
		return new Fragment();
	}
	@Override
	public MyCardFragmentService getPluginViewWithDeviceIDByMeijuService(Context context, String deviceID, String deviceType ,String path, int cmdServerType, boolean isUtc8 ,String indicator,MSmartJumpOtherPluginListener plistener) {
		return new MyCardFragmentService();
	}
	@Override
	public void IsOpenSendData(String isopen) {
		
	}

	@Override
	public Fragment getPluginViewWithDeviceID(String deviceID, String type ,
			String path, boolean isUtc8 ,String indicator,MSmartJumpOtherPluginListener plistener) {
		return new Fragment();
	}

	@Override
	public void sendDataPluginVie(String str,String type, String format) {
		
	}

	@Override
	public void clearFragmentMap() {
		
	}
    @Override
    public Fragment getPluginAirViewWithDeviceID(String deviceID, String path, MSmartJumpOtherPluginListener plistener) {
        return new Fragment();
    }
    @Override
    public void removeFragmentMap(String deviceID,Fragment fragment) {

    }

	@Override
	public void onRefreshCard(String deviceId) {

	}
}
