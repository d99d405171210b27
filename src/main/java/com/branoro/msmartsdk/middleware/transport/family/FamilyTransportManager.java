/*
 * Routes data between the app and the current user's appliances over a local network (LAN) and
 * over the server (WAN), and keeps each appliance's online state. initialize() loads the user's
 * devices from the database, creates one DeviceChannel per serial number, marks every stored
 * device offline, starts the UDP broadcast listener and asks the server for batch info on
 * activated devices. EventBus handlers on the main thread then add, update or drop channels and
 * flags, and write each status change to the database and to the SDK transport proxy.
 * sendDataMessage() resolves a device ID to a channel, picks LAN or WAN from build flags and
 * device state, encrypts, and queues the request on the InternalClient. Replies come back through
 * onReceive() or the receive handles, which use the static helpers at the end of the class.
 * initialize() must run before any event or send, because it creates allDevices and
 * deviceChannels, which all of these read.
 */
package com.branoro.msmartsdk.middleware.transport.family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.event.MakeApplianceReactivateEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.PushApplianceStatusReportEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.event.UpdateLocalDeviceIDEvent;
import com.branoro.msmartsdk.common.event.WifiConnectivityChangeEvent;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.net.socket.OnChannelTcpListener;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.ConvertDataDeviceToMap;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.TransportUtil;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.transport.ITransportManager;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FamilyDeviceInfoHandle;
import unnamed.FamilyLanReceiveHandle;
import unnamed.FamilyWanReceiveHandle;
import unnamed.FamilyUdpBroadcastCallback;
import unnamed.ApplianceBatchInfoToken;
import unnamed.ApplianceBatchInfoHandler;

/**
 * Each DeviceChannel is built with this object as both its TCP listener
 * (onConnected/onDisconnected) and its IReceiver (onReceive), so all channel traffic and
 * connection changes come back here.
 */
public class FamilyTransportManager implements IReceiver, OnChannelTcpListener, ITransportManager {
    private static final String TAG = "TransportManager";

    private Context context;
    private InternalClient client;

    private SecurityUtils securityUtils;

    /**
     * Written by initialize() and by the connectivity handler. It records the last known network
     * state, so the XOR test in the connectivity handler acts only on a real change.
     */
    private volatile boolean networkAvailable;

    // 按SN映射的设备真实DeviceID
    private Map<String, String> realDeviceIds = new HashMap<>();
    // 按DeviceID映射的SN
    private Map<String, String> snByDeviceId = new HashMap<>();
    // 按SN映射的设备信息
    private Map<String, DataDevice> allDevices;
    // 按SN映射的设备通道
    private ConcurrentHashMap<String, DeviceChannel> deviceChannels;

    /**
     * Holds the callback that is currently registered, so unregisterBroadcast() removes the same
     * instance. It stays null until registerBroadcast() first runs.
     */
    private RequestCallback<Bundle> broadcastCallback;

    /**
     * Only failures found inside sendDataMessage() are reported here. Successes and later failures
     * go through the transport proxy instead.
     */
    private MSmartTransportDataListener dataListener;

    /**
     * Throws NullPointerException when the SDK has no application context. The broadcast listener
     * starts only if the network is up at this moment, and networkAvailable stores that state, so
     * a later connectivity event with the same state does nothing. loadDevices() runs last and
     * creates the device and channel maps.
     */
    public void initialize() {
        context = MSmartSDK.getInstance().getAppContext();
        if(null == context) throw new NullPointerException("MSmartSDK is not initialized !");
        client = new InternalClient(false);
        securityUtils = new SecurityUtils();

        EventBus.getDefault().register(this);

        if(WifiConnectivityManager.isNetAvailable(context)){
            networkAvailable = true;
            registerBroadcast();
        }
        loadDevices();
    }

    @Override
    public void onConnected(String device, String ip, int port) {
        synchronized (this){
            LogUtils.i(TAG, "tcp connect : sn = " + device + " | ip = " + ip + " | port = " + port);
            updateLanOnlineStatus(device, true, true);
        }
    }

    @Override
    public void onDisconnected(String device, String ip, int port) {
        synchronized (this){
            LogUtils.i(TAG, "tcp disconnect : sn = " + device + " | ip = " + ip + " | port = " + port);
            updateLanOnlineStatus(device, false, true);
        }
    }

