/*
 * Hands a Wi-Fi network's name and password to a device found on the network the phone is joined
 * to, one step at a time. startConfigure checks its input and the phone's current connection,
 * stores the session in fields and runs the first step. executeStep sends a broadcast search or a
 * TCP request for the current step, each with a callback from the unnamed package built on this
 * manager. Those callbacks use the static accessors to store the found device, move to the next
 * step, report progress, retry or fail. Every reported step clears the retry count, and reset
 * clears the session when the run finishes or fails.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.common.utils.WifiSecurityType;
import com.branoro.msmartsdk.middleware.device.IAddNewDevice;

import unnamed.GetBaseInformationCallback2;
import unnamed.ConfigureWriteDeviceIdCallback;
import unnamed.ConfigureGetAoInformationCallback;
import unnamed.WriteWifiConfigureCallback3;
import unnamed.SwitchWifiModeCallback;
import unnamed.ConfigureFailureCallback;

public class ConfigureDeviceManager
        implements IAddNewDevice {
    /**
     * Replaced by a fresh DataDevice in startConfigure and by setDevice from the step callbacks;
     * reset sets it to null, and onStepFailure treats null as a run that has ended.
     */
    private DataDevice device = new DataDevice();
    private String capabilities;
    /**
     * Set only by markFinished; while true, notifyProgress adds the device to the Bundle and
     * resets the session after reporting.
     */
    private boolean finished;
    private String targetSsid;
    private String wifiPassword;
    /**
     * Counts retries of the current step; notifyProgress and reset set it back to 0, so each step
     * gets its own three retries.
     */
    private int retryCount;
    private RequestCallback<Bundle> userCallback;
    private RequestCallback<Bundle> broadcastCallback;
    private boolean cancelled = false;
    private String wifiSsid;
    private ConfigureDeviceStep step;
    private String extraInfo = "";
    /**
     * Reported as "totalStep"; "currentStep" is ordinal + 1, so the first ConfigureDeviceStep
     * constant reports as step 1 of totalSteps.
     */
    private int totalSteps = ConfigureDeviceStep.values().length;

    public ConfigureDeviceManager() {
        // Built once per manager so that reset can unregister this same instance from
        // BroadcastManager.
        broadcastCallback = new GetBaseInformationCallback2(this);
    }

    // accessors used by the step callbacks
    public static DataDevice setDevice(ConfigureDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback<Bundle> getBroadcastCallback(ConfigureDeviceManager manager) {
        return manager.broadcastCallback;
    }

    public static ConfigureDeviceStep setStep(ConfigureDeviceManager manager, ConfigureDeviceStep step) {
        manager.step = step;
        return step;
    }

    /**
     * A failure while the run is live retries the current step. With retryCount at 0, failures one
     * to three run the step again with counts 1, 2 and 3, and the fourth fails the run. A failure
     * that arrives after reset finds device null and is dropped.
     */
    public static void onStepFailure(ConfigureDeviceManager manager, MSmartError e) {
        if (manager.cancelled || manager.device == null) {
            LogUtils.w("ConfigureDeviceManager", "task is cancelled,no need to retry");
            return;
        }
        if (manager.retryCount >= 3) {
            manager.failConfigure(e);
        } else {
            manager.retryCount += 1;
            LogUtils.i("ConfigureDeviceManager", "retry :" + manager.step + "  times:" + manager.retryCount);
            manager.executeStep();
        }
    }

    public static void reportProgress(ConfigureDeviceManager manager) {
        manager.notifyProgress();
    }

    public static void abortConfigure(ConfigureDeviceManager manager, MSmartError e) {
        manager.failConfigure(e);
    }

    public static void runStep(ConfigureDeviceManager manager) {
        manager.executeStep();
    }

    public static DataDevice getDevice(ConfigureDeviceManager manager) {
        return manager.device;
    }

    /**
     * Must run before the last reportProgress so that report carries the device and ends the
     * session.
     */
    public static boolean markFinished(ConfigureDeviceManager manager) {
        manager.finished = true;
        return true;
    }

    public static RequestCallback<Bundle> getUserCallback(ConfigureDeviceManager manager) {
        return manager.userCallback;
    }

    /**
     * Called by the callbacks through reportProgress after a step succeeds. It reads step and
     * finished at call time, so the callback must set the step first.
     */
    private void notifyProgress() {
        retryCount = 0;//清空重试次数
        if (userCallback != null) {
            Bundle result = new Bundle();
            result.putInt("totalStep", totalSteps);
            result.putInt("currentStep", step.ordinal() + 1);
            result.putString("currentStepDescription", step.toString());
            result.putBoolean("isFinished", finished);
            if (finished) {
                // The Bundle holds the device object before reset(null) below sets the field to
                // null.
                result.putSerializable("device", device);
            }
            userCallback.onComplete(result);
        }
        if (finished) {
            // Reset runs only after the user callback has been given the final result.
            reset(null);
        }
    }

    private void failConfigure(MSmartError e) {
        LogUtils.e("ConfigureDeviceManager", "call on failure : " + e.toString());
        // reset passes this callback to Util.callOnSuccess as its last action, so the error is
        // reported only after the session is cleared.
        reset(new ConfigureFailureCallback(this, e));
    }

    private void executeStep() {
        switch (step) {
            case GET_BASE_INFORMATION:
                LogUtils.i("ConfigureDeviceManager", "start get base information");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID", targetSsid);
                BroadcastManager.getInstance().findDeviceImmediately(broadcastCallback, filter);
                break;
            case WRITE_DEVICE_ID:
                LogUtils.i("ConfigureDeviceManager", "start write deviceID:" + device.toString());
                // A device whose ID equals the value Util.getDeviceId returns for null SSID and SN
                // gets a new ID. Any other ID skips the write.
                if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    final TcpManager socketComm = TcpManager.getInstance();
                    String ip = device.getIP();
                    int port = device.getPort();
                    byte type = device.getType();
                    String ssid = device.getSSID();
                    String sn = device.getSN();
                    DataBodyNetAssignDevIDRequest assignDevIDRequest =
                            new DataBodyNetAssignDevIDRequest();
                    // The new ID is derived from the device's own SSID and SN. The message header
                    // still carries the null-derived ID, with protocol version 0 and subtype 0.
                    assignDevIDRequest.mDeviceID = Util.getDeviceId(ssid, sn);
                    assignDevIDRequest.mDeviceSN = sn;
                    DataMessageAppliances msg =
                            new DataMessageAppliances(type,
                                    Util.getDeviceId(null, null), (byte) 0x00, (short) 0x0000,
                                    (short) 0x0043);
                    msg.mDataBody = assignDevIDRequest;
                    socketComm.send(ip, port,
                            5000, msg,
                            new ConfigureWriteDeviceIdCallback(this));
                } else {
                    LogUtils.d("ConfigureDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
                    // The skipped step is still reported as progress before the run jumps straight
                    // to WRITE_WIFI_CONFIGURE in the same call.
                    notifyProgress();
                    step = ConfigureDeviceStep.WRITE_WIFI_CONFIGURE;
                    executeStep();
                }
                break;
            case GET_AO_INFORMATION:
                LogUtils.i("ConfigureDeviceManager", "start get a0 information");
                TcpManager socketComm1 = TcpManager.getInstance();
                // This and the later requests address the device by the ID, protocol version and
                // subtype held in device.
                DataMessageAppliances msg1 =
                        new DataMessageAppliances(device.getType(),
                                device.getHexDeviceId(),
                                device.getProtocolVersion(),
                                device.getSubType(), (short) 0x0020);
                msg1.mDataBody = new DataBodyDevGetInformationRequest();
                socketComm1.send(device.getIP(), device.getPort(),
                        5000, msg1,
                        new ConfigureGetAoInformationCallback(this));
                break;
            case WRITE_WIFI_CONFIGURE:
                LogUtils.i("ConfigureDeviceManager", "start write wifi configure");
                TcpManager socketComm5 = TcpManager.getInstance();
                DataMessageAppliances msg5 =
                        new DataMessageAppliances(device.getType(),
                                device.getHexDeviceId(),
                                device.getProtocolVersion(),
                                device.getSubType(), (short) 0x0068);
                DataBodyNetConfigWifiRequest configWifiRequest =
                        new DataBodyNetConfigWifiRequest();
                // The security type parsed from the capabilities string is sent as its enum
                // ordinal.
                configWifiRequest.encryptMode = (byte) WifiSecurityType
                        .getScanResultSecurity(capabilities).ordinal();
                // The SSID and password lengths count encoded bytes in the platform charset. Both
                // are cast to byte, so a 200-byte SSID is sent as length
                // -56.
                configWifiRequest.ssidLenght = (byte) wifiSsid.getBytes().length;
                configWifiRequest.ssidContent = wifiSsid;
                configWifiRequest.passwordLenght = (byte) wifiPassword.getBytes().length;
                configWifiRequest.passwordContent = wifiPassword;
                msg5.mDataBody = configWifiRequest;
                socketComm5.send(device.getIP(), device.getPort(),
                        5000,
                        msg5, new WriteWifiConfigureCallback3(this));
                break;
            case SWIFT_AP_TO_STA:
                LogUtils.i("ConfigureDeviceManager", "start swift ap to sta");
                TcpManager socketComm7 = TcpManager.getInstance();
                DataMessageAppliances msg7 =
                        new DataMessageAppliances(device.getType(),
                                device.getHexDeviceId(),
                                device.getProtocolVersion(),
                                device.getSubType(), (short) 0x0081);
                DataBodyNetSwitchWifiModeRequest switchWifiModeRequest =
                        new DataBodyNetSwitchWifiModeRequest();
                // Sent as the mode byte of the switch-mode request; the callback handles the
                // reply.
                switchWifiModeRequest.mode = (byte) 0x02;
                msg7.mDataBody = switchWifiModeRequest;
                socketComm7.send(device.getIP(), device.getPort(),
                        5000, msg7,
                        new SwitchWifiModeCallback(this));
                break;
        }
    }

    @Override
    public void reset(final RequestCallback<Void> callback) {
        LogUtils.d("ConfigureDeviceManager", "start reset");
        targetSsid = null;
        wifiPassword = null;
        wifiSsid = null;
        capabilities = null;
        retryCount = 0;
        device = null;
        finished = false;
        cancelled = false;
        LogUtils.d("ConfigureDeviceManager", "clean info");
        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(broadcastCallback);
        Util.callOnSuccess(callback, null);
    }

    @Override
    public void startConfigure(String ssid, String wifiSsid,
                               String wifiPassword, String capabilities,
                               String extraInfo, RequestCallback<Bundle> callback) {
        // Checked before anything else, so a missing callback never reaches the Util.callOnFailure
        // calls below.
        Util.notNull(callback, "startConfigure callBack");
        // The checks run in order and the first that fails decides the code: a null argument gives
        // 4038, Wi-Fi off gives 4041, and no connection or a different network gives 4088.
        if ((wifiPassword == null) || (ssid == null) || (wifiSsid == null)) {
            LogUtils.e("ConfigureDeviceManager", "start configure failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback, 4038);
            return;
        }
        // Stored before the Wi-Fi checks because the SSID comparison below reads it. A rejected
        // start leaves it set until the next reset.
        this.targetSsid = ssid;
        WifiConnectivityManager wifiConnectivityManager =
                WifiConnectivityManager.getInstance();
        if (!wifiConnectivityManager.isWifiEnabled()) {
            LogUtils.e("ConfigureDeviceManager", "start configure failed : " + Code.getCodeMessage(4041));
            Util.callOnFailure(callback, 4041);
            return;
        }
        WifiInfo wifiInfo = wifiConnectivityManager.getConnectWifiInfo();
        if (wifiInfo == null) {
            LogUtils.e("ConfigureDeviceManager", "start configure failed : " + Code.getCodeMessage(4088));
            Util.callOnFailure(callback, 4088);
            return;
        }
        String connectSsid = Util.getSSIDFromWifiInfo(wifiInfo);
        // An empty SSID read from WifiInfo also fails here. For example, if the phone is on "Home"
        // while ssid is "Dev_01", the equals check fails and the caller gets 4088.
        if ((TextUtils.isEmpty(connectSsid)) || (!targetSsid.equals(connectSsid))) {
            LogUtils.e("ConfigureDeviceManager", "start configure failed : the current wifi is :" + connectSsid);
            Util.callOnFailure(callback, 4088);
            return;
        }

        this.wifiSsid = wifiSsid;
        this.capabilities = capabilities;
        this.wifiPassword = wifiPassword;
        this.extraInfo = extraInfo;
        this.userCallback = callback;
        this.step = ConfigureDeviceStep.GET_BASE_INFORMATION;
        // A fresh device and a cleared finished flag let a new run start even after an earlier run
        // ended without reset.
        device = new DataDevice();
        finished = false;
        executeStep();
    }
}
