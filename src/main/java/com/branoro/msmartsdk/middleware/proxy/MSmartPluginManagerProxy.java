/*
 * Forwards plugin-view requests to an implementation that initialize() loads by reflection and
 * binds through ProxyHandler, and that release() clears. No errors are reported from this proxy.
 * When nothing is bound, void calls do nothing, and the view methods return a newly constructed
 * Fragment or MyCardFragmentService.
 */
package com.branoro.msmartsdk.middleware.proxy;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragmentService;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;

public class MSmartPluginManagerProxy implements MSmartPluginManager{
    /**
     * Null until initialize() succeeds and again after release(); each method branches on it.
     */
    private MSmartPluginManager pluginManager;

    @Override
    public void IsOpenSendData(String isOpenSendData) {
        // When unbound the call is dropped silently: no log, no callback.
        if(pluginManager != null){
            pluginManager.IsOpenSendData(isOpenSendData);
        }
    }

    @Override
    public void clearFragmentMap() {
        if(pluginManager != null){
            pluginManager.clearFragmentMap();
        }
    }

    @Override
    public Fragment getPluginAirViewWithDeviceID(String deviceId, String pluginId, MSmartJumpOtherPluginListener jumpPluginDelegate) {
        Fragment mFragment;
        // The unbound path hands back a new empty Fragment instead of null, so callers can attach
        // it without a check; whatever the bound manager returns, null included, is passed on as
        // is.
        if(pluginManager == null){
            mFragment= new Fragment();
        }else{
            mFragment = pluginManager.getPluginAirViewWithDeviceID(deviceId,pluginId, jumpPluginDelegate);
        }
        return mFragment;
    }

    @Override
    public Fragment getPluginViewWithDeviceID(String deviceId, String pluginId, String pluginVersion, boolean isLocalPlugin, String pluginDownloadUrl, MSmartJumpOtherPluginListener jumpPluginDelegate) {
        Fragment mFragment;
        if(pluginManager == null){
            mFragment= new Fragment();
        }else{
            // All six arguments, including isLocalPlugin and pluginDownloadUrl, go to the
            // implementation unchanged; the proxy makes no download decision.
            mFragment = pluginManager.getPluginViewWithDeviceID(deviceId,pluginId,pluginVersion,isLocalPlugin,pluginDownloadUrl, jumpPluginDelegate);
        }
        return mFragment;
    }

    @Override
    public Fragment getPluginViewWithDeviceIDByMeiju(String deviceId, String proxyId, String version, int type, boolean local, String pluginDownloadUrl, MSmartJumpOtherPluginListener listener) {
        Fragment mFragment;
        if(pluginManager == null){
            mFragment= new Fragment();
        }else{
            mFragment = pluginManager.getPluginViewWithDeviceIDByMeiju(deviceId,proxyId,version,type, local,pluginDownloadUrl, listener);
        }
        return mFragment;
    }

    @Override
    public MyCardFragmentService getPluginViewWithDeviceIDByMeijuService(Context context, String deviceId, String proxyId, String version, int type, boolean local, String pluginDownloadUrl, MSmartJumpOtherPluginListener listener) {
        MyCardFragmentService mCardService ;
        if(pluginManager == null){
            // context is not used on the unbound path; a bare MyCardFragmentService is returned.
            mCardService = new MyCardFragmentService();
        }else{
            mCardService = pluginManager.getPluginViewWithDeviceIDByMeijuService(context, deviceId,proxyId,version,type, local,pluginDownloadUrl, listener);
        }
        return mCardService;
    }

    /**
     * BuildConfig.isSupportPlugin picks MSmartPluginManagerImpl when true and
     * MSmartPluginManagerFakeImpl when false; the bound result replaces any earlier manager.
     */
    public void initialize() {
        ProxyHandler handler = new ProxyHandler();
        Object pluginObject;
        if (BuildConfig.isSupportPlugin) {
            pluginObject = HelperReflect.getObject("com.branoro.msmartsdk.middleware.plugin.MSmartPluginManagerImpl");
        }else {
            pluginObject = HelperReflect.getObject("com.branoro.msmartsdk.middleware.plugin.MSmartPluginManagerFakeImpl");
        }
        pluginManager = (MSmartPluginManager) handler.bind(pluginObject);
        // Throws rather than leave the proxy unbound, since the unbound path would otherwise hide
        // the failure behind empty fragments.
        if (pluginManager == null) {
            throw new NullPointerException("reflect MSmartPluginManager failed !");
        }
    }

    @Override
    public void onRefreshCard(String deviceId) {
        if(pluginManager != null){
            pluginManager.onRefreshCard(deviceId);
        }
    }

    /**
     * After this, views come back empty and void calls are ignored until initialize() runs again.
     */
    public void release() {
        pluginManager = null;
    }

    @Override
    public void removeFragmentMap(String key, Fragment fragment) {
        if(pluginManager != null){
            pluginManager.removeFragmentMap(key,fragment);
        }
    }

    @Override
    public void sendDataPluginVie(String deviceId, String pluginId, String action) {
        if(pluginManager != null){
            pluginManager.sendDataPluginVie(deviceId,pluginId,action);
        }
    }
}
