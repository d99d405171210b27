/*
 * Runs a Wi-Fi module firmware upgrade from the app side. It registers a scan listener, joins the
 * module's access point, asks the module for its firmware version over TCP, and finally starts a
 * TFTP upgrade thread while sending the upgrade command. Replies arrive in separate callback
 * classes. Those classes reach this object's private state through the static helpers that take an
 * UpdateManager, so setDevice must run before any method that reads device. Firmware images are
 * copied from assets to external storage into two slot folders.
 */
package com.branoro.msmartsdk.middleware.device.update;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.datas.DataBodyNetLanWifiFirmwareUpgradeRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareVersionRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareVersionResponse;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.FirmwareUpgradeCallback;
import unnamed.FirmwareVersionCallback;
import unnamed.RouterApConnectCallback;
import unnamed.TftpUpgradeTask;
import unnamed.WifiScanCallback2;

public class UpdateManager {

    public static final String TAG = "TFTP.UpdateManager";
    public static final String DEFAULT_MIDEA_PASSWORD = "12345678";
    public static final int UPGRADE_FIRMWARE_TIMEOUT = 60 * 1000;
    /**
     * Timeout in milliseconds for the version request; the upgrade command uses
     * UPGRADE_FIRMWARE_TIMEOUT instead.
     */
    final int sendTimeout = 5000; //ms

    private RequestCallback<Bundle> scanCallback;
    private DataDevice device;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager = null;
    /**
     * Filled by setVersionInfo and read by startUpdate when it builds the upgrade body.
     */
    private DataDeviceWifiFirmwareVersion firmwareVersion = new DataDeviceWifiFirmwareVersion();
    private String targetSsid;
    private DataDeviceWifiFirmwareVersion versionCache = null;
    private final String assetDir = "update/";
    private final String slot0Dir= "0/";
    private final String slot1Dir= "1/";
    private final String firmwareFileName = "ota_appliances.bin";

    public static final String MAP_KEY = "status";
    public static final String INTENT_VERSIONID = "versionInfo";
    public static final String INTENT_TFTP_INFO = "tftp_info";
    public static final int TFTP_SERVER_PORT = 6999;

