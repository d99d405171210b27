/*
 * Sends one appliance message over a TCP channel and waits for one reply, which goes back to the
 * caller's callback inside a Bundle. send checks the host, port and message, then passes a
 * SendRequest to an InternalClient. The request's runRequest opens, reuses or rebuilds the shared
 * channel, sends the parcelled message (retrying once after reinit), then waits until onReceive
 * stores a reply in the shared response and responseReceived pair, or until the timeout passes.
 * Each outcome handled in runRequest ends by releasing the channel and clearing that pair. It is a
 * singleton: getInstance returns null until create is called with a non-null Context, and again
 * after release.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.Context;
import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.Channel;
import com.branoro.msmartsdk.common.net.socket.ChannelTcp;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.TcpSendAsyncHandle;

public class TcpManager implements ITcpManager, IDataHeaderAppliances, IReceiver {

    private static TcpManager instance;
    /**
     * Shared by all requests; it is built lazily in runRequest and set back to null whenever it is
     * released or fails to init or reinit.
     */
    private Channel channel;
    /**
     * Together with responseReceived, this is filled by onReceive and read by runRequest once its
     * wait ends; resetState clears both.
     */
    private AtomicReference<DataMessageAppliances> response = new AtomicReference<DataMessageAppliances>();
    private Context context;
    private AtomicBoolean responseReceived = new AtomicBoolean();
    private InternalClient client;
    /**
     * These names are compared with getClass().getName() for exact equality, so renaming or moving
     * those body classes silently turns special requests into normal ones.
     */
    private final String configWifiRequestClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest";
    private final String configWifiResponseClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse";
    private final String switchWifiModeRequestClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest";
    private final String switchWifiModeResponseClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse";

    private TcpManager(Context context) {
        this.context = context;
        this.client = new InternalClient(true);
    }

    /**
     * Does nothing when no channel exists; afterwards the next runRequest takes the channel ==
     * null branch and builds a new ChannelTcp.
     */
    private void releaseChannel() {
        if (channel != null) {
            channel.uninit();
            LogUtils.d("releaseChannel :" + ",channel" + channel);
            channel = null;
        }
    }

    private void resetState() {
        responseReceived.set(false);
        response.set(null);
    }

    final class SendRequest extends InternalRequest {

        private String host;

        private int port;

        private int timeout;

        private DataMessageAppliances message;

        private String bodyClassName = "";

        private boolean specialType = false;

        public SendRequest(InternalHandleInterface internalHandle,
                           String host,
                           int port,
                           int timeout,
                           DataMessageAppliances message) {
            super(internalHandle);
            this.host = host;
            this.port = port;
            this.timeout = timeout;
            this.message = message;
            // A message whose mDataBody is null throws NullPointerException here, because send
            // checks only that the message itself is non-null.
            bodyClassName = message.mDataBody.getClass().getName();
            // 网络配置类请求为特殊类型
            if (configWifiRequestClassName.equals(bodyClassName) ||
                    switchWifiModeRequestClassName.equals(bodyClassName)) {
                // A special request succeeds only if the reply body is the matching response
                // class; any other reply fails with 4086.
                specialType = true;
            }
        }

        @Override
        public final void runRequest() {
            // The flag is cleared when the request starts running, so onReceive stores the next
            // reply that arrives.
            responseReceived.set(false);

            boolean isSocketConnect = true;


            /*
            如果没有初始化
             */
            if (channel == null) {
                channel = new ChannelTcp();
                whetherCancelRequest();
                int initCode = channel.init(host, port);
                // A nonzero init code means the connection failed; the channel is discarded so the
                // failure branch below reports 4031.
                if (initCode != 0) {
                    isSocketConnect = false;
                    channel.uninit();
                    channel = null;
                } else {
                    isSocketConnect = true;
                    LogUtils.d("new :" + host + ":" + port + ",channel" + channel);
                    channel.setReceiver(TcpManager.this);
                }
            } else if (channel.match(host, port)) {
                whetherCancelRequest();
                if (channel.isOk()) {
                    LogUtils.d("match :" + host + ":" + port + ",channel" + channel);
                } else {
                    int reinitCode = channel.reinit();
                    if (reinitCode != 0) {
                        isSocketConnect = false;
                        LogUtils.d("reinit :" + host + ":" + port + ",channel" + channel);
                        channel.uninit();
                        channel = null;
                    }
                }
            } else {
                // The channel points at a different endpoint, so the same object is uninit and
                // re-inited with the new host and port.
                whetherCancelRequest();
                channel.uninit();
                if (channel.init(host, port) != 0) {
                    isSocketConnect = false;
                    LogUtils.d("init :" + host + ":" + port + ",channel" + channel);
                    channel.uninit();
                    channel = null;
                }
            }
            whetherCancelRequest();

            boolean sendCallbackSuc = false;
            if (isSocketConnect) {
                int code;
                // A null stream from Util.parcel sets code 1, which ends in the same 4031 failure
                // as a connection error.
                byte[] stream = Util.parcel(message, true);
                if (stream != null) {
                    if (channel != null) {
                        // 发送消息
                        code = channel.send(stream);
                        //发送失败则重连后重发一次
                        if (code != 0) {
                            // A failed send gets one reinit and one more send; if reinit fails,
                            // its nonzero code becomes the result.
                            LogUtils.d("sendDataMessage  DEVICE_IO resend result:" + code);
                            code = channel.reinit();
                            if (code == 0) {
                                code = channel.send(stream);
                            }
                        }
                        // This parcel is used only for the log line, and it is logged whether or
                        // not the send succeeded.
                        byte[] data = new BodyManager().parcel(message);
                        LogUtils.i("Send    : " + Util.bytesToSpaceHexString(data) + "\nMessageId : " + message.mMessageId);
                    } else {
                        code = 55;
                    }
                } else {
                    code = 1;
                }
                sendCallbackSuc = code == 0;
                whetherCancelRequest();
            }

            // Connection failures and send failures both reach this branch and are reported to the
            // callback as 4031.
            if (!sendCallbackSuc) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR,new MSmartError(4031));
                callOnFailed(bundle);
                releaseChannel();
                resetState();
            } else {
                // waitForNextMove from InternalRequest gets the flag and the timeout; after it
                // returns, the flag alone decides between handling a reply and reporting the 4032
                // timeout.
                waitForNextMove(responseReceived, timeout);
                if (responseReceived.get()) {
                    // 特殊类型处理(网络配置)
                    if (specialType) {
                        if (configWifiRequestClassName.equals(bodyClassName)) {
                            // For example, a sent DataBodyNetConfigWifiRequest answered by a
                            // DataBodyNetConfigWifiResponse succeeds; an answer with any other
                            // body type fails with 4086.
                            if (configWifiResponseClassName.equals(response.get().mDataBody.getClass().getName())) {
                                Bundle dataBundle = new Bundle();
                                dataBundle.putSerializable(Code.BUNDLE_KEY_DATA,response.get());
                                callOnSuccess(dataBundle);
                            } else {
                                Bundle errorBundle = new Bundle();
                                errorBundle.putSerializable(Code.BUNDLE_KEY_ERROR,new MSmartError(4086));
                                callOnFailed(errorBundle);
                            }
                        } else {
                            // 发送的是切换wifi的命令
                            if (switchWifiModeResponseClassName.equals(response.get().mDataBody.getClass().getName())) {
                                Bundle dataBundle = new Bundle();
                                dataBundle.putSerializable(Code.BUNDLE_KEY_DATA,response.get());
                                callOnSuccess(dataBundle);
                            } else {
                                Bundle errorBundle = new Bundle();
                                errorBundle.putSerializable(Code.BUNDLE_KEY_ERROR,new MSmartError(4086));
                                callOnFailed(errorBundle);
                            }
                        }
                        LogUtils.d(TAG, "TCP receive special data type = " + response.get().mDataBody.getClass().getName()
                                + "\nsend data type =" + bodyClassName);
                    } else {
                        // Normal requests accept whatever reply was stored first, without checking
                        // its body type or message id.
                        Bundle dataBundle = new Bundle();
                        dataBundle.putSerializable(Code.BUNDLE_KEY_DATA,response.get());
                        callOnSuccess(dataBundle);
                        LogUtils.d(TAG, "TCP receive normal data type = " + response.get().mDataBody.getClass().getName()
                                + "\nsend data type =" + bodyClassName);
                    }
                    releaseChannel();
                    resetState();
                } else {
                    // 发送后的接收时间超时,返回错误
                    Bundle errorBundle = new Bundle();
                    errorBundle.putSerializable(Code.BUNDLE_KEY_ERROR,new MSmartError(4032));
                    callOnFailed(errorBundle);
                    releaseChannel();
                    resetState();
                }
            }
        }
    }

    public static TcpManager getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null context. A later call with another context keeps the first
     * instance and still returns true.
     */
    public static boolean create(Context context) {

        boolean ret = false;
        if (context != null) {
            ret = true;
        } else {
            return ret;
        }

        if (instance == null) {
            instance = new TcpManager(context);
        }
        return ret;
    }

    @Override
    public int onReceive(byte[] stream) {

        // Returns 1 only when the bytes cannot be parsed, and 0 for every parsed message,
        // including those that are not stored.
        int ret = 1;

        if (null != stream) {
            LogUtils.d("receive data :" + Util.bytesToSpaceHexString(stream));
        }
        DataMessageAppliances messageAppliances = Util.parse(stream);
        if (messageAppliances == null) {
            LogUtils.e("onReceive  parse bytes:" + stream);
            return ret;
        }
        // Messages of type -32645 are acknowledged with 0 but never stored, so they neither
        // complete nor time out a waiting request.
        if (messageAppliances.mMessageType != -32645) {
            //设置接收到的消息
            byte[] data = new BodyManager().parcel(messageAppliances);
            LogUtils.d("Receive : " + Util.bytesToSpaceHexString(data) + "\nMessageId : " + messageAppliances.mMessageId);
            // Only the first reply after the flag is cleared is kept; later replies are dropped
            // until runRequest or resetState clears the flag again.
            if (!responseReceived.get()) {
                LogUtils.d("set send task finished");
                response.set(messageAppliances);
                responseReceived.set(true);
            }
        }
        ret = 0;
        return ret;
    }

    @Override
    public void release() {
        // reset needs the client, so it must run before the client is nulled. After release,
        // calling send or reset throws NullPointerException on the null client.
        reset(null);
        client.release();
        client = null;
        context = null;
        instance = null;
        LogUtils.d("release");
    }

    @Override
    public void reset(RequestCallback<Void> callback) {
        // Pending requests are cancelled first, then the channel and reply state are cleared, so
        // no queued request starts on the old channel.
        client.cancelAllRequests();
        releaseChannel();
        resetState();
        // release passes null as the callback here.
        Util.callOnSuccess(callback, null);
        LogUtils.d("reset success");
    }

    @Override
    public void send(String host,
                     int port,
                     int timeout,
                     DataMessageAppliances data,
                     RequestCallback<Bundle> callback) {

        Util.notNull(callback, "send callBack");
        // Bad input is reported through the callback and nothing is queued. For example, port
        // 70000 fails the 0 to 65535 check and gives 4051.
        if (host == null || data == null || !(port >= 0 && port <= 65535)) {
            LogUtils.e("send failed : " + Code.getCodeMessage(4051));
            Util.callOnFailure(callback, 4051);
            return;
        }

        // TcpSendAsyncHandle wraps the caller's callback, and the InternalClient runs the
        // request's runRequest.
        client.execute(context, new TcpManager.SendRequest(new TcpSendAsyncHandle(callback), host, port, timeout, data));
    }

}
