/*
 * Keeps one TCP connection to a device and cuts its byte stream into whole frames for the
 * channel's receiver. init connects, receive reads one chunk and splits it into frames using
 * MessageManager's header search and declared length, and send writes data. Frames split across
 * reads are kept in receiveBuffer between calls. Every public method switches on
 * BuildConfig.SST_ENABLE to an SstSocket twin that shares the same buffer and counters. Failures
 * close the link through uninit, which notifies the listener; receive and send never reconnect on
 * their own, so isOk stays false until init runs again.
 */
package com.branoro.msmartsdk.common.net.socket;

import android.text.TextUtils;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstSocket;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.MessageManager;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * One instance per device connection; fields below are mutated by init, receive, send and uninit
 * with no locking, so calls are assumed to come from one thread at a time.
 */
public class ChannelTcp extends ChannelBio {

    private static final String TAG = "ChannelTcp";

    /**
     * Passed to every listener callback and log line; empty when the no-argument constructor is
     * used.
     */
    private final String serialNumber;

    /**
     * Null with the no-argument constructor, in which case connect and disconnect callbacks are
     * skipped.
     */
    private OnChannelTcpListener listener;

    /**
     * Leaves listener null, so this channel reports no connect or disconnect events.
     */
    public ChannelTcp() {
        super();
        this.serialNumber = "";
    }

    public ChannelTcp(String deviceId, OnChannelTcpListener listener) {

        this.serialNumber = deviceId;

        this.listener = listener;

    }

    /**
     * Capacity of the reassembly buffer; a frame that must be assembled across reads can never
     * exceed this many bytes and is dropped if it would.
     */
    private static final int TCP_RECEIVE_BUFFER_SIZE = 512;

    /**
     * Holds the leading bytes of a frame whose declared length exceeded what had arrived so far;
     * null whenever no partial frame is pending.
     */
    byte[] receiveBuffer;
    /**
     * Count of valid bytes at the front of receiveBuffer; meaningful only while receiveBuffer is
     * non-null.
     */
    int bufferOffset;

    Socket socket;

    /**
     * Consecutive read timeouts since the last successful read; the third one closes the
     * connection.
     */
    int soTimeoutCount;
    /**
     * Sends since the last successful read; with firstSendTime it forms a watchdog that closes a
     * link whose sends get no replies.
     */
    int sendCount = 0;

    /**
     * Time in milliseconds of the first send since the last reset; 0 means no send has been
     * counted yet.
     */
    long firstSendTime = 0;

    /**
     * Used instead of socket whenever SST_ENABLE is set; socket stays unused in that mode.
     */
    private SstSocket sstSocket = null;


    /**
     * 支持SST连接
     */
    @Override
    public int init(String host, int port) {
        int error = -1;
        // Rejects a null or empty host with -1 before super.init, so no connection state is
        // touched.
        if (TextUtils.isEmpty(host)) {
            LogUtils.e(TAG, "host:" + host + " port:" + port + ",error,return");
            return error;
        }
        super.init(host, port);

        // In SST mode the plain-socket loop below is skipped entirely and initSst's result is
        // returned.
        if (BuildConfig.SST_ENABLE) {
            error = initSst(host, port);
            return error;
        }


        LogUtils.d(TAG, "init ip:" + host + " | sn = " + serialNumber);
        // Up to five attempts; the loop breaks on the first success, and each failed attempt falls
        // through to uninit before retrying.
        for (int i = 0; i < 5; i++) {
            try {
                // Clears reassembly state and watchdog counters so a new connection never
                // continues a frame or timing from the old one.
                receiveBuffer = null;
                bufferOffset = 0;
                soTimeoutCount = 0;
                sendCount = 0;
                firstSendTime = 0;
                socket = new Socket();
                if (socket != null) {
                    InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                    // Connect waits at most 3000 ms, so five failed attempts take at most about 15
                    // seconds of connect time.
                    socket.connect(socketAddress, 3000);
                } else{
                    if(Util.ping(host,1)){
                        socket = new Socket(host, port);
                    }else{
                        throw new Exception("check host fail "+host);
                    }
                }
                socket.setKeepAlive(true);   //添加keepalive
                // 300 * 50 = 15000 ms read timeout; a blocking read in receive waits at most this
                // long before a SocketTimeoutException.
                socket.setSoTimeout(300 * 50);
                error = 0;
                break;
            } catch (UnknownHostException e) {
                LogUtils.e(TAG, "init exception :" + e.getMessage());
                error = 3;
            } catch (IOException e) {
                LogUtils.e(TAG, "init exception :" + e.getMessage());
                error = 91;
            } catch (Exception e) {
                LogUtils.e(TAG, "init exception :" + e.getMessage());
                error = 90;
            }

            // Closes the half-open socket before the next attempt; this also fires onDisconnected
            // once per failed attempt.
            uninit();
        }

        // Fires after the loop only when an attempt succeeded.
        if (error == 0 && listener != null) {
            listener.onConnected(serialNumber, mHost, mPort);
        }

        // After five failures this is the code from the last attempt, not the first.
        return error;
    }

