/*
 * Declares how a device's plugin views are built and then driven by device id. Four factory calls
 * differ in which of sn, manager, type and isTcMode they take, and the remaining calls send data
 * to built views, refresh them or drop them.
 */
package com.branoro.msmartsdk.openapi.plugin;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.branoro.msmartsdk.middleware.plugin.MyCardFragmentService;

/**
 * Builds the plugin (card) views of a device and forwards data and refresh requests to them.
 */
public interface MSmartPluginManager {
    void IsOpenSendData(String deviceId);

    void clearFragmentMap();

    /**
     * The air view takes only the device id, token and jump listener.
     */
    Fragment getPluginAirViewWithDeviceID(String deviceId, String token, MSmartJumpOtherPluginListener listener);

    Fragment getPluginViewWithDeviceID(String deviceId, String sn, String manager, boolean isTcMode,
                                       String token, MSmartJumpOtherPluginListener listener);

    /**
     * Same as getPluginViewWithDeviceID, with an int type inserted between manager and isTcMode.
     */
    Fragment getPluginViewWithDeviceIDByMeiju(String deviceId, String sn, String manager, int type,
                                              boolean isTcMode, String token, MSmartJumpOtherPluginListener listener);

    /**
     * The only factory that needs a Context and returns a MyCardFragmentService instead of a
     * Fragment.
     */
    MyCardFragmentService getPluginViewWithDeviceIDByMeijuService(Context context, String deviceId, String sn,
                                                                  String manager, int type, boolean isTcMode,
                                                                  String token, MSmartJumpOtherPluginListener listener);

    void onRefreshCard(String deviceId);

    /**
     * Takes the fragment as well as the device id.
     */
    void removeFragmentMap(String deviceId, Fragment fragment);

    void sendDataPluginVie(String deviceId, String dataJson, String extra);
}