    /**
     * Needs the SDK's application context to be available already, since both system services are
     * fetched from it here.
     */
    public UpdateManager() {
        wifiManager = (WifiManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager)MSmartSDK.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void isDesignatedVersion(String ssid, MSmartStatusNotifyListener listener) {
        LogUtils.i(TAG, "start scan");
        // Removes the earlier scan callback first, so repeated calls leave only one registered.
        if (scanCallback != null) {
            BroadcastManager.getInstance().unregisterListener(scanCallback);
        }
        scanCallback = new WifiScanCallback2(this, listener);
        BroadcastManager.getInstance().registerListenerByPeriod(Integer.MAX_VALUE, scanCallback, null);
    }


    /**
     * 连接wifi热点
     */
    public void connectAP(String ssid, MSmartStatusNotifyListener listener) {
        this.targetSsid = ssid;

        LogUtils.i(TAG, "isWifiConnected :  " + ssid);

        NetworkInfo.State netState = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        boolean isWifiConnected = false;
        int currentState = wifiManager.getWifiState();

        if(netState == NetworkInfo.State.CONNECTED){
            LogUtils.i(TAG,"netState equals CONNECTED");
        }
        // Android's WifiInfo.getSSID wraps UTF-8 names in double quotes, so quotes are stripped on
        // both sides. For example, "\"AP_1\"" matches "AP_1".
        if (netState == NetworkInfo.State.CONNECTED
                && currentState == WifiManager.WIFI_STATE_ENABLED
                && ssid.replace("\"", "").equals(wifiManager.getConnectionInfo().getSSID().replace("\"", ""))) {
            LogUtils.i(TAG,"Wifi enabled: " + wifiManager.getConnectionInfo().getSSID());
            isWifiConnected = true;
        }else{
            LogUtils.i(TAG,"current wifi: " + wifiManager.getConnectionInfo().getSSID() + " network state: "+netState+ " wifi state: "+ currentState);
        }

        // When already on the target network, the listener gets code 4096 and no connect is
        // attempted. Otherwise the result arrives later through RouterApConnectCallback.
        if (isWifiConnected) {
            LogUtils.d(TAG, "isWifiConnected");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(MAP_KEY, "模块wifi已经连接");
            listener.onNotify(4096, map);
            return;
        } else {
            LogUtils.d(TAG, "connectAP");
            WifiConnectivityManager.getInstance().connect(targetSsid, DEFAULT_MIDEA_PASSWORD, "WPA", true,
                    new RouterApConnectCallback(this,listener));
        }

    }

    /**
     * 获取wifi固件版本
     */
    public static void getWifiFirmwareVersion(UpdateManager updateManager, MSmartStatusNotifyListener listener) {

        LogUtils.i(TAG, "start get getWifiFirmwareVersion " + updateManager.device.getIP() + " " + updateManager.device.getPort());
        // Message type 0x87 with a version-request body; the decimal device ID is converted to a
        // hex string for the header.
        DataMessageAppliances appliances = new DataMessageAppliances(updateManager.device.getType(),
                Util.decToHexString(updateManager.device.getDecDeviceId()),
                updateManager.device.getProtocolVersion(),
                updateManager.device.getSubType(), (short) 0x87);
        appliances.mDataBody = new DataBodyNetWifiFirmwareVersionRequest();
        // Falls back to twelve zero characters when no ID could be produced.
        if (appliances.mDeviceID == null) {
            appliances.mDeviceID = "000000000000";
        }
        LogUtils.i(TAG, "getWifiFirmwareVersion information data = deviceType:" + appliances.mDeviceType
                + " deviceId:" + appliances.mDeviceID + " protocol:" + appliances.mDeviceProtocol
                + " deviceSubType:" + appliances.mDeviceSubType + " messageType:" + appliances.mMessageType);
        // The reply goes to FirmwareVersionCallback, not back to this method.
        TcpManager.getInstance().send(updateManager.device.getIP(), updateManager.device.getPort(), updateManager.sendTimeout,
                appliances,
                new FirmwareVersionCallback(updateManager, listener));
    }

    /**
     * Copies the response fields into firmwareVersion, overwriting any earlier values.
     */
    public static void setVersionInfo(UpdateManager updateManager, DataBodyNetWifiFirmwareVersionResponse response) {
        updateManager.firmwareVersion.functionCode = response.getFunctionCode();
        updateManager.firmwareVersion.hardwareAndProtocol = response.getHardwareAndProtocol();
        updateManager.firmwareVersion.release_weeks = response.getWeeks();
        updateManager.firmwareVersion.release_year = response.getYear();
        updateManager.firmwareVersion.version=response.getVersion();

        LogUtils.d(TAG, "setVersionInfo:" + updateManager.firmwareVersion);
    }

    /**
     * 模块升级
     *
     * @param listener
     */
    public void startUpdate(MSmartStatusNotifyListener listener) {

        LogUtils.i(TAG, "tfpt is opened ,notify the module");
        //1. start Tftp Thread
        new Thread(new TftpUpgradeTask(this,listener)).start();
        //2. send firmware upgrade command
        DataMessageAppliances appliances = new DataMessageAppliances(device.getType(), Util.decToHexString(device.getDecDeviceId()), device.getProtocolVersion(),
                device.getSubType(), (short) 0x88);
        appliances.mDataBody =
                (firmwareVersion.functionCode == 5 && firmwareVersion.hardwareAndProtocol == 5901) ?
                        new DataBodyNetLanWifiFirmwareUpgradeRequest() : new DataBodyNetLanWifiFirmwareUpgradeRequest();
        if (appliances.mDeviceID == null) {
            appliances.mDeviceID = "000000000000";
        }
        // By this point the TftpUpgradeTask thread has already been started above. The command,
        // message type 0x88, gets the longer 60-second timeout, and its reply goes to
        // FirmwareUpgradeCallback.
        TcpManager.getInstance().send(device.getIP(), device.getPort(), UPGRADE_FIRMWARE_TIMEOUT,
                appliances,
                new FirmwareUpgradeCallback(this,listener));
    }

    /**
     * Maps TftpServer status codes to listener codes. STATUS_ING sends 4093 with the integer
     * progress. Bad mode, file not found and timeout each send 4094 with a text message.
     * STATUS_SEND_FINISH and unknown codes send nothing.
     */
    public static void dispatchStatus(int type,int progress, MSmartStatusNotifyListener listener){
        Map<String, Object> map = new HashMap<String, Object>();
        switch (type){
            case TftpServer.STATUS_ING:
                map.put(MAP_KEY, progress);
                listener.onNotify(4093, map);
                break;
            case TftpServer.STATUS_BAD_MODE:
                map.put(MAP_KEY, "错误的TFTP模式");
                listener.onNotify(4094, map);
                break;
            case TftpServer.STATUS_FILE_NOT_FIND:
                map.put(MAP_KEY, "升级文件未找到");
                listener.onNotify(4094, map);
                break;
            case TftpServer.STATUS_SEND_OUTTIME:
                map.put(MAP_KEY, "发送数据超时");
                listener.onNotify(4094, map);
                break;
            case TftpServer.STATUS_SEND_FINISH:
                break;
        }
    }

    /**
     * Accessors for the callback classes, which cannot see the private fields.
     */
    public static String getTargetSsid(UpdateManager updateManager) {
        return updateManager.targetSsid;
    }

    public static RequestCallback getScanCallback(UpdateManager updateManager) {
        return updateManager.scanCallback;
    }

    public static DataDevice setDevice(UpdateManager updateManager, DataDevice device) {
        updateManager.device = device;
        return device;
    }

    /**
     * 复制asset文件到sd卡上
     * @return true拷贝成功
     */
    public static boolean copyFirmwareFiles(){
        // Returns true only when both slot images are copied. If slot 0 fails, slot 1 is not
        // attempted because && short-circuits. If no storage directory can be created, the method
        // returns false.
        boolean result = false;

        String rootDir = HttpDownLoader.createSDCardDir();
        if(rootDir != null) {
            String slot0Path = rootDir+"/0/ota_appliances.bin";
            String slot1Path = rootDir+"/1/ota_appliances.bin";
            // Each slot gets the same file name, so the images are told apart by folder only.
            if(copyAssetsFile("update/0/ota_appliances.bin", slot0Path)&&
                    copyAssetsFile("update/1/ota_appliances.bin",slot1Path)){
                result = true;
            }
        }
        return result;
    }

    /**
     * Replaces the target file with a copy of the asset. Any IOException is printed and turns into
     * false.
     */
    private static boolean copyAssetsFile(String assetPath,String targetPath){
        boolean result = false;
        Context appContext = MSmartSDK.getInstance().getAppContext();

        //1. copy file
        try {
            AssetManager am = appContext.getAssets();
            InputStream is = am.open(assetPath);
            File destFile = new File(targetPath);

            LogUtils.d(TAG,"copyAssetsFile destFile:"+destFile);
            LogUtils.d(TAG,"copyAssetsFile destFile.exists 0:"+destFile.exists());
            // An existing file is deleted first, so the copy never appends to old content.
            if(destFile.exists()){
                destFile.delete();
            }
            LogUtils.d(TAG,"copyAssetsFile destFile.exists 1:"+destFile.exists());

            // Creates missing parent folders, for example the "0" or "1" slot folder on first use.
            if(!destFile.getParentFile().exists()){
                destFile.getParentFile().mkdirs();
            }
            OutputStream os = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                // If a read returns zero bytes, one byte is read on its own so the loop keeps
                // making progress; -1 there ends the copy.
                if(length == 0){
                    if ((length = is.read()) < 0) {
                        break;
                    }
                    os.write(length);
                }else{
                    os.write(buffer, 0, length);
                }
            }
            is.close();
            os.close();

            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

}
