/*
 * Holds the process-wide SDK state: the application context, the appId/appKey/appSrc credentials
 * and one instance of each manager interface. Callers get the single instance from getInstance and
 * must call one of the two initSDKWithAppID overloads first, because until then every manager
 * getter returns null and the credential getters return empty strings. Initialization checks its
 * arguments, stores the context and credentials, touches the DBManager singleton, builds a new
 * proxy for each manager and starts NetworkMonitor. setServerAddress and enableLog change static
 * state in the HTTP clients and in LogUtils, not in this instance.
 */
package com.branoro.msmartsdk.openapi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.network.NetworkMonitor;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.proxy.MSmartCouponManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartDeviceManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartFamilyManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartPluginManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartServerManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartUserManagerProxy;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

public final class MSmartSDK {

    private static final String TAG = "MSmartSDK";

    /**
     * Both initializers copy this into mClientType, so getClientType returns it only after
     * initialization.
     */
    private static final String CLIENT_TYPE = "1";

    private String mClientType = "";

    private Application mApplication;

    private Context mContext;

    private MSmartUserManager userManager;

    private MSmartDeviceManager deviceManager;

    private MSmartFamilyManager familyManager;

    private MSmartTransportManager transportManager;

    private MSmartPluginManager pluginManager;

    private MSmartServerManager serverManager;
    private MSmartCouponManager couponManager;

    private String appSrc = "";   //虚拟域标识

    private String appKey = "";

    private  String appId = "" ;

    /**
     * volatile is what makes the double-checked locking in getInstance sound; without it another
     * thread could see a non-null reference to an instance it cannot yet see as fully constructed.
     */
    private static volatile MSmartSDK mInstance = null;

    private MSmartSDK() {
    }

    public final Context getAppContext() {
        return mContext;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getAppSrc() {
        return appSrc;
    }

    public final Application getApplication() {
        return mApplication;
    }

    public final String getClientType() {
        return mClientType;
    }

    /**
     * The outer null check keeps later calls free of the lock. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static MSmartSDK getInstance() {
        if (mInstance == null) {
            synchronized (MSmartSDK.class) {
                if (mInstance == null) {
                    mInstance = new MSmartSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param application 应用上下文
     * @param appId       分配的appID
     * @param appKey      分配的appKey
     * @param appSrc      分配的appSrc
     */
    public final void initSDKWithAppID(Application application, String appId, String appKey, String appSrc) {
        // The call is rejected before any field is touched, so a failed call leaves earlier state
        // intact. TextUtils.isEmpty treats both null and zero-length strings as missing.
        if (application == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(appSrc)) {
            throw new IllegalArgumentException("Initializing SDK failed,params should not be null!");
        }

        LogUtils.i("Smart living kit lib init,version:-1");

        mApplication = application;
        // getAppContext returns this application context, not the Application object that was
        // passed in, and NetworkMonitor receives the same context.
        mContext = application.getApplicationContext();
        mClientType = CLIENT_TYPE;

        this.appId = appId;
        this.appKey = appKey;
        this.appSrc = appSrc;

        //初始化数据服务
        DBManager.getInstance();

        //用户管理
        userManager = new MSmartUserManagerProxy();
        //设备管理
        deviceManager = new MSmartDeviceManagerProxy();
        //组管理
        familyManager = new MSmartFamilyManagerProxy();

        transportManager = new MSmartTransportManagerProxy();

        pluginManager = new MSmartPluginManagerProxy();

        serverManager = new MSmartServerManagerProxy();

        couponManager = new MSmartCouponManagerProxy();

        // This runs on each init call, including repeated ones.
        NetworkMonitor.getInstance().startMonitoring(mContext);

        // appKey is left out of this log line; only appId and appSrc are written.
        LogUtils.v(TAG, String.format("Initializing SDK success:{appID:%s,appSrc:%s}",
                appId, appSrc));
    }

    /**
     * @param context 应用上下文
     * @param appId   分配的appID
     * @param appKey  分配的appKey
     * @param appSrc  分配的appSrc
     */
    public final void initSDKWithAppID(Context context, String appId, String appKey, String appSrc) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(appSrc)) {
            throw new IllegalArgumentException("Initializing SDK failed,params should not be null!");
        }

