/*
 * Implements the plugin manager interface by forwarding device-keyed calls to TransportUtil and by
 * building card views for a device. The data-forwarding, refresh and map-clearing calls pass the
 * deviceId straight through. Each getter creates a new MyCardFragment, AirFragment or
 * MyCardFragmentService on every call and hands it the caller's arguments.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;

/**
 * 根据deviceId获取CardFragment附带数据回调
 */
public class MSmartPluginManagerImpl implements MSmartPluginManager{


    @Override
    public void IsOpenSendData(String deviceId){
        TransportUtil.openDeviceId(deviceId);
    }

    @Override
    public void removeFragmentMap(String deviceId,Fragment mActivity){
    }

    @Override
    public void clearFragmentMap(){
        TransportUtil.clearMap();
    }

    /**
     * 强制刷新
     */
    @Override
    public void onRefreshCard(String deviceId){
        TransportUtil.onRefreshFragment(deviceId);
    }

    /**
     * 通过TransportUtil转发数据
     */
    @Override
    public void sendDataPluginVie(String deviceId,String dataJson, String extra){
        TransportUtil.onSendDataPluginVie(deviceId,dataJson,extra);
    }

    @Override
    public Fragment getPluginViewWithDeviceID(String deviceId, String SN, String manager, boolean isTcMode,
                                       String token, MSmartJumpOtherPluginListener listener){
        // Passes -1 as the type. That is the one argument that separates this method from the
        // Meiju variant below, where the caller supplies the type.
        return new MyCardFragment().newInstance(deviceId, SN, manager, -1,
                isTcMode, token, listener);
    }

    @Override
    public Fragment getPluginViewWithDeviceIDByMeiju(String deviceId, String SN, String manager,
                                                    int type,
                                                    boolean isTcMode, String token,
                                                    MSmartJumpOtherPluginListener listener){
        return new MyCardFragment().newInstance(deviceId, SN, manager, type, isTcMode, token, listener);
    }

    @Override
    public MyCardFragmentService getPluginViewWithDeviceIDByMeijuService(Context activity ,String deviceId, String SN, String manager,
                                                     int type,
                                                     boolean isTcMode, String token,
                                                     MSmartJumpOtherPluginListener listener) {


        // Unlike the two fragment getters, this one also needs a Context and goes through a static
        // factory on MyCardFragmentService.
        return MyCardFragmentService.newInstance(activity, deviceId, SN, manager, type, isTcMode, token, listener);
    }

    @Override
    public Fragment getPluginAirViewWithDeviceID(String deviceId,
                                             String token,
                                             MSmartJumpOtherPluginListener listener) {
        // The air view takes only the device id, token and listener, with no serial number,
        // manager, type or mode passed on.
        return new AirFragment().newInstance(deviceId, token, listener);
    }
}
