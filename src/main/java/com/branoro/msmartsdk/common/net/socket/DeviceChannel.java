/*
 * Keeps one appliance's LAN TCP link and its cloud transparent-send path, and turns incoming
 * frames into callbacks. updateChannel stores an address and starts a HeartBeatTask on lanClient,
 * which opens the ChannelTcp through createLanChannel and sends a heartbeat frame between waits.
 * LanRequest reuses that link, registers a PendingMessage and waits for onReceive to mark it
 * replied. onReceive decrypts each frame, drops type 0x807B frames and repeated status reports,
 * and posts the rest through wanClient to DataReceiveHandle. tcpChannel and device are read and
 * swapped under this object's monitor, and releaseLanChannel undoes all LAN state.
 */
package com.branoro.msmartsdk.common.net.socket;

import android.content.Context;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAppliances;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ConnectedHandle;
import unnamed.DataReceiveHandle;
import unnamed.DisconnectedHandle;
import unnamed.HeartBeatHandle;
import unnamed.TransparentSendHandler;
import unnamed.TransparentSendResultType;

public class DeviceChannel implements IDataHeaderAppliances,
        IReceiver, OnChannelTcpListener {
    private IReceiver receiver;
    private OnChannelTcpListener listener;
    private Context context;
    private DataDevice device;
    private InternalClient lanClient;
    private InternalClient wanClient;
    /**
     * Set by the first onConnected call; getConnectedFlag also returns this reference.
     */
    private AtomicBoolean connected;
    private ChannelTcp tcpChannel;
    /**
     * LanRequests awaiting a reply, keyed by the System.nanoTime stamp of their PendingMessage;
     * onReceive marks the first entry whose messageId matches the incoming frame.
     */
    private ConcurrentHashMap<Long, PendingMessage> pendingMessages;
    private AtomicReference<DataMessageAppliances> lastMessage = new AtomicReference<>();
    /**
     * Id of the last status report passed on; it is only written, reset and printed in the repeat
     * log line.
     */
    private int lastReportedId = 0;

    /**
     * Status report ids (types 0x40 and 0x44) mapped to the System.currentTimeMillis when first
     * seen, used by onReceive to suppress one repeat within statusTimeoutMs.
     */
    private ConcurrentHashMap<Integer, Long> statusMessageIds = new ConcurrentHashMap<>();
    /**
     * 3 * 60 * 1000 = 180000 ms; older ids are purged each time a status report arrives.
     */
    private final int statusTimeoutMs = 3 * 60 * 1000;

    public DeviceChannel(Context context, DataDevice device,
                         OnChannelTcpListener listener, IReceiver receiver) {
        // Works on a new DataDevice built from the argument, with IP and port blanked, so no LAN
        // link is assumed until updateChannel supplies an address.
        this.device = new DataDevice(device);
        this.device.setIP("");
        this.device.setPort(0);
        this.listener = listener;
        this.context = context;
        this.receiver = receiver;
        this.connected = new AtomicBoolean();
        this.pendingMessages = new ConcurrentHashMap<>();
        this.lanClient = new InternalClient(true);
        this.wanClient =  new InternalClient(false);
    }

    /**
     * Sets the channel's receiver to null before dropping the reference, so the next
     * createLanChannel builds a fresh ChannelTcp.
     */
    private void clearTcpChannel() {
        synchronized (this) {
            if (tcpChannel != null) {
                tcpChannel.setReceiver(null);
                tcpChannel = null;
            }
        }
    }

    /**
     * Passes the raw, still encrypted frame rather than the decrypted message; CallbackRequest
     * hands the bundle straight to DataReceiveHandle's success path when wanClient runs it.
     */
    private void dispatchToListener(byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(Code.BUNDLE_KEY_DATA, data);
        wanClient.execute(context, new CallbackRequest(new DataReceiveHandle(this), bundle));
    }

    public DataDevice getDevice() {
        synchronized (this) {
            return this.device;
        }
    }

    public InternalRequest getLanRequest(InternalHandleInterface handle,
                                         int timeoutMs, int messageId, byte[] data, String deviceId) {
        return new LanRequest(handle, timeoutMs, messageId, data, deviceId);
    }

    public InternalRequest getLanRequest(InternalHandleInterface handle,
                                         int timeoutMs, int messageId, byte[] data) {
        return new LanRequest(handle, timeoutMs, messageId, data);
    }

    /**
     * Returns the live map, not a copy, so callers share onReceive's duplicate-tracking state.
     */
    public ConcurrentHashMap<Integer, Long> getMessageIdMap() {
        return statusMessageIds;
    }

    public InternalRequest getWanRequest(InternalHandleInterface handle,
                                         String sn) {
        // Uses getDecDeviceId for the id; messageId stays 0 with this overload.
        return new WanRequest(handle, sn, getDevice().getDecDeviceId());
    }

    public InternalRequest getWanRequest(InternalHandleInterface handle,
                                         String sn, int messageId) {
        return new WanRequest(handle, sn, getDevice().getDecDeviceId(), messageId);
    }

    /**
     * True only if a channel exists, was set up for exactly this ip and port, and reports isOk;
     * any other address counts as not connected.
     */
    private boolean isConnectedTo(String ip, int port) {
        synchronized (this) {
            return this.tcpChannel != null && tcpChannel.match(ip, port)
                    && tcpChannel.isOk();
        }
    }

    @Override
    public void onConnected(String sn, String ip, int port) {
        // Posts ConnectedHandle only on the false-to-true change of connected; later calls are
        // ignored until the flag is cleared through getConnectedFlag.
        if (!connected.get()) {
            connected.set(true);
            Bundle bundle = new Bundle();
            bundle.putString("sn", sn);
            bundle.putString("ip", ip);
            bundle.putInt("port", port);
            wanClient.execute(context, new CallbackRequest(new ConnectedHandle(this),
                    bundle));
        }
    }

    @Override
    public void onDisconnected(String sn, String ip, int port) {
        // Unlike onConnected, posts every time and leaves the connected flag as it is.
        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);
        bundle.putString("ip", ip);
        bundle.putInt("port", port);
        wanClient.execute(context, new CallbackRequest(
                new DisconnectedHandle(this), bundle));
    }

    /**
     * Returns 1 for a null or undecryptable frame and 0 otherwise; the whole body holds this
     * object's monitor, so concurrent frames are handled one at a time.
     */
    @Override
    public int onReceive(byte[] bytes) {
        synchronized (this) {
            if (bytes == null) {
                LogUtils.e("DeviceChannel", "receive bytes invalid ");
                return 1;
            }
            SecurityUtils security = new SecurityUtils();
            DataMessageAppliances data = security.getLanDecrypt(bytes);
            if (data == null) {
                LogUtils.e("DeviceChannel",
                        "onReceive parse bytes failed :"
                                + Util.bytesToSpaceHexString(bytes));
                return 1;
            }
            // Type 0x807B frames end here: no pending message is marked and nothing is dispatched.
            if (data.mMessageType == -32645 /* 0x807B */) {
                return 0;
            } else {
                BodyManager bodyManager = new BodyManager();
                byte[] b1 = bodyManager.parcel(data);

                LogUtils.d("Receive : " + Util.bytesToSpaceHexString(b1) +
                        "\nMessageId : " + data.mMessageId);

                // Status reports go through duplicate suppression; the (byte) casts give 64 and
                // 68.
                if ((data.mMessageType == (byte) 0x40 ||
                        data.mMessageType == (byte) 0x44)) { // device status reports

                    long currentTimeMillis = System.currentTimeMillis();
                    // Purges ids first seen over 180000 ms ago; ConcurrentHashMap allows removal
                    // while iterating its entry set.
                    for (Map.Entry<Integer, Long> entry : statusMessageIds.entrySet()) {
                        long messageTimeMills = entry.getValue();
                        if (currentTimeMillis - messageTimeMills > statusTimeoutMs) {
                            statusMessageIds.remove(entry.getKey());
                        }
                    }
                    // a status message id seen within the timeout is not reported again
                    boolean isRepeat = false;
                    // Example: id 5 arrives at t=0, is stored and dispatched; id 5 again at t=10 s
                    // is found, removed and dropped; a third id 5 is no longer stored, so it is
                    // dispatched and stored again.
                    if (statusMessageIds.size() > 0) {
                        for (Map.Entry<Integer, Long> messageId : statusMessageIds.entrySet()) {
                            if (messageId.getKey() == data.mMessageId) {
                                isRepeat = true;
                                break;
                            }
                        }
                    }
                    if (isRepeat) {
                        statusMessageIds.remove(data.mMessageId);
                        LogUtils.e("DeviceChannel", "do not report device status : messageId = " + lastReportedId);
                        return 0;
                    } else {
                        statusMessageIds.put(data.mMessageId, currentTimeMillis);
                        LogUtils.d("DeviceChannel", "report device status : messageId = " + data.mMessageId);
                        lastReportedId = data.mMessageId;
                    }
                } else if (data.mMessageType == -32736) {
                    for (PendingMessage pendingMessage : pendingMessages.values()) {
                        if (pendingMessage.messageId == data.mMessageId) {
                            pendingMessage.replied.set(true);
                            break;
                        }
                    }
                    dispatchToListener(bytes);
                    return 0;
                } else {
                    // Only the first match is marked; with several pending requests sharing a
                    // messageId, ConcurrentHashMap's iteration order decides which one.
                    for (PendingMessage pending : pendingMessages.values()) {
                        if (pending.messageId == data.mMessageId) {
                            pending.replied.set(true);
                            break;
                        }
                    }
                }
                dispatchToListener(bytes);
                return 0;
            }
        }
    }

    public void release() {
        releaseLanChannel();
        releaseWanChannel();
    }

    /**
     * Cancels lanClient requests, which the heartbeat loop checks through isCancelled, drops the
     * channel and empties pendingMessages; a LanRequest still waiting keeps its own
     * PendingMessage, but onReceive can no longer find it, so it cannot be marked replied.
     */
    public void releaseLanChannel() {
        lanClient.cancelAllRequests();
        clearTcpChannel();
        pendingMessages.clear();
        lastMessage.set(null);
        lastReportedId = 0;
        // Blanking the address makes a later updateChannel start from scratch; HeartBeatTask and
        // LanRequest objects already built keep the address they captured.
        getDevice().setIP("");
        getDevice().setPort(0);
        LogUtils.d("DeviceChannel", "release lan channel : sn = "
                + getDevice().getSN() + " | device: " + getDevice().toString());
    }

    public void releaseWanChannel() {
        // WAN release only resets the reported-id marker; nothing is cancelled on wanClient.
        lastReportedId = 0;
        LogUtils.d("DeviceChannel", "release wan channel : sn = "
                + getDevice().getSN() + " | device: " + getDevice().toString());
    }

    /**
     * Does nothing if already linked to this address. Otherwise the address must be stored before
     * HeartBeatTask is built, since its constructor reads it, and cancelling lanClient first stops
     * the previous heartbeat loop.
     */
    public void updateChannel(String ip, int port) {
        if (!isConnectedTo(ip, port)) {
            getDevice().setIP(ip);
            getDevice().setPort(port);
            lanClient.cancelAllRequests();
            lanClient.execute(context,
                    new HeartBeatTask(new HeartBeatHandle(this)));
        }
    }

    /**
     * The channel object is chosen under the lock but init runs outside it, so other synchronized
     * methods are not held during connection setup. On a nonzero init result releaseLanChannel
     * discards the channel and false is returned.
     */
    private boolean createLanChannel(String ip, int port) {
        ChannelTcp channel;
        synchronized (this) {
            if (isConnectedTo(ip, port))
                return true;
            if (tcpChannel == null)
                tcpChannel = new ChannelTcp(getDevice().getSN(), this);
            channel = tcpChannel;
        }
        if (channel.init(ip, port) != 0) {
            LogUtils.e("DeviceChannel", "create lan channel failed: IP = " + ip
                    + " | Port = " + port + " | sn = " + getDevice().getSN());
            releaseLanChannel();
            return false;
        } else {
            LogUtils.d("DeviceChannel", "create lan channel success: IP = "
                    + ip + " | Port = " + port + " | sn = " + getDevice().getSN());
        }
        // The receiver is attached only after a successful init.
        channel.setReceiver(this);
        return true;
    }

    /**
     * Snapshots the channel under the lock and sends outside it; false if there is no channel or
     * send returns nonzero.
     */
    private boolean sendLanData(byte[] data) {
        ChannelTcp channel;
        synchronized (this) {
            if (tcpChannel == null) {
                LogUtils.d("DeviceChannel", "send lan data failed: channel is null");
                return false;
            }
            channel = tcpChannel;
        }
        return channel.send(data) == 0;
    }

    /**
     * Static accessors return the live fields, so changes made through them act on this channel
     * directly.
     */
    public static IReceiver getReceiver(DeviceChannel channel) {
        return channel.receiver;
    }

    public static OnChannelTcpListener getListener(DeviceChannel channel) {
        return channel.listener;
    }

    public static DataDevice getDeviceOf(DeviceChannel channel) {
        return channel.device;
    }

    public static InternalClient getLanClient(DeviceChannel channel) {
        return channel.lanClient;
    }

    public static void clearTcpChannelOf(DeviceChannel channel) {
        channel.clearTcpChannel();
    }

    public static AtomicReference getLastMessage(DeviceChannel channel) {
        return channel.lastMessage;
    }

    /**
     * Always returns 0.
     */
    public static int resetReportedId(DeviceChannel channel) {
        channel.lastReportedId = 0;
        return 0;
    }

    public static ConcurrentHashMap getPendingMessages(DeviceChannel channel) {
        return channel.pendingMessages;
    }

    public static AtomicBoolean getConnectedFlag(DeviceChannel channel) {
        return channel.connected;
    }

    /**
     * Wraps a bundle as a request whose run reports success at once, letting callbacks be queued
     * on an InternalClient.
     */
    final class CallbackRequest extends InternalRequest {
        private Bundle data;

        public CallbackRequest(InternalHandleInterface handle, Bundle data) {
            super(handle);
            this.data = data;
        }

        @Override
        public final void runRequest() {
            callOnSuccess(data);
        }
    }

    /**
     * Keeps the LAN link alive for the address read from the device at construction, so
     * updateChannel must set it first.
     */
    final class HeartBeatTask extends InternalRequest {
        private String ip;
        private int port;
        private boolean running = true;
        private String sn;
        private AtomicBoolean wakeFlag;

        public HeartBeatTask(InternalHandleInterface handle) {
            super(handle);
            ip = getDevice().getIP();
            port = getDevice().getPort();
            sn = getDevice().getSN();
            wakeFlag = new AtomicBoolean();
        }

        @Override
        public final void runRequest() {

            // Loops until a send or connect fails or lanClient cancels the task.
            while (this.running && !isCancelled()) {
                LogUtils.d(TAG, "send heart loop , isCancelled:"+isCancelled()+" HeartBeatTask:" + this.toString());
                boolean result = isConnectedTo(ip, port);
                if (result || createLanChannel(ip, port)) {
                    // Heartbeat frame: message type 0x007B with a new DataBodyNetAppliances body,
                    // for this device's type and hex id.
                    byte[] data = Util.parcel(
                            new DataMessageAppliances(getDevice().getType(),
                                    getDevice().getHexDeviceId(),
                                    (short) 0x007B).setDataBody(new DataBodyNetAppliances()), true);
                    boolean result1 = sendLanData(data);
                    if (result1) {
                        LogUtils.d(TAG, "send heart beat success: sn = " + sn
                                + " | ip=" + ip + " | port = " + port + " | result= "+ result1 + " HeartBeatTask:" +this.toString());
                        // Waits on wakeFlag with a 10000 ms limit before the next beat; nothing in
                        // this class sets wakeFlag.
                        waitForNextMove(wakeFlag, 10000);
                    } else {
                        // Stopping the loop and releasing LAN state leaves reconnection to the
                        // next updateChannel call; continue just re-tests the loop condition,
                        // which now exits.
                        this.running = false;
                        DeviceChannel.this.releaseLanChannel();
                        LogUtils.d(TAG, "send heart beat failed:  sn = " + sn
                                + " | ip=" + ip + " | port = " + port + " | result= "+ result1 + " HeartBeatTask:" +this.toString());
                        continue;
                    }
                } else {
                    // Same shutdown when the link cannot be opened.
                    this.running = false;
                    DeviceChannel.this.releaseLanChannel();
                    LogUtils.e(TAG, "check tcp failed:  sn = " + sn
                            + " | ip=" + ip + " | port = " + port  +" HeartBeatTask:" + this.toString());
                }
            }
        }
    }

    /**
     * Captures the device address at construction, so a request built while the address is blank
     * targets an empty IP. The shorter constructor leaves deviceId null, which then goes into
     * every result bundle.
     */
    final class LanRequest extends InternalRequest {
        private String ip;
        private int port;
        private int timeoutMs;
        private byte[] data;
        private AtomicBoolean replied = new AtomicBoolean();
        private int messageId;
        private String deviceId;

        public LanRequest(InternalHandleInterface handle, int timeoutMs,
                          int messageId, byte[] data) {
            super(handle);
            ip = getDevice().getIP();
            port = getDevice().getPort();
            this.timeoutMs = timeoutMs;
            this.data = data;
            this.messageId = messageId;
            this.replied.set(false);
        }

        public LanRequest(InternalHandleInterface handle, int timeoutMs,
                          int messageId, byte[] data, String deviceId) {
            super(handle);
            ip = getDevice().getIP();
            port = getDevice().getPort();
            this.timeoutMs = timeoutMs;
            this.data = data;
            this.messageId = messageId;
            this.replied.set(false);
            this.deviceId = deviceId;
        }

        @Override
        public final void runRequest() {
            // Error 4031 covers both a failed connect and a failed send.
            boolean result = isConnectedTo(ip, port);
            if (result || createLanChannel(ip, port)) {
                Bundle bundle = new Bundle();
                if (!sendLanData(data)) {
                    bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4031));
                    bundle.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                    bundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                    callOnFailed(bundle);
                } else {
                    SecurityUtils security = new SecurityUtils();
                    // The outgoing frame is decrypted locally only to log its body and return it
                    // on success, so data must be a frame getLanDecrypt accepts; otherwise 4084 is
                    // reported after the bytes were already sent.
                    DataMessageAppliances decrypt = security.getLanDecrypt(data);
                    if (decrypt == null) {
                        LogUtils.e(TAG, " transparent send failed : code = 4084 | msg = " + Code.getCodeMessage(4084));
                        bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4084));
                        bundle.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                        bundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                        callOnFailed(bundle);
                    } else {
                        BodyManager bodyManager = new BodyManager();
                        byte[] messageData = bodyManager.parcel(decrypt);

                        LogUtils.i("Send : " + Util.bytesToSpaceHexString(messageData) +
                                "\nMessageId : " + messageId);

                        // Registered after sending and keyed by its nanoTime stamp; onReceive sets
                        // replied when a frame with this messageId arrives.
                        PendingMessage message = new PendingMessage(new AtomicBoolean(), messageId);
                        Long key = message.timestamp;
                        getPendingMessages(DeviceChannel.this).put(key, message);
                        // Waits up to timeoutMs for replied; the entry is removed on both
                        // outcomes, so the map only holds live waits.
                        waitForNextMove(message.replied, timeoutMs);
                        if (message.replied.get()) {
                            getPendingMessages(DeviceChannel.this).remove(key);
                            // The success bundle carries the request's own decoded body, not the
                            // reply; the reply reaches DataReceiveHandle separately through
                            // dispatchToListener.
                            bundle.putSerializable(Code.BUNDLE_KEY_DATA, messageData);
                            bundle.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                            // The id is narrowed to short: 70000 becomes 70000 - 65536 = 4464.
                            bundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                            callOnSuccess(bundle);
                        } else {
                            getPendingMessages(DeviceChannel.this).remove(key);
                            bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4032));
                            bundle.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                            bundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                            callOnFailed(bundle);
                        }
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4031));
                bundle.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                bundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short)messageId);
                callOnFailed(bundle);
                DeviceChannel.this.releaseLanChannel();
            }
        }
    }

    /**
     * Sends through the cloud instead of the LAN link: SyncClient posts sn and deviceId to the
     * transparent-send URL and TransparentSendHandler receives the response.
     */
    public final class WanRequest extends InternalRequest {
        private String deviceId;
        private int messageId;
        private String sn;

        public WanRequest(InternalHandleInterface handle, String sn,
                          String deviceId) {
            super(handle);
            this.sn = sn;
            this.deviceId = deviceId;
        }

        public WanRequest(InternalHandleInterface handle, String sn,
                          String deviceId, int messageId) {
            super(handle);
            this.sn = sn;
            this.deviceId = deviceId;
            this.messageId = messageId;
        }

        /**
         * Static helpers expose TAG, the ids and the protected success and failure callbacks to
         * code that holds this request.
         */
        public static String getTag(WanRequest request) {
            return request.TAG;
        }

        public static void notifyFailed(WanRequest request, Bundle bundle) {
            request.callOnFailed(bundle);
        }

        public static String getDeviceId(WanRequest request) {
            return request.deviceId;
        }

        public static void notifySuccess(WanRequest request, Bundle bundle) {
            request.callOnSuccess(bundle);
        }

        public static int getMessageId(WanRequest request) {
            return request.messageId;
        }

        public static void notifyError(WanRequest request, Bundle bundle) {
            request.callOnFailed(bundle);
        }

        public static String getLogTag(WanRequest request) {
            return request.TAG;
        }

        public static String getRequestTag(WanRequest request) {
            return request.TAG;
        }

        @Override
        public final void runRequest() {
            try {
                SyncClient.post(Urls.command_appliance_transparent_send,
                        new DeviceRequest().applianceTransparentSend(sn, deviceId),
                        new TransparentSendHandler(this,
                                new TransparentSendResultType(this).getType()));
            } catch (MSmartError error) {
                LogUtils.e(TAG, "send by wan failed : " + error.toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR, error);
                bundle.putString(Code.BUNDLE_KEY_DEVICE_ID, deviceId);
                bundle.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) messageId);
                callOnFailed(bundle);
            }
        }
    }

    /**
     * replied is set by onReceive; the System.nanoTime timestamp serves as the pendingMessages
     * key.
     */
    final class PendingMessage {
        AtomicBoolean replied;
        int messageId;
        long timestamp;

        public PendingMessage(AtomicBoolean replied, int messageId) {
            this.messageId = messageId;
            this.replied = replied;
            this.timestamp = System.nanoTime();
        }
    }
}