        LogUtils.i("Smart living kit lib init,version:2.67_Optimize113");

        // Only the application context is stored. Unlike the other overload, this one does not
        // assign mApplication, so getApplication keeps whatever an earlier Application-based init
        // set, or null.
        mContext = context.getApplicationContext();
        mClientType = CLIENT_TYPE;

        this.appId = appId;
        this.appKey = appKey;
        this.appSrc = appSrc;

        //初始化数据服务
        DBManager.getInstance();

        //用户管理
        userManager = new MSmartUserManagerProxy();
        //设备管理
        deviceManager = new MSmartDeviceManagerProxy();
        //组管理
        familyManager = new MSmartFamilyManagerProxy();

        transportManager = new MSmartTransportManagerProxy();

        pluginManager = new MSmartPluginManagerProxy();

        serverManager = new MSmartServerManagerProxy();

        couponManager = new MSmartCouponManagerProxy();

        NetworkMonitor.getInstance().startMonitoring(mContext);

        LogUtils.v(TAG, String.format("Initializing SDK success:{appID:%s,appSrc:%s}",
                appId, appSrc));
    }

    /**
     * 开启日志记录
     */
    public final void enableLog(boolean enable) {
        // The call goes to a static LogUtils method, so the setting holds for every LogUtils
        // caller, not just this instance.
        LogUtils.enableLog(enable);
    }


    /**
     * 用户模块管理类
     */
    public final MSmartUserManager getUserManager() {
        // This is null until an init call. Each init replaces it with a new proxy, so a reference
        // kept from before a re-init still points at the old proxy.
        return userManager;
    }

    /**
     * 设备管理模块
     */
    public final MSmartDeviceManager getDeviceManager() {
        return deviceManager;
    }


    /**
     * 组管理
     */
    public final MSmartFamilyManager getFamilyManager() {
        return familyManager;
    }

    /**
     * 传输层管理
     */
    public final MSmartTransportManager getTransportManager() {
        return transportManager;
    }

    /**
     * 插件管理
     */
    public final MSmartPluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * server接口管理
     */
    public final MSmartServerManager getServerManager() {
        return serverManager;
    }

    /**
     * CouponManager管理
     */
    public final MSmartCouponManager getCouponManager() {
        return couponManager;
    }

    /**
     * 自定义服务器
     *
     * @param address  服务器地址(非空)
     * @param httpPort http端口(大于0时生效)
     */
    public final void setServerAddress(String address, int httpPort) {
        // An empty address throws before either client changes, so this call never leaves the two
        // clients with different hosts.
        if (TextUtils.isEmpty(address)) {
            throw new IllegalArgumentException("Server address illegal!");
        }

        // Both the async and sync clients are updated, so requests through either one reach the
        // same server.
        AsyncClient.setServerHost(address);
        SyncClient.setServerHost(address);

        // A port of zero or less leaves each client's current port unchanged. For example,
        // setServerAddress(host, 8080) sets the port string "8080", while setServerAddress(host,
        // 0) changes only the host.
        if (httpPort > 0) {
            AsyncClient.setServerPort(Integer.toString(httpPort));
            SyncClient.setServerPort(Integer.toString(httpPort));
        }
    }

    /**
     * Returns false without calling LogUtils.create when LogUtils reports no SD card. Otherwise it
     * hands mContext to LogUtils.create, so it relies on an earlier init.
     */
    private boolean startSaveLogs() {
        boolean result = true;
        if (LogUtils.isSDCardAvailable()) {
            LogUtils.create(mContext);
            LogUtils.startSaveLogs();
        } else {
            result = false;
        }
        return result;
    }

    private void stopSaveLogs() {
        LogUtils.stopSaveLogs();
    }


}