    /**
     * An SN that has no channel is ignored. For a known SN, both flags are cleared before the
     * channel is released, so the database does not keep stale online values, and then the device
     * leaves deviceChannels and allDevices. snByDeviceId and realDeviceIds keep their entries.
     */
    public void onEventMainThread(MakeApplianceReactivateEvent event){
        LogUtils.d(TAG, "receive MakeApplianceReactivateEvent : "+event.toString());
        DataDevice incomingDevice = event.getDevice();

        if(deviceChannels.containsKey(incomingDevice.getSN())){
            DeviceChannel channel = deviceChannels.get(incomingDevice.getSN());
            LogUtils.v(TAG, "receive MakeApplianceReactivateEvent remove device : size = " + deviceChannels.size());

            // update LANOnline、WANOnline
            updateLanOnlineStatus(incomingDevice.getSN(), false, false);
            updateWanOnlineStatus(incomingDevice.getSN(), false, false);

            // release
            channel.release();
            deviceChannels.remove(incomingDevice.getSN());
            allDevices.remove(incomingDevice.getSN());
        }
    }

    /**
     * Handles two cases. If the device is no longer in the database, the LAN flag is cleared and
     * the whole channel is released, but the entries are removed only when the event's device is
     * not WAN online. If the device is still stored, only the LAN side of the channel is closed
     * and no flag changes here.
     */
    public void onEventMainThread(MakeLanDeviceOfflineEvent event){
        LogUtils.d(TAG, "receive MakeLanDeviceOfflineEvent : "+event.toString());
        DataDevice incomingDevice = event.getDevice();

        if(deviceChannels.containsKey(incomingDevice.getSN())){
            DeviceChannel channel = deviceChannels.get(incomingDevice.getSN());

            if(!event.isDeviceInSQL()){
                LogUtils.v(TAG, "MakeLanDeviceOfflineEvent remove device : size = " + deviceChannels.size());

                // update LanOnline
                updateLanOnlineStatus(incomingDevice.getSN(), false, false);

                // release
                channel.release();
                if(!incomingDevice.isWanOnline()){
                    deviceChannels.remove(incomingDevice.getSN());
                    allDevices.remove(incomingDevice.getSN());
                }
            }else {
                channel.releaseLanChannel();
            }
        }
    }

    /**
     * Each map gets an entry only when it lacks one, so existing channel, device and ID records
     * are kept and updated, never replaced. The LAN online flag is not set here. It is set in
     * onConnected() when the channel's TCP link reports in.
     */
    public void onEventMainThread(MakeLanDeviceOnlineEvent event){
        LogUtils.d(TAG, "receive MakeLanDeviceOnlineEvent : "+event.toString());
        DataDevice incomingDevice = event.getDevice();
        String ip = incomingDevice.getIP();
        int port = incomingDevice.getPort();

        if(!deviceChannels.containsKey(incomingDevice.getSN())){
            deviceChannels.put(incomingDevice.getSN(), new DeviceChannel(context, incomingDevice, this, this));
        }

        if(!allDevices.containsKey(incomingDevice.getSN())) {
            allDevices.put(incomingDevice.getSN(), event.getDevice());
        }

        if (!snByDeviceId.containsKey(incomingDevice.getDecDeviceId())) {
            snByDeviceId.put(incomingDevice.getDecDeviceId(), incomingDevice.getSN());
        }

        DeviceChannel channel = deviceChannels.get(incomingDevice.getSN());
        if (channel != null) {
            // Points the channel at the newly announced address before any ID work, because a
            // device can come back on a different IP or port.
            channel.updateChannel(ip, port);
            // A temporary ID on the stored device is swapped for the permanent one from the
            // broadcast. updateDeviceId() then rewrites the maps, the database and the plugin ID
            // map, and sends notification 6006.
            if (channel.getDevice().isTemporaryDeviceId() && !incomingDevice.isTemporaryDeviceId()) {
                updateDeviceId(incomingDevice.getSN(), incomingDevice.getDecDeviceId());
            }

            // Pending message IDs from before the device reappeared are dropped. The map can be
            // null, hence the check.
            if(channel.getMessageIdMap() != null) channel.getMessageIdMap().clear();
        }
    }

    /**
     * Unlike the LAN case, when the device is gone from the database the channel is removed even
     * if the device is still LAN online. When it is still stored, only the WAN side is closed, and
     * the WAN flag is cleared with isNotify true.
     */
    public void onEventMainThread(MakeWanDeviceOfflineEvent event){
        LogUtils.d(TAG, "receive MakeWanDeviceOfflineEvent : "+event.toString());
        DataDevice incomingDevice = event.getDevice();

        if(deviceChannels.containsKey(incomingDevice.getSN())) {
            DeviceChannel channel = deviceChannels.get(incomingDevice.getSN());
            if(!event.isDeviceInSQL()){
                LogUtils.v(TAG, "MakeWanDeviceOfflineEvent remove device : size = " + deviceChannels.size());

                // update WanOnline
                updateWanOnlineStatus(incomingDevice.getSN(), false, false);

                // release
                channel.release();
                deviceChannels.remove(incomingDevice.getSN());
                allDevices.remove(incomingDevice.getSN());
            }else {
                channel.releaseWanChannel();
                updateWanOnlineStatus(incomingDevice.getSN(), false, true);
            }
        }
    }