    @Override
    public boolean isOk() {
        if (BuildConfig.SST_ENABLE) {
            // In SST mode a connection counts as usable only after the SST handshake has finished,
            // not merely once the socket is connected.
            return sstSocket != null && sstSocket.isBound() && sstSocket.isConnected() && sstSocket.isHandShakeOver();
        } else {
            return socket != null && !socket.isClosed() && socket.isBound() && socket.isConnected();
        }
    }

    @Override
    public int receive(int timeout) {
        // In SST mode the frame parsing runs in receiveSst on whole chunks from the SstSocket.
        if (BuildConfig.SST_ENABLE) {
            return receiveSst();
        }

        int error = 0;
        boolean needUninit = false;
        try {
            // When the connection is not usable, nothing is read or closed and 0 is returned.
            if (isOk()) {
                InputStream inputStream = socket.getInputStream();
                // Each call reads at most 256 bytes; longer frames arrive over several calls and
                // are rebuilt in receiveBuffer.
                byte newResult[] = new byte[256];
                int length = inputStream.read(newResult);
                if (length > 0) {
                    // Because length > 0 keeps the condition true, the loop runs until length
                    // reaches 0 or a break; each pass consumes one frame or one piece of the
                    // stream.
                    for (int i = 0; i < length || length > 0; i++) {
                        int start = MessageManager.GetMessageHeader(newResult);
                        // A header index at or past length points into stale bytes left from
                        // shifting, so it is treated as no header found.
                        if (start >= length) {
                            start = -1;
                        }
                        if (start == 0) {
                            int errLen = MessageManager.GetMessageLength(newResult);
                            // A frame at position 0 with a non-positive declared length cannot be
                            // delimited, so the rest of this read and any pending partial frame
                            // are dropped.
                            if (errLen <= 0) {
                                bufferOffset = 0;
                                receiveBuffer = null;
                                break;
                            }
                            // The chunk holds exactly one frame; it is dispatched and any older
                            // partial frame is discarded.
                            if (errLen == length) {
                                byte[] bb = new byte[length];
                                System.arraycopy(newResult, 0, bb, 0, length);
                                dispatchReceive(bb);

                                bufferOffset = 0;
                                receiveBuffer = null;
                                break;
                            } else {
                                // tlen is the smaller of the declared length and the bytes read,
                                // so copying never reads past the chunk.
                                int tlen = MessageManager.GetMessageLength(newResult) < length ? MessageManager.GetMessageLength(newResult) : length;
                                // tlen equal to length means the declared frame is longer than
                                // what arrived; for example, declared 300 with 256 read stores 256
                                // bytes and waits for the next read to supply 44 more.
                                if (tlen == length) {
                                    LogUtils.w(TAG, "TCP receive not end:" + Util.bytesToHexString(receiveBuffer) + ",mOffset" + bufferOffset + ",length256" + Util.bytesToHexString(newResult));
                                    if (receiveBuffer == null)
                                        receiveBuffer = new byte[TCP_RECEIVE_BUFFER_SIZE];

                                    // The new frame is written at offset 0, so it replaces any
                                    // earlier partial frame.
                                    System.arraycopy(newResult, 0, receiveBuffer, 0, tlen);
                                    bufferOffset = tlen;
                                    break;
                                } else {
                                    // The chunk holds a complete frame followed by more bytes; for
                                    // example, 30 bytes holding frames of 12 and 18 dispatch 12
                                    // here, shift 18 to the front, and the next pass dispatches
                                    // those 18 as an exact frame.
                                    byte[] bb = new byte[tlen];
                                    System.arraycopy(newResult, 0, bb, 0, tlen);
                                    dispatchReceive(bb);

                                    length -= tlen;
                                    System.arraycopy(newResult, tlen, newResult, 0, length);

                                    bufferOffset = 0;
                                    receiveBuffer = null;
                                }
                            }
                        } else {
                            // Either no header is in the valid bytes (start is -1) or it sits
                            // after some leading bytes (start > 0).
                            LogUtils.w(TAG, "TCP receive not begin:" + Util.bytesToHexString(receiveBuffer) + ",mOffset" + bufferOffset + ",length256" + Util.bytesToHexString(newResult));
                            if (receiveBuffer != null) {
                                // Bytes before the next header, or the whole chunk if there is
                                // none, are taken as the continuation of the pending partial
                                // frame.
                                int tlen = start < 0 ? length : start;
                                // If appending would overflow the 512-byte buffer, the partial
                                // frame is abandoned and parsing stops for this read.
                                if (bufferOffset + tlen > receiveBuffer.length) {
                                    receiveBuffer = null;
                                    bufferOffset = 0;
                                    break;
                                }
                                if (start < 0) {
                                    System.arraycopy(newResult, 0, receiveBuffer, bufferOffset, tlen);
                                    bufferOffset += tlen;
                                    // The whole chunk went into the pending frame, so length 0
                                    // ends the loop after this pass.
                                    length = 0;
                                } else {
                                    System.arraycopy(newResult, 0, receiveBuffer, bufferOffset, tlen);
                                    bufferOffset += tlen;

                                    length -= tlen;
                                    // The bytes from the next header onward move to the front so a
                                    // later pass can parse them as a new frame.
                                    System.arraycopy(newResult, tlen, newResult, 0, length);
                                }

                                // Reads the declared length from the header at the front of the
                                // assembled buffer to decide whether the frame is now complete.
                                tlen = MessageManager.GetMessageLength(receiveBuffer);
                                if (tlen <= 0) {
                                    receiveBuffer = null;
                                    bufferOffset = 0;
                                    break;
                                }
                                // Still short of the declared length, so parsing stops and the
                                // buffered bytes wait for the next read.
                                if (tlen > bufferOffset) {
                                    break;
                                }

                                byte[] bb = new byte[tlen];
                                System.arraycopy(receiveBuffer, 0, bb, 0, tlen);

                                dispatchReceive(bb);

                                LogUtils.i(TAG, "receive data:" + Util.bytesToHexString(bb));

                                // Shifts the bytes after the dispatched frame to the front;
                                // bufferOffset then counts only the leftover bytes, and an empty
                                // buffer is released.
                                System.arraycopy(receiveBuffer, tlen, receiveBuffer, 0, receiveBuffer.length - tlen);

                                bufferOffset -= tlen;

                                if (bufferOffset == 0)
                                    receiveBuffer = null;
                            } //第一次进来不是begin
                            else {
                                //如果start有数据
                                if (start > 0) {
                                    // Leading bytes with no pending frame to belong to are
                                    // discarded, and the header moves to position 0 for the next
                                    // pass.
                                    length = length - start;
                                    System.arraycopy(newResult, start, newResult, 0, length);
                                }
                                //数据有问题
                                else {
                                    // With no header and nothing pending, a single byte is kept as
                                    // the possible start of the next frame (bufferOffset 1), while
                                    // any longer headerless chunk is discarded.
                                    if (length < 2) {
                                        receiveBuffer = new byte[TCP_RECEIVE_BUFFER_SIZE];
                                        bufferOffset = length;
                                        System.arraycopy(newResult, 0, receiveBuffer, 0, length);
                                    }
                                    break;
                                }
                            }

                        }
                    }

                    // Any successful read counts as proof of life, so the timeout counter and the
                    // send watchdog start over.
                    soTimeoutCount = 0;
                    sendCount = 0;
                    firstSendTime = 0;
                } else {
                    //需要重连
                    LogUtils.e(TAG, "receive <= 0 Length:" + length + socket + this);
                    // A read of -1 means the peer closed the stream, so the connection is torn
                    // down.
                    needUninit = true;
                }
            }
        } catch (SocketTimeoutException e) {
            LogUtils.e(TAG, "receive SocketTimeoutException | mSoTimeoutCount =" + soTimeoutCount + " | ip = " + mHost + " | sn = " + serialNumber);
            soTimeoutCount++;
            // The connection is closed only on the third consecutive timeout, about 3 × 15 s = 45
            // s without data; each timeout still returns 91.
            if (soTimeoutCount > 2) {
                needUninit = true;
                soTimeoutCount = 0;
            }
            error = 91;
        } catch (IOException e) {
            LogUtils.e(TAG, "receive exception :" + e.getMessage() + " ip = " + mHost + " | sn = " + serialNumber);
            error = 91;
            needUninit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "receive exception :" + e.getMessage() + " ip = " + mHost + " | sn = " + serialNumber);
            error = 90;
            needUninit = true;
        }

