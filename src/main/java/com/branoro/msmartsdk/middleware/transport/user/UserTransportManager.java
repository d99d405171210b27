/*
 * Manages transport for the signed-in user's appliances. It loads their devices from the local
 * database, keeps one DeviceChannel per serial number, tracks LAN and WAN online state, and sends
 * outgoing messages over the LAN channel or over WAN, encrypting each one first. Incoming frames
 * reach onReceive, which maps the device id back to the local one before reporting through the
 * transport manager proxy. The four maps (devices, deviceChannels, snByDeviceId, deviceIdBySn) are
 * changed by EventBus handlers, TCP callbacks and other classes through the static accessors.
 * initialize must run before sending or receiving, because it sets context, internalClient and the
 * maps; release undoes it.
 */
package com.branoro.msmartsdk.middleware.transport.user;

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

import unnamed.UserDeviceInfoHandle;
import unnamed.UserLanReceiveHandle;
import unnamed.UserWanReceiveHandle;
import unnamed.UdpBroadcastHandler;
import unnamed.ApplianceBatchInfoTypeToken;
import unnamed.ApplianceBatchInfoHandler2;

/**
 * 用户传输管理类
 *
 */
public class UserTransportManager implements IReceiver, OnChannelTcpListener,
        ITransportManager {

    /** SDK上下文 */
    private Context context;
    /**
     * Created in initialize. It builds the encrypted payloads: getLanEncrypt returns bytes for the
     * LAN path and getWanEncrypt returns a String for the WAN path.
     */
    private SecurityUtils securityUtils;

    /** deviceChannels <sn码, channel> */
    private ConcurrentHashMap<String, DeviceChannel> deviceChannels;
    /** <sn, 服务器返回的真实deviceId> */
    private Map<String, String> deviceIdBySn = new HashMap<String, String>();

    /** 从数据库里读出的所有设备信息<sn，所有> */
    private Map<String, DataDevice> devices;
    /**
     * 每个设备的deviceId相关信息<deviceId, sn>；保存服务器返回新的deviceId信息（deviceId的刷新）及本地数据库中读出的所有设备的相关deviceId信息<deviceId, sn>
     */
    private Map<String, String> snByDeviceId = new HashMap<String, String>();

    /**
     * Created in initialize with the flag false. It executes the batch-info request and every LAN
     * and WAN send request. release cancels all of its pending requests.
     */
    private InternalClient internalClient;
    /**
     * Set by setDataResponseListener. Every rejected send in sendDataMessage reports its error map
     * through this listener via Util.callOnFailureTransportData.
     */
    private MSmartTransportDataListener dataListener;

    /** 广播监听 */
    private RequestCallback<Bundle> broadcastListener;

    /**
     * The order matters. Context comes first, and the method throws if the SDK has no app context.
     * The client and security helper must exist before loadDevicesFromDb, which uses both.
     * EventBus registration then enables the onEventMainThread handlers.
     */
    public void initialize() {

        context = MSmartSDK.getInstance().getAppContext();
        if (context == null) {
            throw new NullPointerException("MSmartSDK is not initialized !");
        }

        internalClient = new InternalClient(false);
        securityUtils = new SecurityUtils();

        // From here on, the onEventMainThread handlers below receive the posted device and
        // connectivity events.
        EventBus.getDefault().register(this);

        // The LAN discovery listener starts only while Wi-Fi is connected. Otherwise a later
        // WifiConnectivityChangeEvent with isConnected true starts it.
        if (WifiConnectivityManager.getInstance().isWifiConnected()) {
            registerBroadcast();
        }
        loadDevicesFromDb();
    }

    /**
     * Teardown order: cancel pending requests, release LAN channels, then mark each device LAN and
     * WAN offline with app notification on. The status setters look the channel up in
     * deviceChannels and return silently if it is missing, so they must run before
     * deviceChannels.clear(). Only the setter call that actually changes isOnline() emits a
     * notification.
     */
    @Override
    public void release() {

        if (internalClient != null) {
            internalClient.cancelAllRequests();
        }

        releaseLanChannels();

        if (deviceChannels != null) {
            for (DeviceChannel channel : deviceChannels.values()) {
                setLanOnlineStatus2(channel.getDevice().getSN(), false, true);
                setWanOnlineStatus2(channel.getDevice().getSN(), false, true);
                // The LAN side was already released by releaseLanChannels, so only the WAN side
                // remains per channel.
                channel.releaseWanChannel();
            }
            deviceChannels.clear();
        }
        if (devices != null) {
            devices.clear();
        }
        if (snByDeviceId != null) {
            snByDeviceId.clear();
        }
        if (deviceIdBySn != null) {
            deviceIdBySn.clear();
        }

        unregisterBroadcast();

        // The registration check lets release run even when initialize threw before reaching
        // EventBus registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // With context null, loadDevicesFromDb and the send paths have no context to pass, so
        // initialize must be called again before reuse.
        context = null;
        LogUtils.i("UserTransportManager", "release success");
    }

    /**
     * 释放所有设备的局域网通道
     */
    private void releaseLanChannels() {
        // Only the LAN side of each channel is released. WAN channels and all map entries stay, so
        // WAN sending can continue after Wi-Fi is lost.
        if (deviceChannels != null) {
            for (DeviceChannel channel : deviceChannels.values()) {
                channel.releaseLanChannel();
            }
        }
    }

    /**
     * 启动广播监听
     */
    private void registerBroadcast() {

        LogUtils.d("UserTransportManager", "start register Broadcast");
        // Unregistering first means repeated Wi-Fi connect events replace the listener instead of
        // stacking a second one.
        unregisterBroadcast();

        // The handler is given this manager.
        broadcastListener = new UdpBroadcastHandler(this);
        BroadcastManager.getInstance().registerListenerByPeriod(
                Integer.MAX_VALUE, broadcastListener, null);
    }

    /**
     * 停止广播监听
     */
    private void unregisterBroadcast() {
        LogUtils.d("UserTransportManager", "unregister Broadcast");
        // broadcastListener is not cleared here, so the same object stays referenced until
        // registerBroadcast replaces it.
        BroadcastManager.getInstance().unregisterListener(broadcastListener);
    }

    /**
     * 批量查询设备信息
     *
     */
    public static final class ApplianceBatchInfoRequest extends InternalRequest {
        /**
         * Holds only the ids that pass the constructor's filter. Its contents become the body of
         * the batch query.
         */
        private List<String> applianceIds = new ArrayList<String>();

        /**
         * Keeps ids of at least 10 characters that do not start with "28". For example, "12345" is
         * dropped (length 5), "2800000001" is dropped (prefix), and "1234567890" is kept. A null
         * list or null element throws at iteration or at id.length(). If every id is filtered out,
         * the request still posts an empty list.
         */
        public ApplianceBatchInfoRequest(List<String> applianceIds,
                InternalHandleInterface handle) {
            super(handle);
            for (String id : applianceIds) {
                if (id.length() >= 10 && (!id.startsWith("28"))) {// 过滤非法applianceId
                    this.applianceIds.add(id);
                }
            }
        }

        /**
         * Static entry point that runs this request's success callback with the given bundle, for
         * callers outside the class.
         */
        public static void forwardCallOnSuccess(ApplianceBatchInfoRequest request,
                Bundle bundle) {
            request.callOnSuccess(bundle);
        }

        /**
         * Static entry point that runs this request's failure callback with the given bundle.
         */
        public static void forwardCallOnFailed(ApplianceBatchInfoRequest request,
                Bundle bundle) {
            request.callOnFailed(bundle);
        }

        /**
         * Posts synchronously through SyncClient to the batch-info URL. ApplianceBatchInfoHandler2
         * parses the response using the type from ApplianceBatchInfoTypeToken. Only MSmartError is
         * caught: it is wrapped under Code.BUNDLE_KEY_ERROR and passed to callOnFailed. Any other
         * exception propagates out of runRequest.
         */
        @Override
        public final void runRequest() {
            try {
                SyncClient
                        .post(
                                Urls.command_appliance_batch_info_bind_get,
                                new DeviceRequest().appliancesBatchInfoGet(applianceIds),
                                new ApplianceBatchInfoHandler2(this,
                                        new ApplianceBatchInfoTypeToken(this)
                                                .getType()));
            } catch (MSmartError error) {
                Bundle data = new Bundle();
                data.putSerializable(Code.BUNDLE_KEY_ERROR, error);
                callOnFailed(data);
            }
        }
    }

    /**
     * 从数据库中获取设备信息
     */
    private void loadDevicesFromDb() {
        // Each call replaces devices with a fresh map, but snByDeviceId is not cleared. Ids from
        // earlier loads or updates stay as keys next to the new ones.
        devices = new ConcurrentHashMap<String, DataDevice>();
        // The user id comes from shared preferences with -1 as the default. The cast to Long
        // relies on getParam returning the same boxed type as its default.
        List<DataDevice> dataDevices = DBManager.getInstance().getUserDeviceDB()
                .queryAllDevicesByUeserId(
                        (Long) SharedPreferencesUtils.getParam(context,
                                Const.SP_KEY_USER_ID, -1l));
        // Both maps are keyed as they are read. If two rows share an SN, the later row wins in
        // devices.
        for (DataDevice device : dataDevices) {
            devices.put(device.getSN(), device);
            snByDeviceId.put(device.getDecDeviceId(), device.getSN());
        }

        List<String> ids = new ArrayList<String>();
        // Every loaded device starts as WAN and LAN offline in the database. Fresh connections or
        // events must raise it again.
        for (DataDevice device : dataDevices) {
            DBManager.getInstance().getDeviceDB()
                    .updateWanOnlineStatusBySingle(device.getSN(), false);
            DBManager.getInstance().getDeviceDB()
                    .updateLanOnlineStatusBySingle(device.getSN(), false);
            ids.add(device.getDecDeviceId());
        }

        // Channels from a previous load are released before the map is replaced, so none are left
        // running outside deviceChannels.
        if (deviceChannels != null) {
            for (DeviceChannel oldChannel : deviceChannels.values()) {
                oldChannel.release();
            }
        }
        deviceChannels = new ConcurrentHashMap<String, DeviceChannel>();
        for (DataDevice device : dataDevices) {
            // The manager is passed both as receiver and as TCP listener, matching the IReceiver
            // and OnChannelTcpListener interfaces it implements.
            DeviceChannel channel = new DeviceChannel(context, device, this, this);
            deviceChannels.put(device.getSN(), channel);
        }
        // The batch query is sent only when at least one device was loaded. UserDeviceInfoHandle
        // is given the loaded list so it can match results to devices.
        if (ids.size() > 0) {
            internalClient.execute(context, new ApplianceBatchInfoRequest(ids,
                    new UserDeviceInfoHandle(this, dataDevices)));
        }
    }

    /**
     * 设置本地在线状态
     * 
     * @param sn
     * @param isLanOnline
     * @param isNofityToAPP
     */
    private void setLanOnlineStatus2(String sn, boolean isLanOnline,
            boolean isNofityToAPP) {
        // An SN with no channel is a silent no-op: no database write and no notification.
        DeviceChannel channel;
        if (deviceChannels.containsKey(sn)) {
            channel = deviceChannels.get(sn);
        } else {
            // not found DeviceChannel
            return;
        }
        // The combined isOnline() is read before and after the LAN flag changes. Only a change in
        // the combined value notifies, so setting the same value twice emits nothing the second
        // time.
        boolean pre = channel.getDevice().isOnline();

        channel.getDevice().setLanOnlineStatus(isLanOnline);
        // The database LAN column is written on every call, even when the value does not change.
        DBManager.getInstance().getDeviceDB()
                .updateLanOnlineStatusBySingle(sn, isLanOnline);
        LogUtils.i("UserTransportManager",
                "update lan online status " + " sn = " + sn
                        + " | isLanOnline = " + isLanOnline);

        boolean cur = channel.getDevice().isOnline();

        if (pre != cur) {
            LogUtils.i("UserTransportManager",
                    "update lan online status and notify " + " isOnline = "
                            + cur);
            int statusCode;
            // Code 6000 is sent when the device became online and 6001 when it went offline. The
            // WAN setter uses the same pair.
            if (cur) {
                statusCode = 6000;
            } else {
                statusCode = 6001;
            }
            // isNofityToAPP is passed into the map conversion. It is false from the teardown paths
            // of the reactivate, LAN-offline and not-in-database WAN-offline handlers, and true
            // from release, TCP callbacks and the other event paths.
            notifyTransportStatus(statusCode, Util.convertDataUserDeviceToMap(
                    channel.getDevice(), isNofityToAPP));
        }
    }

    /**
     * 设置远程在线状态
     * 
     * @param sn
     * @param isWanOnline
     * @param isNofityToAPP
     */
    private void setWanOnlineStatus2(String sn, boolean isWanOnline,
            boolean isNofityToAPP) {
        // Mirrors setLanOnlineStatus2 for the WAN flag and the database WAN column: an unknown SN
        // is ignored, and 6000 or 6001 is emitted only when isOnline() flips.
        DeviceChannel channel;
        if (deviceChannels.containsKey(sn)) {
            channel = deviceChannels.get(sn);
        } else {
            // not found DeviceChannel
            return;
        }
        boolean pre = channel.getDevice().isOnline();
        channel.getDevice().setWanOnlineStatus(isWanOnline);
        DBManager.getInstance().getDeviceDB()
                .updateWanOnlineStatusBySingle(sn, isWanOnline);
        LogUtils.i("UserTransportManager",
                "update wan online status " + " sn = " + sn
                        + " | isWanOnline = " + isWanOnline);

        boolean cur = channel.getDevice().isOnline();

        if (pre != cur) {
            LogUtils.i("UserTransportManager",
                    "update wan online status and notify " + " isOnline = "
                            + cur);
            int statusCode;
            if (cur) {
                statusCode = 6000;
            } else {
                statusCode = 6001;
            }
            notifyTransportStatus(statusCode, Util.convertDataUserDeviceToMap(
                    channel.getDevice(), isNofityToAPP));
        }
    }

    /**
     * 网络数据接收
     */
    @Override
    public int onReceive(byte[] datas) {

        // parse the datas
        DataMessageAppliances messageAppliances = Util.parse(datas);

        // The frame's hex device id becomes decimal. If some SN in deviceIdBySn maps to that id
        // and the SN is in devices, the id reported is that device's getDecDeviceId(). With no
        // match, the decimal id from the frame is reported as is.
        String deviceId = Util.hexToDecString(messageAppliances.mDeviceID);
        for (String sn : deviceIdBySn.keySet()) {
            if (deviceIdBySn.get(sn).equals(deviceId)
                    && devices.containsKey(sn)) {
                deviceId = devices.get(sn).getDecDeviceId();
                break;
            }
        }

        // Writing the id back as hex and re-parceling through BodyManager makes the forwarded
        // bytes carry the remapped id, not the one received.
        messageAppliances.mDeviceID = Util.decToHexString(deviceId);

        byte[] mclouddatas = new BodyManager().parcel(messageAppliances);
        // The parsed message id is narrowed to short and reported through the proxy's send-success
        // path, the same path as other successful replies.
        notifySendDataSuccess3(deviceId, mclouddatas,
                (short) messageAppliances.mMessageId);

        // Returns 0 on every path.
        return 0;
    }

    /**
     * 设置数据监听器
     */
    @Override
    public void setDataResponseListener(MSmartTransportDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 发送数据报文
     */
    @Override
    public int sendDataMessage(String deviceId, short messageId, byte[] data,
            boolean forceOverWan) {

        // Rejects an empty id, null data, data shorter than 10 bytes (a 9-byte payload fails) or a
        // negative message id. It reports error 4051 to the listener and returns -1. On success
        // the method returns the message id actually used; a messageId of 0 is replaced by a
        // generated one.
        if (TextUtils.isEmpty(deviceId) || data == null || data.length < 10
                || messageId < 0) {
            LogUtils.e("UserTransportManager",
                    "send data failed : params is invalid");
            Util.callOnFailureTransportData(
                    dataListener,
                    Util.getErrorMap(deviceId, messageId, new MSmartError(
                            4051)));
            return -1;
        }

        // First lookup: a channel whose device's current decimal id equals the caller's id.
        DeviceChannel channel = null;
        for (DeviceChannel dc : deviceChannels.values()) {
            if (dc.getDevice().getDecDeviceId().equals(deviceId)) {
                channel = dc;
                break;
            }
        }
        // Fallback: resolve the SN from snByDeviceId, then from devices. updateDeviceId3 adds new
        // ids to snByDeviceId without removing old ones, so a caller still using a superseded id
        // reaches the device here.
        if (channel == null) {

            String sn = null;
            for (String id : snByDeviceId.keySet()) {
                if (id.equals(deviceId)) {
                    sn = snByDeviceId.get(id);
                    break;
                }
            }
            if (TextUtils.isEmpty(sn)) {
                for (DataDevice device : devices.values()) {
                    if (device.getDecDeviceId().equals(deviceId)) {
                        sn = device.getSN();
                        break;
                    }
                }
            }

            // No SN found by either lookup gives error 4063.
            if (TextUtils.isEmpty(sn)) {
                LogUtils.e("UserTransportManager",
                        "cannot find device in mAllDeviceIdMap by deviceId= "
                                + deviceId);
                Util.callOnFailureTransportData(
                        dataListener,
                        Util.getErrorMap(deviceId, messageId, new MSmartError(
                                4063)));
                return -1;
            }

            // The SN must also exist in devices. If it is missing, the same error 4063 is
            // reported.
            DataDevice device = null;
            for (DataDevice dev : devices.values()) {
                if (dev.getSN().equals(sn)) {
                    device = dev;
                    break;
                }
            }

            if (device == null || TextUtils.isEmpty(device.getSN())) {
                LogUtils.e("UserTransportManager",
                        "cannot find device in allDeviceMap by deviceId= "
                                + deviceId);
                Util.callOnFailureTransportData(
                        dataListener,
                        Util.getErrorMap(deviceId, messageId, new MSmartError(
                                4063)));
                return -1;
            }

            // The final channel lookup goes by SN, so it succeeds even when the device's id has
            // since changed.
            for (DeviceChannel dc : deviceChannels.values()) {
                if (dc.getDevice().getSN().equals(device.getSN())) {
                    channel = dc;
                    break;
                }
            }
        }

        // A device known by SN but without a channel also ends in 4063.
        if (channel == null) {
            LogUtils.e("UserTransportManager",
                    "cannot find device by deviceId= " + deviceId);
            Util.callOnFailureTransportData(
                    dataListener,
                    Util.getErrorMap(deviceId, messageId, new MSmartError(
                            4063)));
            return -1;
        } else if (!channel.getDevice().isOnline()) {
            LogUtils.e("UserTransportManager",
                    "send data failed by deviceId= " + deviceId
                            + "   device is offline");
            Util.callOnFailureTransportData(dataListener,
                    Util.getErrorMap(deviceId, messageId, new MSmartError(
                            4056)));
            return -1;
        }

        LogUtils.d("UserTransportManager",
                "send data before encrypt = " + Util.bytesToHexString(data));

        // Transport choice by build flags. If LAN is supported and forceOverWan is set, send over
        // WAN when it is supported and the device is WAN-online, otherwise fail with 4056, or 4065
        // if WAN is unsupported. Unforced, send over LAN when LAN-online, else apply the same WAN
        // rule. With LAN unsupported, WAN works the same way, and 4066 is returned when neither
        // transport is supported.
        if (BuildConfig.isSupportLan) {
            // 是否使用强制走wan
            if (forceOverWan) {
                if (BuildConfig.isSupportWan) {
                    // 获取设备是否在线
                    if (channel.getDevice().isWanOnline()) {
                        return sendByWan(channel, data, messageId);
                    } else {
                        LogUtils.e("UserTransportManager",
                                "send data failed by deviceId= " + deviceId
                                        + "   device is offline");
                        Util.callOnFailureTransportData(dataListener,
                                Util.getErrorMap(deviceId, messageId,
                                        new MSmartError(4056)));
                        return -1;
                    }
                } else {
                    LogUtils.e("UserTransportManager",
                            "sdk is not support wan ");
                    Util.callOnFailureTransportData(dataListener,
                            Util.getErrorMap(deviceId, messageId,
                                    new MSmartError(4065)));
                    return -1;
                }
            } else {
                // 具备lan通道
                if (channel.getDevice().isLanOnline()) {
                    // send by lan
                    // encrypt
                    String devRealID = null;
                    // The id for encryption is the server-assigned one in deviceIdBySn when
                    // present, otherwise the device's decimal id.
                    if (deviceIdBySn.containsKey(channel.getDevice().getSN())) {
                        devRealID = deviceIdBySn.get(channel.getDevice()
                                .getSN());
                    } else {
                        devRealID = channel.getDevice().getDecDeviceId();
                    }
                    // getLanEncrypt is given the caller's messageId as passed, before a zero id is
                    // replaced below.
                    byte[] encryptData = securityUtils.getLanEncrypt(devRealID,
                            (short) 32, messageId, data);
                    if (!channel.getDevice().getDecDeviceId()
                            .equals(devRealID)) {
                        LogUtils.d("UserTransportManager",
                                "send data by lan, deviceId = "
                                        + channel.getDevice().getDecDeviceId()
                                        + ", devRealID = " + devRealID);
                    }

                    // Message id 0 asks for a generated id from SecurityUtils.getMessageId(). Any
                    // positive id is used unchanged and returned to the caller.
                    short newMessageId = 0;
                    if (messageId == 0) {
                        newMessageId = SecurityUtils.getMessageId();
                    } else {
                        newMessageId = messageId;
                    }
                    LogUtils.i("UserTransportManager",
                            "send data by lan, encrypt data = " + encryptData
                                    + ",messageID:" + newMessageId);
                    // The LAN request is addressed by the device's local decimal id, not
                    // devRealID. Replies go to UserLanReceiveHandle, and 1000 * 10 is passed as
                    // its numeric argument.
                    internalClient.execute(
                            context,
                            channel.getLanRequest(new UserLanReceiveHandle(this),
                                    1000 * 10, newMessageId, encryptData,
                                    channel.getDevice().getDecDeviceId()));

                    return newMessageId;
                } else {
                    if (BuildConfig.isSupportWan) {
                        if (channel.getDevice().isWanOnline()) {
                            return sendByWan(channel, data, messageId);
                        } else {
                            LogUtils.e("UserTransportManager",
                                    "send data failed by deviceId= " + deviceId
                                            + "   device is offline");
                            Util.callOnFailureTransportData(
                                    dataListener,
                                    Util.getErrorMap(deviceId, messageId,
                                            new MSmartError(4056)));
                            return -1;
                        }

                    } else {
                        LogUtils.e("UserTransportManager",
                                "sdk is not support wan ");
                        Util.callOnFailureTransportData(
                                dataListener,
                                Util.getErrorMap(
                                        deviceId,
                                        messageId,
                                        new MSmartError(4065)));
                        return -1;
                    }
                }
            }
        } else {
            if (BuildConfig.isSupportWan) {
                // 获取设备是否在线
                if (channel.getDevice().isWanOnline()) {
                    return sendByWan(channel, data, messageId);
                } else {
                    LogUtils.e("UserTransportManager",
                            "send data failed by deviceId= " + deviceId
                                    + "   device is offline");
                    Util.callOnFailureTransportData(dataListener,
                            Util.getErrorMap(deviceId, messageId,
                                    new MSmartError(4056)));
                    return -1;
                }
            } else {
                LogUtils.e("UserTransportManager",
                        "sdk is not support lan and wan ");
                Util.callOnFailureTransportData(dataListener,
                        Util.getErrorMap(deviceId, messageId, new MSmartError(
                                4066)));
                return -1;
            }
        }
    }

    /**
     * wan通道发送
     * 
     * @param channel
     * @param data
     * @param messageId
     */
    private short sendByWan(DeviceChannel channel, byte[] data, short messageId) {
        // The caller has already checked that the device is WAN-online. The id choice matches the
        // LAN path: deviceIdBySn's entry if present, else the decimal id.
        String devRealID = null;
        if (deviceIdBySn.containsKey(channel.getDevice().getSN())) {
            devRealID = deviceIdBySn.get(channel.getDevice().getSN());
        } else {
            devRealID = channel.getDevice().getDecDeviceId();
        }

        String encryptData = securityUtils.getWanEncrypt(devRealID, messageId,
                data);

        if (!channel.getDevice().getDecDeviceId().equals(devRealID)) {
            LogUtils.d("UserTransportManager",
                    "send data by wan, deviceId = "
                            + channel.getDevice().getDecDeviceId()
                            + ", devRealID = " + devRealID);
        }

        // Same id rule as LAN: 0 is replaced by a generated id and any other value is kept. The
        // returned value is the id the WAN request carries.
        short newMessageId = 0;
        if (messageId == 0) {
            newMessageId = SecurityUtils.getMessageId();
        } else {
            newMessageId = messageId;
        }

        LogUtils.d("UserTransportManager",
                "send data by wan, encrypt data = " + encryptData);

        // The WAN request carries the encrypted String payload and the final message id, and
        // replies go to UserWanReceiveHandle.
        internalClient.execute(context,
                channel.getWanRequest(new UserWanReceiveHandle(this),
                        encryptData, newMessageId));

        return newMessageId;
    }

    /**
     * 更新本地设备id及数据库对应的deviceId
     * 
     * @param sn
     * @param deviceId
     */
    public void updateTransportDeviceId(String sn, String deviceId) {

        // Updates only the channel's device, the database row (via updateDeviceId) and the devices
        // entry. Unlike updateDeviceId3, it leaves snByDeviceId and deviceIdBySn alone and sends
        // no notification. An unknown SN is ignored.
        DeviceChannel channel;
        if (deviceChannels.containsKey(sn)) {
            channel = deviceChannels.get(sn);
        } else {
            // not found DeviceChannel
            return;
        }

        channel.getDevice().getDecDeviceId();

        channel.getDevice().setDeviceId(deviceId);

        DBManager.getInstance().getDeviceDB().updateDeviceId(sn, deviceId);
        if (devices.containsKey(sn)) {
            devices.get(sn).setDeviceId(deviceId);
        }
    }

    /**
     * Returns the live map itself, so changes callers make to it act directly on this manager's
     * state.
     */
    public static ConcurrentHashMap<String, DeviceChannel> getDeviceChannels(
            UserTransportManager thiz) {
        return thiz.deviceChannels;
    }

    /**
     * Returns the live deviceIdBySn map. Entries added here change the id used for encryption and
     * the remapping in onReceive.
     */
    public static Map<String, String> getDeviceIdBySn(UserTransportManager thiz) {
        return thiz.deviceIdBySn;
    }

    /**
     * Returns the live snByDeviceId map that the send fallback lookup reads.
     */
    public static Map<String, String> getSnByDeviceId(UserTransportManager thiz) {
        return thiz.snByDeviceId;
    }

    /**
     * Static entry point that sets WAN status with app notification always on.
     */
    public static void forwardSetWanOnlineStatus(UserTransportManager thiz,
            String sn, boolean isWanOnline) {
        thiz.setWanOnlineStatus2(sn, isWanOnline, true);
    }

    /**
     * Static entry point that runs the full device-id update, including notification.
     */
    public static void forwardUpdateDeviceId(UserTransportManager thiz,
            String sn, String deviceId) {
        thiz.updateDeviceId3(sn, deviceId);
    }

    /**
     * Records the new id in both lookup maps, updates the channel device, the database (via
     * updateDeviceIdBySingle) and devices, then tells TransportUtil and the proxy. An unknown SN
     * exits before any map is touched. The old id stays in snByDeviceId, so sends using it still
     * resolve.
     */
    private void updateDeviceId3(String sn, String deviceId) {

        String preDeviceId = null;

        DeviceChannel channel;
        if (deviceChannels.containsKey(sn)) {
            channel = deviceChannels.get(sn);
        } else {
            // not found DeviceChannel
            return;
        }

        snByDeviceId.put(deviceId, sn);
        deviceIdBySn.put(sn, deviceId);

        // The previous id must be read before setDeviceId below. Otherwise it would already equal
        // the new id, and the 6006 notification would report the same value twice.
        preDeviceId = channel.getDevice().getDecDeviceId();

        channel.getDevice().setDeviceId(deviceId);

        DBManager.getInstance().getDeviceDB().updateDeviceIdBySingle(sn, deviceId);
        if (devices.containsKey(sn)) {
            devices.get(sn).setDeviceId(deviceId);
        }

        // Arguments go new id first, previous id second.
        TransportUtil.updateMapDeviceId(deviceId, preDeviceId);

        Map<String, Object> contentValues = new HashMap<String, Object>();
        contentValues.put("preDeviceId", preDeviceId);
        contentValues.put("curDeviceId", deviceId);

        // Status 6006 carries preDeviceId and curDeviceId so listeners can re-key anything held
        // under the old id.
        notifyTransportStatus(6006, contentValues);
        LogUtils.i("UserTransportManager", "update deviceId" + " sn="
                + sn + " from deviceId = " + preDeviceId + " | to deviceId ="
                + channel.getDevice().getDecDeviceId());
    }

    /**
     * Static entry point that reports a successful reply through the same path onReceive uses.
     */
    public static void forwardReportSendDataSuccess(String deviceId,
            byte[] datas, short messageId) {
        notifySendDataSuccess3(deviceId, datas, messageId);
    }

    /**
     * 通知传输层状态变化
     * 
     * @param statusCode
     * @param statusMap
     *            传输层状态变化数据map
     */
    private static void notifyTransportStatus(int statusCode,
            Map<String, Object> statusMap) {
        ((MSmartTransportManagerProxy) MSmartSDK.getInstance()
                .getTransportManager()).notifyStatus(statusCode, statusMap);
    }

    /**
     * 通知发送数据成功接口
     * 
     * @param deviceId
     *            设备ID
     * @param data
     *            上报的数据
     * @param messageID
     *            消息ID
     */
    private static void notifySendDataSuccess3(String deviceId, byte[] data,
            short messageID) {
        // The result map has data, message id and device id under the Code bundle keys. The cast
        // assumes the SDK's transport manager is a MSmartTransportManagerProxy and throws
        // ClassCastException otherwise.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put(Code.BUNDLE_KEY_DATA, data);
        param.put(Code.BUNDLE_KEY_MESSAGE_ID, messageID);
        param.put(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
        ((MSmartTransportManagerProxy) MSmartSDK.getInstance()
                .getTransportManager()).notifySendDataSuccess(param);
    }

    /**
     * 通知发送数据失败接口
     * 
     * @param deviceId
     *            设备ID
     * @param messageID
     *            消息ID
     * @param error
     *            错误码
     */
    public static void notifySendDataFail3(String deviceId, short messageID,
            MSmartError error) {

        // The error's code and message are copied out under separate keys, so error must be
        // non-null. The same proxy cast applies as in the success path.
        Map<String, Object> contentValues = new HashMap<String, Object>();
        contentValues.put(Code.BUNDLE_KEY_MESSAGE_ID, messageID);
        contentValues.put(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
        contentValues.put(Code.BUNDLE_KEY_ERROR_CODE, error.getErrorCode());
        contentValues.put(Code.BUNDLE_KEY_ERROR_MSG, error.getErrorMsg());

        ((MSmartTransportManagerProxy) MSmartSDK.getInstance()
                .getTransportManager()).notifySendDataFail(contentValues);
    }

    /**
     * Synchronizing on this serializes connect and disconnect callbacks against each other. The
     * event handlers do not take this lock. A connect marks LAN online with app notification on.
     */
    @Override
    public void onConnected(String sn, String ip, int port) {
        synchronized (this) {
            LogUtils.i("UserTransportManager", "tcp connect : " + "sn = "
                    + sn + " | ip = " + ip + " | port = " + port);
            setLanOnlineStatus2(sn, true, true);
        }
    }

    @Override
    public void onDisconnected(String sn, String ip, int port) {
        // A disconnect marks LAN offline with notification on. A notification is emitted only if
        // isOnline() actually changes.
        synchronized (this) {
            LogUtils.i("UserTransportManager", "tcp disconnect : "
                    + "sn = " + sn + " | ip = " + ip + " | port = " + port);
            setLanOnlineStatus2(sn, false, true);
        }
    }

    /**
     * 处理 MakeApplianceReactivateEvent
     * 
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MakeApplianceReactivateEvent event) {
        // For a known SN, marks both transports offline with app notification off, releases the
        // channel and removes the device from deviceChannels and devices. The id maps keep their
        // entries. An unknown SN is ignored.
        LogUtils.d("UserTransportManager",
                "receive MakeApplianceReactivateEvent : " + event.toString());

        DataDevice device = event.getDevice();
        if (deviceChannels.containsKey(device.getSN())) {
            DeviceChannel channel = deviceChannels.get(device.getSN());
            LogUtils.v("UserTransportManager",
                    "receive MakeApplianceReactivateEvent remove device : size = "
                            + deviceChannels.size());
            setLanOnlineStatus2(device.getSN(), false, false);
            setWanOnlineStatus2(device.getSN(), false, false);
            channel.release();
            deviceChannels.remove(device.getSN());
            devices.remove(device.getSN());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MakeLanDeviceOfflineEvent event) {

        // For a device still in the database, only the LAN side is released and the status flag is
        // left unchanged here. Otherwise LAN is marked offline, the whole channel is released, and
        // entries are removed only when the event's device is not WAN-online; if it is, the
        // released channel stays in both maps.
        LogUtils.d("UserTransportManager",
                "receive MakeLanDeviceOfflineEvent : " + event.toString());

        DataDevice device = event.getDevice();
        if (deviceChannels.containsKey(device.getSN())) {
            DeviceChannel channel = deviceChannels.get(device.getSN());

            if (event.isDeviceInSQL()) {
                channel.releaseLanChannel();
            } else {
                LogUtils.v(
                        "UserTransportManager",
                        "remove device : size = "
                                + deviceChannels.size());
                setLanOnlineStatus2(device.getSN(), false, false);
                channel.release();
                if (!device.isWanOnline()) {
                    deviceChannels.remove(device.getSN());
                    devices.remove(device.getSN());
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WifiConnectivityChangeEvent event) {
        // On connect, the broadcast listener restarts and loadDevicesFromDb rebuilds every channel
        // and resets stored online flags. On disconnect, only broadcast and LAN channels stop,
        // while WAN channels and maps are kept.
        LogUtils.d("UserTransportManager",
                "WifiConnectivityChangeEvent  isConnected: "
                        + event.isConnected());
        if (event.isConnected()) {
            registerBroadcast();
            loadDevicesFromDb();
        } else {
            unregisterBroadcast();
            releaseLanChannels();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpdateLocalDeviceIDEvent event) {
        // Applies the event device's current decimal id through updateTransportDeviceId, which
        // leaves the id lookup maps and listeners untouched.
        DataDevice device = event.getDevice();
        updateTransportDeviceId(device.getSN(), device.getDecDeviceId());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PushApplianceStatusReportEvent event) {
        // The push response must hold String values under "applianceId" and "msg". The hex msg
        // goes to the first channel whose decimal id equals applianceId. With no match, or a null
        // applianceId, the push is dropped silently.
        LogUtils.d("UserTransportManager",
                "receive PushApplianceStatusReportEvent : " + event.toString());

        String applianceId = null;
        Map<?, ?> response = event.getDataPush().getResponse();
        applianceId = (String) response.get("applianceId");
        String msg = (String) response.get("msg");

        for (DeviceChannel channel : deviceChannels.values()) {
            if (channel.getDevice().getDecDeviceId().equals(applianceId)) {
                channel.onReceive(Util.hexPushStringToBytes(msg));
                break;
            }
        }
    }

    /**
     * 处理 makeLanDeviceOnlineEvent
     * 
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MakeLanDeviceOnlineEvent event) {
        // Creates a channel for a new SN. devices and snByDeviceId are filled only when absent, so
        // existing entries are not overwritten. The channel then gets the event's IP and port.
        // This handler never sets the LAN online flag; in this class that happens in onConnected.
        LogUtils.d("UserTransportManager",
                "receive MakeLanDeviceOnlineEvent : " + event.toString());

        DataDevice device = event.getDevice();

        String ip = device.getIP();
        int port = device.getPort();

        // 创建新的DeviceChannel
        if (!deviceChannels.containsKey(device.getSN())) {
            LogUtils.d(
                    "UserTransportManager",
                    "receive MakeLanDeviceOnlineEvent ,Create new DeviceChannel ");
            deviceChannels.put(device.getSN(), new DeviceChannel(context,
                    device, this, this));
        }

        if (!devices.containsKey(device.getSN())) {
            devices.put(device.getSN(), event.getDevice());
        }

        if (!snByDeviceId.containsKey(device.getDecDeviceId())) {
            snByDeviceId.put(device.getDecDeviceId(), device.getSN());
        }
        DeviceChannel deviceChannel = deviceChannels.get(device.getSN());
        if (deviceChannel != null) {
            LogUtils.d("UserTransportManager",
                    "receive MakeLanDeviceOnlineEvent 1 ,Update DeviceChannel ip and port");
            deviceChannel.updateChannel(ip, port);
            LogUtils.d("UserTransportManager",
                    "receive MakeLanDeviceOnlineEvent 2,Update DeviceChannel ip and port");
            // 如果是临时id，应该第一时间更新
            if (deviceChannel.getDevice().isTemporaryDeviceId()
                    && !device.isTemporaryDeviceId()) {
                updateDeviceId3(device.getSN(), device.getDecDeviceId());
            }

            // Pending message-id bookkeeping is cleared on every LAN-online event, new or existing
            // channel.
            if (deviceChannel.getMessageIdMap() != null) {
                deviceChannel.getMessageIdMap().clear();
            }

        }
    }

    /**
     * 处理 MakeWanDeviceOfflineEvent
     * 
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MakeWanDeviceOfflineEvent event) {
        // For a device still in the database, the WAN side is released and WAN is marked offline
        // with app notification on. Otherwise WAN is marked offline without notification, the
        // whole channel is released and the device is removed from deviceChannels and devices. An
        // unknown SN is ignored.
        LogUtils.d("UserTransportManager",
                "receive MakeWanDeviceOfflineEvent : " + event.toString());
        DataDevice device = event.getDevice();

        if (deviceChannels.containsKey(device.getSN())) {
            DeviceChannel deviceChannel = deviceChannels
                    .get(device.getSN());

            if (event.isDeviceInSQL()) {
                deviceChannel.releaseWanChannel();
                setWanOnlineStatus2(device.getSN(), false, true);
            } else {
                setWanOnlineStatus2(device.getSN(), false, false);
                deviceChannel.release();
                deviceChannels.remove(device.getSN());
                devices.remove(device.getSN());
            }
        }
    }

    /**
     * 处理 MakeWanDeviceOnlineEvent
     * 
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MakeWanDeviceOnlineEvent event) {
        LogUtils.d("UserTransportManager",
                "receive MakeWanDeviceOnlineEvent : " + event.toString());

        DataDevice device = event.getDevice();
        // The channel is created first, so the status setter below finds it even for a device
        // seen for the first time.

        // 创建新的DeviceChannel
        if (!deviceChannels.containsKey(device.getSN())) {
            deviceChannels.put(device.getSN(), new DeviceChannel(context,
                    device, this, this));
        }
        // App notification is on. Code 6000 is emitted only if the device was fully offline
        // before.
        setWanOnlineStatus2(device.getSN(), true, true);

        // As in the LAN-online handler, devices and snByDeviceId are filled only when the key is
        // missing.
        if (!devices.containsKey(device.getSN())) {
            devices.put(device.getSN(), event.getDevice());
        }

        if (!snByDeviceId.containsKey(device.getDecDeviceId())) {
            snByDeviceId.put(device.getDecDeviceId(), device.getSN());
        }
        DeviceChannel deviceChannel = deviceChannels.get(device.getSN());
        // The channel's message-id map is cleared whenever the device comes online over WAN.
        if (deviceChannel != null && deviceChannel.getMessageIdMap() != null) {
            deviceChannel.getMessageIdMap().clear();
        }
    }

    /**
     * 处理 RemoveDeviceChannelEvent
     * 
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RemoveDeviceChannelEvent event) {
        // For a known SN, releases the channel, removes it from deviceChannels and devices, then
        // posts RemoveDeviceChannelSuccessEvent with the same device. For an unknown SN nothing is
        // released and no success event is posted.
        LogUtils.d("UserTransportManager",
                "receive RemoveDeviceChannelEvent : " + event.toString());

        DataDevice dataDevice = event.getDataDevice();
        if (deviceChannels.containsKey(dataDevice.getSN())) {
            LogUtils.d(
                    "UserTransportManager",
                    "receive RemoveDeviceChannelEvent success: "
                            + event.getDataDevice().getName());
            DeviceChannel deviceChannel = deviceChannels.get(dataDevice
                    .getSN());
            deviceChannel.release();
            deviceChannels.remove(dataDevice.getSN());
            devices.remove(dataDevice.getSN());
            EventBus.getDefault().post(
                    new RemoveDeviceChannelSuccessEvent(dataDevice));
        }
    }

}