    /**
     * The channel is created first, so both status updates below find it even for a new SN.
     */
    public void onEventMainThread(MakeWanDeviceOnlineEvent event){
        LogUtils.d(TAG, "receive MakeWanDeviceOnlineEvent : "+event.toString());
        DataDevice incomingDevice = event.getDevice();

        if(!deviceChannels.containsKey(incomingDevice.getSN())){
            deviceChannels.put(incomingDevice.getSN(), new DeviceChannel(context, incomingDevice, this, this));
        }

        // update WanOnline
        updateActivateStatus(incomingDevice.getSN(), incomingDevice.isActivated());
        // Runs after the activation update, because the status map built in
        // updateWanOnlineStatus() reads isActivated() from the same device object.
        updateWanOnlineStatus(incomingDevice.getSN(), true, true);

        // An existing entry is kept, so the event's device object does not replace one that
        // updateDeviceId() may already have changed.
        if(!allDevices.containsKey(incomingDevice.getSN())){
            allDevices.put(incomingDevice.getSN(), event.getDevice());
        }

        if(!snByDeviceId.containsKey(incomingDevice.getDecDeviceId())) {
            snByDeviceId.put(incomingDevice.getDecDeviceId(), incomingDevice.getSN());
        }

        DeviceChannel channel = deviceChannels.get(incomingDevice.getSN());
        if(channel != null){
            if(channel.getMessageIdMap() != null) channel.getMessageIdMap().clear();
        }
    }

    /**
     * Reads "applianceId" and "msg" from the push response. The first channel whose current
     * decimal ID matches receives the hex-decoded bytes, as if they had arrived on the channel. A
     * push whose ID matches no channel is dropped.
     */
    public void onEventMainThread(PushApplianceStatusReportEvent event){
        LogUtils.d(TAG, "receive PushApplianceStatusReportEvent : "+event.toString());
        Map map = event.getDataPush().getResponse();
        String receiveDeviceId= (String) map.get("applianceId");
        String receiveData = (String) map.get("msg");

        for (DeviceChannel deviceChannel : deviceChannels.values()) {
            if (deviceChannel.getDevice().getDecDeviceId().equals(receiveDeviceId)) {
                deviceChannel.onReceive(Util.hexPushStringToBytes(receiveData));
                break;
            }
        }
    }

    /**
     * The success event is posted only when a channel for the SN existed. An unknown SN produces
     * no event, so listeners waiting for it get nothing.
     */
    public void onEventMainThread(RemoveDeviceChannelEvent event) {
        LogUtils.d(TAG, "receive RemoveDeviceChannelEvent : "+event.toString());
        DataDevice dataDevice = event.getDataDevice();

        if(deviceChannels.containsKey(dataDevice.getSN())){
            LogUtils.d(TAG, "receive RemoveDeviceChannelEvent success: " + event.getDataDevice().getName());
            deviceChannels.get(dataDevice.getSN()).release();
            deviceChannels.remove(dataDevice.getSN());
            allDevices.remove(dataDevice.getSN());

            EventBus.getDefault().post(new RemoveDeviceChannelSuccessEvent(dataDevice));
        }
    }

    /**
     * Changes the ID stored for the device without touching the lookup maps and without a
     * notification (see updateTransportDeviceId).
     */
    public void onEventMainThread(UpdateLocalDeviceIDEvent event) {
        DataDevice dataDevice = event.getDevice();
        updateTransportDeviceId(dataDevice.getSN(), dataDevice.getDecDeviceId());
    }

    public void onEventMainThread(WifiConnectivityChangeEvent event) {
        LogUtils.d(TAG, "WifiConnectivityChangeEvent  isConnected: " +event.isConnected());
        // XOR is true only when the reported state differs from networkAvailable, so repeated
        // connect or disconnect events are ignored.
        if(networkAvailable ^ event.isConnected()){
            networkAvailable = event.isConnected();
            if(event.isConnected()){
                // On reconnect the listener is re-registered and loadDevices() rebuilds every
                // channel from the database, with all devices marked offline until they report in
                // again.
                registerBroadcast();
                loadDevices();
            }else {
                // On loss, only the LAN sides are released. WAN channels and the device maps stay
                // as they are.
                unregisterBroadcast();
                releaseLanChannels();
            }
        }
    }