        // Runs after the try so that every failure path closes the socket the same way, with one
        // onDisconnected callback.
        if (needUninit) {
            uninit();
        }

        return error;
    }

    //发心跳包和普通消息
    @Override
    public int send(byte[] data) {
        // In SST mode the data goes through sendSst, which applies the same watchdog.
        if (BuildConfig.SST_ENABLE) {
            return sendSst(data);
        }
        int error = 0;
        boolean needUninit = false;
        try {
            if (isOk()) {
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(data);
                outputStream.flush();

                // Marks the start of a run of sends; receive resets it to 0 when data arrives.
                if(firstSendTime == 0){
                    firstSendTime = System.currentTimeMillis();
                }
                long span = System.currentTimeMillis() - firstSendTime;
                // sendCount++ compares the old value, so the fifth send without a reply is the
                // first that can trip; for example, sends at 0, 10, 20, 30 and 40 s close the link
                // at the fifth (count 4, span 40000), while a fifth at 25 s waits for a later one.
                if(sendCount++ > 3 && span > 30000){
                    LogUtils.d(TAG, "send beat timeout uninit :" +this);
                    // The data was already written, so the call still returns 0 even though the
                    // link is now closed.
                    uninit();
                } else {
                    LogUtils.d(TAG, "send beat timing mSendCount:" + sendCount + ",span:" + span + this);
                }
            } else {
                LogUtils.d(TAG, "send not ok mSocket:" + socket + this);
                // Not connected: nothing is written and 90 is returned without closing anything.
                error = 90;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "send exception :" + e.getMessage());
            error = 91;
            needUninit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "send exception :" + e.getMessage());
            // Unexpected exceptions return 56 here, unlike init and receive, which use 90.
            error = 56;
            needUninit = true;
        }

        if (needUninit) {
            uninit();
        }

        return error;
    }

    @Override
    public int uninit() {
        // super.uninit runs first in both modes, before the SST branch.
        super.uninit();

        if (BuildConfig.SST_ENABLE) {
            LogUtils.i(TAG, "我是tcp关闭");
            return uninitSst();
        }

        int error = 0;
        boolean needUninit = false;
        LogUtils.i(TAG, "uninit ip = " + mHost + " | sn = " + serialNumber);
        try {
            // Clears reassembly state and counters so a later init starts from an empty buffer.
            receiveBuffer = null;
            bufferOffset = 0;
            soTimeoutCount = 0;
            sendCount = 0;
            firstSendTime = 0;
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "uninit exception :" + e.getMessage());
            error = 91;
            needUninit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "uninit exception :" + e.getMessage());
            error = 90;
            needUninit = true;
        }
        // If close throws, the reference is still dropped so isOk reports false and init creates a
        // new socket.
        if (needUninit) {
            socket = null;
        }
        // Fires on every call, even when no socket was open, so listeners can see repeated
        // disconnects.
        if (listener != null) {
            listener.onDisconnected(serialNumber, mHost, mPort);
        }

        return error;
    }

    @Override
    public String toString() {

        return new StringBuffer("ChannelTcp<")
                .append("mSocket:")
                .append(socket)
                .append(super.toString())
                .append(">")
                .toString();
    }


    /**
     * 初始化sst的tcp
     */
    private int initSst(String host, int port) {

        int error = -1;
        LogUtils.d(TAG, "initSSTTCP init ip:" + host + " | sn = " + serialNumber + " port:" + port + " thread:" + Thread.currentThread());
        for (int i = 0; i < 5; i++) {
            try {
                receiveBuffer = null;
                bufferOffset = 0;
                soTimeoutCount = 0;
                sendCount = 0;
                firstSendTime = 0;
                sstSocket = new SstSocket();
                if (sstSocket != null) {
                    InetSocketAddress socketAddress = new InetSocketAddress(host, port);
                    // sstConnect waits at most 3000 ms; a false result breaks out with error still
                    // -1, so onConnected is not called.
                    boolean isConnect = sstSocket.sstConnect(socketAddress, 3000);
                    if (!isConnect) {
                        LogUtils.e(TAG, "initSST" + "sstConnect error" + " isConnect:" + isConnect);
                        break;
                    }
                    sstSocket.setKeepAlive(true);   //添加keepalive
                    // Same 15000 ms read timeout as the plain socket, which drives the timeout
                    // counting in receiveSst.
                    sstSocket.setSoTimeout(300 * 50);
                    error = 0;
                    break;
                }
                break;

            } catch (UnknownHostException e) {
                LogUtils.e(TAG, "init exception :" + e.getMessage());
                error = 3;
            } catch (IOException e) {
                LogUtils.e(TAG, "init exception :" + e.getMessage());
                error = 91;
            } catch (Exception e) {
                LogUtils.e(TAG, "init exception :" + e.getMessage());
                error = 90;
            }

            // uninit routes to uninitSst in this mode, closing the SstSocket and firing
            // onDisconnected before the next attempt.
            uninit();
        }

        if (error == 0 && listener != null) {
            listener.onConnected(serialNumber, mHost, mPort);
        }


        return error;
    }


    /**
     * Reached only through uninit, which has already called super.uninit.
     */
    private int uninitSst() {

        int error = 0;
        boolean needUninit = false;
        LogUtils.i(TAG, "我是tcp关闭1");
        LogUtils.i(TAG, "uninit ip = " + mHost + " | sn = " + serialNumber + " thread:" + Thread.currentThread());
        try {
            receiveBuffer = null;
            bufferOffset = 0;
            soTimeoutCount = 0;
            sendCount = 0;
            firstSendTime = 0;
            // After a successful close the reference is cleared, so isOk reports false.
            if (sstSocket != null) {
                LogUtils.i(TAG, "我是tcp关闭1" + "---->关闭了");
                sstSocket.close();
                sstSocket = null;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "uninit exception :" + e.getMessage());
            error = 91;
            needUninit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "uninit exception :" + e.getMessage());
            error = 90;
            needUninit = true;
        }
        if (needUninit) {
            sstSocket = null;
        }
        // As in the plain path, the disconnect callback fires whether or not a socket was open.
        if (listener != null) {
            listener.onDisconnected(serialNumber, mHost, mPort);
        }

        return error;

    }

    /**
     * Same heartbeat watchdog and error codes as send, but the bytes go through SstSocket.send.
     */
    private int sendSst(byte[] data) {

        int error = 0;
        boolean needUninit = false;
        try {
            if (isOk()) {

                sstSocket.send(data);

                if (firstSendTime == 0) {
                    firstSendTime = System.currentTimeMillis();
                }
                long span = System.currentTimeMillis() - firstSendTime;
                // Post-increment again: the fifth unanswered send more than 30000 ms after the
                // first one closes the link.
                if (sendCount++ > 3 && span > 30000) {
                    LogUtils.d(TAG, "send beat timeout uninit :" + this);
                    uninit();
                } else {
                    LogUtils.d(TAG, "send beat timing mSendCount:" + sendCount + " ,span:" + span + " ,ChannelTcp:" + this);
                }
            } else {
                LogUtils.d(TAG, "send not ok mSocket:" + socket + this);
                error = 90;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "send exception :" + e.getMessage());
            error = 91;
            needUninit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "send exception :" + e.getMessage());
            error = 56;
            needUninit = true;
        }

        if (needUninit) {
            uninit();
        }

        return error;

    }


    /**
     * Same frame parser as receive, but each chunk is the whole array returned by
     * SstSocket.receive, so its size is not capped at 256.
     */
    private int receiveSst() {

        int error = 0;

        boolean needUninit = false;
        try {
            if (isOk()) {
                byte[] newResult = sstSocket.receive();
                // A null result counts as length 0 and takes the reconnect path below.
                int length = newResult != null ? newResult.length : 0;
                LogUtils.d("CTcp", "receiveSST ip = " + mHost + " | newResult : " + newResult + " resultLength:" + length);

                if (length > 0) {

                    for (int i = 0; i < length || (length > 0); i++) {
                        int start = MessageManager.GetMessageHeader(newResult);
                        if (start >= length) {
                            start = -1;
                        }
                        if (start == 0) {
                            int errLen = MessageManager.GetMessageLength(newResult);
                            if (errLen <= 0) {
                                bufferOffset = 0;
                                receiveBuffer = null;
                                break;
                            }
                            if (errLen == length) {
                                byte[] bb = new byte[length];
                                System.arraycopy(newResult, 0, bb, 0, length);
                                dispatchReceive(bb);

                                bufferOffset = 0;
                                receiveBuffer = null;
                                break;
                            } else {

                                int tlen = MessageManager.GetMessageLength(newResult) < length ? MessageManager.GetMessageLength(newResult) : length;
                                if (tlen == length) {
                                    LogUtils.w(TAG, "TCP receive not end:" + Util.bytesToHexString(receiveBuffer) + ",mOffset" + bufferOffset + ",length" + newResult.length + Util.bytesToHexString(newResult));
                                    // Chunks here can exceed the 512-byte buffer, so an incomplete
                                    // frame longer than the buffer is dropped instead of being
                                    // stored.
                                    if (tlen > TCP_RECEIVE_BUFFER_SIZE) {
                                        bufferOffset = 0;
                                        receiveBuffer = null;
                                        break;
                                    }
                                    if (receiveBuffer == null)
                                        receiveBuffer = new byte[TCP_RECEIVE_BUFFER_SIZE];

                                    System.arraycopy(newResult, 0, receiveBuffer, 0, tlen);
                                    bufferOffset = tlen;
                                    break;
                                } else {
                                    byte[] bb = new byte[tlen];
                                    System.arraycopy(newResult, 0, bb, 0, tlen);
                                    dispatchReceive(bb);

                                    length -= tlen;
                                    System.arraycopy(newResult, tlen, newResult, 0, length);

                                    bufferOffset = 0;
                                    receiveBuffer = null;
                                }
                            }
                        } else {
                            LogUtils.w(TAG, "TCP receive not begin:" + Util.bytesToHexString(receiveBuffer) + ",mOffset" + bufferOffset + ",length" + newResult.length + Util.bytesToHexString(newResult));
                            if (receiveBuffer != null) {
                                int tlen = start < 0 ? length : start;
                                if (bufferOffset + tlen > receiveBuffer.length) {
                                    receiveBuffer = null;
                                    bufferOffset = 0;
                                    break;
                                }
                                if (start < 0) {
                                    System.arraycopy(newResult, 0, receiveBuffer, bufferOffset, tlen);
                                    bufferOffset += tlen;
                                    length = 0;
                                } else {
                                    System.arraycopy(newResult, 0, receiveBuffer, bufferOffset, tlen);
                                    bufferOffset += tlen;

                                    length -= tlen;
                                    System.arraycopy(newResult, tlen, newResult, 0, length);
                                }

                                tlen = MessageManager.GetMessageLength(receiveBuffer);
                                if (tlen <= 0) {
                                    receiveBuffer = null;
                                    bufferOffset = 0;
                                    break;
                                }
                                if (tlen > bufferOffset) {
                                    break;
                                }

                                byte[] bb = new byte[tlen];
                                System.arraycopy(receiveBuffer, 0, bb, 0, tlen);

                                dispatchReceive(bb);

                                LogUtils.i(TAG, "receive data:" + Util.bytesToHexString(bb));

                                // Shifts the leftover bytes after the dispatched frame to the
                                // front, as in receive.
                                System.arraycopy(receiveBuffer, tlen, receiveBuffer, 0, receiveBuffer.length - tlen);

                                bufferOffset -= tlen;

                                if (bufferOffset == 0)
                                    receiveBuffer = null;
                            } else//第一次进来不是begin
                            {
                                //如果start有数据
                                if (start > 0) {
                                    length = length - start;
                                    System.arraycopy(newResult, start, newResult, 0, length);
                                } else//数据有问题
                                {
                                    if (length < 2) {
                                        receiveBuffer = new byte[TCP_RECEIVE_BUFFER_SIZE];
                                        bufferOffset = length;
                                        System.arraycopy(newResult, 0, receiveBuffer, 0, length);
                                    }
                                    break;
                                }
                            }

                        }
                    }

                    // A successful SST read resets the timeout counter and the send watchdog, as
                    // in receive.
                    soTimeoutCount = 0;
                    sendCount = 0;
                    firstSendTime = 0;
                } else {
                    //需要重连
                    LogUtils.e(TAG, "receive <= 0 Length:" + length + socket + this);
                    needUninit = true;
                }
            }
        } catch (SocketTimeoutException e) {
            LogUtils.e(TAG, "receive SocketTimeoutException | mSoTimeoutCount =" + soTimeoutCount + " | ip = " + mHost + " | sn = " + serialNumber);
            soTimeoutCount++;
            if (soTimeoutCount > 2) {
                needUninit = true;
                soTimeoutCount = 0;
            }
            error = 91;
        } catch (IOException e) {
            // 可能是因sst的特殊性，导致这里会有异常，需特别处理下
            if (e instanceof SstException) {
                LogUtils.e(TAG, "receiveSST SstException :" + ((SstException) e).getErrCode());
                ((SstException) e).getErrCode();
            } else {
                LogUtils.e(TAG, "receive exception :" + e.getMessage() + " ip = " + mHost + " | sn = " + serialNumber);
            }
            error = 91;
            needUninit = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "receive exception :" + e.getMessage() + " ip = " + mHost + " | sn = " + serialNumber);
            error = 90;
            needUninit = true;
        }

        if (needUninit) {
            uninit();
        }

        return error;

    }

    /**
     * Passes one complete frame to the receiver and returns its code; the result is -1 when no
     * receiver is set and 1 when the receiver throws.
     */
    private int dispatchReceive(byte[] bytes) {

        int errorCode = 0;
        try {
            if (null != mReceiver) {
                errorCode = mReceiver.onReceive(bytes);
            } else {
                errorCode = -1;
            }
        } catch (Exception e) {
            LogUtils.e("ChannelTcp", "onReceive exception :" + e.getMessage());
            errorCode = 1;
        }

        return errorCode;
    }


}