    /**
     * Parses the raw frame and turns its hex device ID into decimal. If that decimal ID is stored
     * as the real ID of an SN in realDeviceIds, and allDevices has that SN, the ID is replaced
     * with the one allDevices holds. Listeners therefore see the same ID they pass to
     * sendDataMessage(). For example, with realDeviceIds {"A" -> "123"} and allDevices["A"]
     * holding "456", a frame from 123 is reported as 456. The frame is re-packed with the new ID
     * and sent out as a send success. The method always returns 0.
     */
    @Override
    public int onReceive(byte[] data) {
        LogUtils.d(TAG, "CALL onReceive!!!");
        DataMessageAppliances appliances = Util.parse(data);

        String decDeviceId = Util.hexToDecString(appliances.mDeviceID);
        for(Map.Entry<String, String> entry : realDeviceIds.entrySet()){
            if(entry.getValue().equals(decDeviceId)){
                if (allDevices.containsKey(entry.getKey())) {
                    decDeviceId = allDevices.get(entry.getKey()).getDecDeviceId();
                    break;
                }
            }
        }

        // The ID has to go back to hex before re-packing, because the frame format holds it in
        // hex, as parsed above.
        appliances.mDeviceID = Util.decToHexString(decDeviceId);
        byte[] lanData = new BodyManager().parcel(appliances);

        notifySendDataSuccess(decDeviceId, lanData, (short) appliances.mMessageId);

        return 0;
    }

    /**
     * Cancels queued client requests first, then closes LAN sides, then clears both flags on each
     * channel with notifications before releasing it. After that it empties every map and detaches
     * from the broadcast listener and EventBus. Because context is set to null, initialize() must
     * run again before this manager is reused.
     */
    @Override
    public void release() {
        if(null != client){
            client.cancelAllRequests();
        }
        releaseLanChannels();

        if(null != deviceChannels){
            for(DeviceChannel channel : deviceChannels.values()){
                updateLanOnlineStatus(channel.getDevice().getSN(), false, true);
                updateWanOnlineStatus(channel.getDevice().getSN(), false, true);
                channel.release();
            }
            deviceChannels.clear();
        }

        if(allDevices != null) allDevices.clear();
        if(snByDeviceId != null) snByDeviceId.clear();
        if(realDeviceIds!= null) realDeviceIds.clear();

        unregisterBroadcast();
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

        context = null;
        LogUtils.i(TAG, "release success");
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int sendDataMessage(final String deviceID, short messageID, byte[] data, boolean isUseWan) {
        LogUtils.d(TAG, String.format("SendDataMessage{deviceID: %s,messageID:%s,data:%s,isWan:%s}",
                new Object[]{deviceID, Short.toString(messageID), Util.bytesToHexString(data), Boolean.toString(isUseWan)}));
        // 合法性验证
        if (TextUtils.isEmpty(deviceID) || data == null || data.length < 10 || messageID < 0) {
            LogUtils.e(TAG, "send data failed : params is invalid");
            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4051)));
            return -1;
        }

        // 先根据DecDeviceId寻找与之连接的DeviceChannel
        DeviceChannel channel = null;
        // The first lookup matches the ID each channel's device currently carries.
        for (DeviceChannel value : deviceChannels.values()) {
            if (value.getDevice().getDecDeviceId().equals(deviceID)) {
                channel = value;
                break;
            }
        }

        // 找不到则通过sn来寻找
        if (channel == null) {
            // The fallback goes from the ID to an SN, first through snByDeviceId and then through
            // allDevices. Because updateDeviceId() adds new IDs to snByDeviceId without removing
            // old ones, an ID the device has since replaced can still reach its channel.
            String sn = null;
            for (String key : snByDeviceId.keySet()) {
                if (key.equals(deviceID)) {
                    sn = snByDeviceId.get(key);
                    break;
                }
            }

            if(TextUtils.isEmpty(sn)) {
                for (DataDevice device : allDevices.values()){
                    if(device.getDecDeviceId().equals(deviceID)){
                        sn = device.getSN();
                        break;
                    }
                }
            }

            if(TextUtils.isEmpty(sn)) {
                LogUtils.e(TAG, "cannot find device in mAllDeviceIdMap by deviceId= " + deviceID);
                Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4063)));
                return -1;
            }

            // 按SN寻找设备
            DataDevice device = null;
            // With an SN found, the device must also be in allDevices. A device dropped from
            // allDevices by an offline or remove event fails here even if its SN mapping remains.
            for (DataDevice value : allDevices.values()) {
                if (value.getSN().equals(sn)) {
                    device = value;
                    break;
                }
            }
            if(device == null || TextUtils.isEmpty(device.getSN())){
                LogUtils.e(TAG, "cannot find device in allDeviceMap by deviceId= " + deviceID);
                Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4063)));
                return -1;
            }

            // 按SN寻找通道
            for (DeviceChannel value : deviceChannels.values()) {
                if (value.getDevice().getSN().equals(device.getSN())) {
                    channel = value;
                    break;
                }
            }
        }

        if(channel == null){
            LogUtils.e(TAG, "cannot find device in deviceChannelMap by deviceId= " + deviceID);
            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4056)));
            return -1;
        }

        // Checks the combined online state first. The branches below check LAN or WAN state
        // separately.
        if (!channel.getDevice().isOnline()) {
            LogUtils.e(TAG, "send data failed by deviceId= " + deviceID + "   device is offline");
            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4056)));
            return -1;
        }
        LogUtils.d(TAG, "send data before encrypt = " + Util.bytesToHexString(data));

        // Route selection. If LAN is built in and WAN is requested, WAN is used when built in and
        // the device is WAN online. If LAN is built in and WAN is not requested, LAN is used when
        // the device is LAN online, otherwise the same WAN rule applies. If LAN is not built in,
        // only WAN is tried. Each dead end reports its own error code.
        if (BuildConfig.isSupportLan) {
            if (isUseWan) {
                if (BuildConfig.isSupportWan) {
                    if (!channel.getDevice().isWanOnline()) {
                        LogUtils.e(TAG, "send data failed by deviceId= " + deviceID + "   device is offline");
                        Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4056)));
                        return -1;
                    }
                    return sendDataByWan(channel, data, messageID);
                } else {
                    LogUtils.e(TAG, "sdk is not support wan ");
                    Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4065)));
                    return -1;
                }
            } else {
                if (channel.getDevice().isLanOnline()) {
                    String deviceRealID;
                    // Encryption uses the device's real ID from realDeviceIds when the SN has one,
                    // otherwise its current decimal ID.
                    if (realDeviceIds.containsKey(channel.getDevice().getSN())) {
                        deviceRealID = realDeviceIds.get(channel.getDevice().getSN());
                    } else {
                        deviceRealID = channel.getDevice().getDecDeviceId();
                    }

                    byte[] lanData = securityUtils.getLanEncrypt(deviceRealID, (short) 32, messageID, data);
                    if(!channel.getDevice().getDecDeviceId().equals(deviceRealID)){
                        LogUtils.d(TAG, "send data by lan, deviceId = " + channel.getDevice().getDecDeviceId() + ", devRealID = " + deviceRealID);

                    }
                    // The payload is encrypted with the caller's messageID before a zero is
                    // replaced, so the generated ID appears only in the request and in the return
                    // value.
                    if (messageID == 0) {
                        messageID = SecurityUtils.getMessageId();
                    }
                    LogUtils.d(TAG, "send data by lan, encrypt data = " + lanData + "messageID:" + messageID);

                    FamilyLanReceiveHandle handle = new FamilyLanReceiveHandle(this);
                    // The request is tagged with the channel's current decimal ID, not the real ID
                    // used for encryption. The new FamilyLanReceiveHandle holds this manager, so
                    // replies are handled here.
                    client.execute(context, channel.getLanRequest(handle, 10000, messageID, lanData, channel.getDevice().getDecDeviceId()));
                    return messageID;
                } else {
                    if (BuildConfig.isSupportWan) {
                        if (!channel.getDevice().isWanOnline()) {
                            LogUtils.e(TAG, "send data failed by deviceId= " + deviceID + "   device is offline");
                            Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4056)));
                            return -1;
                        }
                        return sendDataByWan(channel, data, messageID);
                    } else {
                        LogUtils.e(TAG, "sdk is not support wan ");
                        Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4065)));
                        return -1;
                    }
                }
            }
        } else {
            if (BuildConfig.isSupportWan) {
                if (!channel.getDevice().isWanOnline()) {
                    LogUtils.e(TAG, "send data failed by deviceId= " + deviceID + "   device is offline");
                    Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4056)));
                    return -1;
                }
                return sendDataByWan(channel, data, messageID);
            } else {
                LogUtils.e(TAG, "sdk is not support lan and wan ");
                Util.callOnFailureTransportData(dataListener, Util.getErrorMap(deviceID, messageID, new MSmartError(4066)));
                return -1;
            }
        }
    }


    @Override
    public void setDataResponseListener(MSmartTransportDataListener listener) {
        LogUtils.i("setDataResponseListener: "+listener);
        dataListener = listener;
    }

    /**
     * Callers must already have checked that the device is WAN online. Like the LAN path, it
     * encrypts with the real ID when realDeviceIds has one and with the caller's messageID,
     * replaces a zero ID afterwards, and returns the ID placed in the queued request.
     */
    private short sendDataByWan(DeviceChannel channel, byte[] data, short messageID) {
        String deviceRealID;
        if (realDeviceIds.containsKey(channel.getDevice().getSN())) {
            deviceRealID = realDeviceIds.get(channel.getDevice().getSN());
        } else {
            deviceRealID = channel.getDevice().getDecDeviceId();
        }

        String censusData = securityUtils.getWanEncrypt(deviceRealID, messageID, data);
        if(!channel.getDevice().getDecDeviceId().equals(deviceRealID)){
            LogUtils.d(TAG, "send data by wan, deviceId = " + channel.getDevice().getDecDeviceId() + ", devRealID = " + deviceRealID);
        }

        if (messageID == 0) {
            messageID = SecurityUtils.getMessageId();
        }
        LogUtils.d(TAG, "send data by wan, encrypt data = " + censusData + "messageID:" + messageID);

        client.execute(context, channel.getWanRequest(new FamilyWanReceiveHandle(this), censusData, messageID));
        return messageID;
    }

    private void loadDevices(){
        // allDevices is rebuilt as a new ConcurrentHashMap on each load. snByDeviceId is only
        // added to, so entries from earlier loads remain.
        allDevices = new ConcurrentHashMap<>();
        for(DataDevice device : queryAllDevices()){
            allDevices.put(device.getSN(), device);
            snByDeviceId.put(device.getDecDeviceId(), device.getSN());
        }

        // 置所有设备的Lan/Wan状态为Offline
        List<DataDevice> dataDevices = queryAllDevices();
        List<String> deviceIdList = new ArrayList<>();
        for(DataDevice dataDevice : dataDevices){
            // Flags are cleared directly in the database, without notifications. Devices turn
            // online again only through connect and online events.
            DBManager.getInstance().getDeviceDB().updateWanOnlineStatus(dataDevice.getSN(), false);
            DBManager.getInstance().getDeviceDB().updateLanOnlineStatus(dataDevice.getSN(), false);

            if(dataDevice.isActivated()){
                deviceIdList.add(dataDevice.getDecDeviceId());
            }
        }

        // Old channels are released before the map is replaced, so their connections are closed
        // before new channels are built for the same SNs.
        if(deviceChannels != null){
            for(DeviceChannel channel : deviceChannels.values()){
                channel.release();
            }
        }
        deviceChannels = new ConcurrentHashMap<>();
        for(DataDevice device : dataDevices){
            deviceChannels.put(device.getSN(), new DeviceChannel(context, device, this, this));
        }

        // Only activated devices are sent to the server. If none are activated, no request is
        // made.
        if(deviceIdList.size() > 0){
            ApplianceBatchInfoRequest request = new ApplianceBatchInfoRequest(deviceIdList, new FamilyDeviceInfoHandle(this, dataDevices));
            client.execute(context, request);
        }
    }

    /**
     * Null-safe because release() can run before loadDevices() has created the channel map.
     */
    private void releaseLanChannels(){
        if(deviceChannels != null){
            for(DeviceChannel channel : deviceChannels.values()){
                channel.releaseLanChannel();
            }
        }
    }

    /**
     * Unregistering first means that calling this again, from initialize() and then after a
     * reconnect, does not leave two callbacks registered.
     */
    private void registerBroadcast(){
        LogUtils.d(TAG, "start register Broadcast");
        unregisterBroadcast();
        broadcastCallback = new FamilyUdpBroadcastCallback(this);
        BroadcastManager.getInstance().registerListenerByPeriod(Integer.MAX_VALUE, broadcastCallback, null);
    }

    private void unregisterBroadcast(){
        LogUtils.d(TAG, "unregister Broadcast");
        BroadcastManager.getInstance().unregisterListener(broadcastCallback);
    }

    /**
     * Finds the channel by SN and updates both the in-memory device and the database. No
     * notification is sent, and an SN with no channel is ignored.
     */
    private void updateActivateStatus(String deviceSN, boolean isActivated) {
        for (DeviceChannel deviceChannel : deviceChannels.values()) {
            if(deviceChannel.getDevice().getSN().equals(deviceSN)){
                deviceChannel.getDevice().setActivateStatus(isActivated);
                DBManager.getInstance().getDeviceDB().updateActivateStatus(deviceSN, isActivated);
                LogUtils.i(TAG, "update activated status : sn = " + deviceSN + " | isActivated = " + isActivated);
                break;
            }
        }
    }

    /**
     * Stores the combined isOnline() before changing the LAN flag, then writes the flag to the
     * device and the database. A status is sent only if isOnline() changed: 6000 when it became
     * true, 6001 when it became false. Example: if the WAN flag keeps isOnline() true while LAN
     * drops, nothing is sent. isNotify does not suppress the notification. It is only passed into
     * the status map.
     */
    private void updateLanOnlineStatus(String deviceSN, boolean isLanOnline, boolean isNotify) {
        if(deviceChannels.containsKey(deviceSN)){
            DeviceChannel deviceChannel = deviceChannels.get(deviceSN);

            boolean isOnline = deviceChannel.getDevice().isOnline();
            deviceChannel.getDevice().setLanOnlineStatus(isLanOnline);
            DBManager.getInstance().getDeviceDB().updateLanOnlineStatus(deviceSN, isLanOnline);
            LogUtils.i(TAG, "update lan online status  sn = " + deviceSN + " | isLanOnline = " + isLanOnline);

            // update and notify
            if(isOnline != deviceChannel.getDevice().isOnline()){
                LogUtils.i(TAG, "update lan online status and notify  isOnline = " + deviceChannel.getDevice().isOnline());
                notifyStatus(deviceChannel.getDevice().isOnline() ? 6000 : 6001, Util.convertDataDeviceToMap(deviceChannel.getDevice(), isNotify));
            }
        }
    }

    /**
     * Same change-detection as updateLanOnlineStatus(), but the status map is built here. isNotify
     * goes in as IS_ADDED, and PUSH_MESSAGE is added only when the device has a non-empty push
     * message.
     */
    private void updateWanOnlineStatus(String deviceSN, boolean isWanOnline, boolean isNotify) {
        if(deviceChannels.containsKey(deviceSN)){
            DeviceChannel deviceChannel = deviceChannels.get(deviceSN);

            boolean isOnline = deviceChannel.getDevice().isOnline();
            deviceChannel.getDevice().setWanOnlineStatus(isWanOnline);
            DBManager.getInstance().getDeviceDB().updateWanOnlineStatus(deviceSN, isWanOnline);
            LogUtils.i(TAG, "update wan online status  sn = " + deviceSN + " | isWanOnline = " + isWanOnline);

            // update and notify
            if(isOnline != deviceChannel.getDevice().isOnline()){
                LogUtils.i(TAG, "update wan online status and notify  isOnline = " + deviceChannel.getDevice().isOnline());
                int statusCode = deviceChannel.getDevice().isOnline() ? 6000 : 6001;
                DataDevice device = deviceChannel.getDevice();
                Map bundle;
                if (device == null) {
                    bundle = new HashMap<>();
                } else {
                    ConvertDataDeviceToMap converter = new ConvertDataDeviceToMap()
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, device.getName())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, device.getDecDeviceId())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, Util.convertDeviceTypeToString(device.getType()))
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, device.getSubType())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, device.getSSID())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isNotify)
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, device.isActivated())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, device.isOnline())
                            .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, device.getSN());
                    if (!TextUtils.isEmpty(device.getPushMessage())) {
                        converter.put(ConvertDataDeviceToMap.DataDeviceFiled.PUSH_MESSAGE, device.getPushMessage());
                    }
                    bundle = converter.build();
                }
                notifyStatus(statusCode, bundle);
            }
        }
    }

    /**
     * Does nothing without a channel for the SN. The new ID is added to snByDeviceId and stored as
     * the SN's real ID, then written to the channel's device, the database and the matching
     * allDevices entry. The plugin ID map is moved from the old ID to the new one. Notification
     * 6006 carries both IDs.
     */
    private void updateDeviceId(String deviceSN, String deviceId) {
        if(deviceChannels.containsKey(deviceSN)){
            // modify snByDeviceId,realDeviceIds
            snByDeviceId.put(deviceId, deviceSN);
            realDeviceIds.put(deviceSN, deviceId);

            // update deviceChannel deviceId
            DeviceChannel deviceChannel = deviceChannels.get(deviceSN);
            String preDecDeviceId = deviceChannel.getDevice().getDecDeviceId();
            deviceChannel.getDevice().setDeviceId(deviceId);

            // update database
            DBManager.getInstance().getDeviceDB().updateDeviceId(deviceSN, deviceId);

            if(allDevices.containsKey(deviceSN)){
                allDevices.get(deviceSN).setDeviceId(deviceId);
            }

            // updateMapDeviceId
            TransportUtil.updateMapDeviceId(deviceId, preDecDeviceId);

            Map<String, Object> bundle = new HashMap<>();
            bundle.put("preDeviceId", preDecDeviceId);
            bundle.put("curDeviceId", deviceId);
            notifyStatus(6006, bundle);

            LogUtils.i(TAG, "update deviceId sn=" + deviceSN + " from deviceId = " + preDecDeviceId + " | to deviceId =" + deviceChannel.getDevice().getDecDeviceId());
        }
    }

    /**
     * Changes only the ID stored on the channel device, in the database and in allDevices.
     * snByDeviceId and realDeviceIds are left alone, and no notification is sent, so a real ID
     * recorded earlier is still used for encryption.
     */
    public void updateTransportDeviceId(String deviceSN, String deviceId) {
        if(deviceChannels.containsKey(deviceSN)){
            // update deviceChannel deviceId
            DeviceChannel deviceChannel = deviceChannels.get(deviceSN);
            String preDecDeviceId = deviceChannel.getDevice().getDecDeviceId();
            deviceChannel.getDevice().setDeviceId(deviceId);

            // update database
            DBManager.getInstance().getDeviceDB().updateDeviceId(deviceSN, deviceId);

            if(allDevices.containsKey(deviceSN)){
                allDevices.get(deviceSN).setDeviceId(deviceId);
            }
        }
    }

    /**
     * Status and send results go through the SDK's transport manager, which must be an
     * MSmartTransportManagerProxy for the cast to work.
     */
    private static void notifyStatus(int statusCode, Map<String, Object> bundle) {
        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(statusCode, bundle);
    }

    /**
     * Packs the data, message ID and device ID under the Code bundle keys that the proxy reads.
     */
    private static void notifySendDataSuccess(String deviceId, byte[] data, short messageID) {
        Map<String, Object> bundle = new HashMap<>();
        bundle.put(Code.BUNDLE_KEY_DATA, data);
        bundle.put(Code.BUNDLE_KEY_MESSAGE_ID, messageID);
        bundle.put(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifySendDataSuccess(bundle);
    }

    /**
     * Uses the user ID saved in shared preferences, or DataUser.INVALID_USER_ID when none is
     * stored, so the device list is limited to that user.
     */
    private static List<DataDevice> queryAllDevices(){
        Long currUserId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID);
        return DBManager.getInstance().getDeviceDB().queryAllDevicesByUserId(currUserId);
    }

    /**
     * Public entry point so code outside this class can report a successful send through the
     * private notifier.
     */
    public static void dispatchSendSuccess(String deviceId, byte[] data, short messageID){
        FamilyTransportManager.notifySendDataSuccess(deviceId, data, messageID);
    }

    /**
     * The error code and message come from the MSmartError and are sent under the Code keys
     * alongside the message and device IDs.
     */
    public static void notifySendDataFail(String deviceId, short messageId, MSmartError mSmartError) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put(Code.BUNDLE_KEY_MESSAGE_ID, messageId);
        errorMap.put(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
        errorMap.put(Code.BUNDLE_KEY_ERROR_CODE, mSmartError.getErrorCode());
        errorMap.put(Code.BUNDLE_KEY_ERROR_MSG, mSmartError.getErrorMsg());

        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifySendDataFail(errorMap);
    }

    /**
     * These static wrappers take the manager instance, so code outside the class can reach its
     * private update methods.
     */
    public static void updateDeviceIdOf(FamilyTransportManager advise, String deviceSN, String dbDeviceId) {
        advise.updateDeviceId(deviceSN, dbDeviceId);
    }

    public static void updateActivateStatusOf(FamilyTransportManager advise, String deviceSN, boolean isActivated) {
        advise.updateActivateStatus(deviceSN, isActivated);
    }

    public static void updateWanOnlineStatusOf(FamilyTransportManager advise, String deviceSN, boolean isWanOnline) {
        advise.updateWanOnlineStatus(deviceSN, isWanOnline, true);
    }

    /**
     * Returns the live map, not a copy. Changes made by the caller affect encryption and frame ID
     * mapping here.
     */
    public static Map<String, String> getRealDeviceIdMap(FamilyTransportManager proxy){
        return proxy.realDeviceIds;
    }

    /**
     * Returns the live map, so any change affects ID-to-SN lookups in sendDataMessage().
     */
    public static Map<String, String> getSnByDeviceIdMap(FamilyTransportManager proxy){
        return proxy.snByDeviceId;
    }

    /**
     * Returns the live channel map, keyed by SN.
     */
    public static ConcurrentHashMap getDeviceChannelMap(FamilyTransportManager proxy){
        return proxy.deviceChannels;
    }

    /**
     * Queued on the InternalClient by loadDevices(). It posts the device ID list synchronously to
     * the batch-info URL, and ApplianceBatchInfoHandler parses the reply using the type from
     * ApplianceBatchInfoToken.
     */
    public final class ApplianceBatchInfoRequest extends InternalRequest {
        private List<String> deviceIds;

        public ApplianceBatchInfoRequest(List<String> deviceIds, InternalHandleInterface handle) {
            super(handle);
            this.deviceIds = deviceIds;
        }

        @Override
        public final void runRequest() {
            try {
                SyncClient.post(Urls.command_appliance_batch_info_bind_get, new DeviceRequest().appliancesBatchInfoGet(deviceIds), new ApplianceBatchInfoHandler(this, new ApplianceBatchInfoToken(this).getType()));
            } catch (MSmartError e) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR, e);
                callOnFailed(bundle);
            }
        }

        /**
         * Lets the response handler complete the request with a success bundle.
         */
        public static void deliverSuccess(ApplianceBatchInfoRequest applianceBatchInfoRequest, Bundle event) {
            applianceBatchInfoRequest.callOnSuccess(event);
        }

        /**
         * Lets the response handler complete the request with a failure bundle.
         */
        public static void deliverFailure(ApplianceBatchInfoRequest applianceBatchInfoRequest, Bundle event) {
            applianceBatchInfoRequest.callOnFailed(event);
        }
    }
}
