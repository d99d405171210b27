/*
 * TCP socket that frames traffic as SST packets and ties each connection to a device record.
 * sstConnect comes first: after the plain connect it looks the peer IP up in SstDeviceManager. For
 * a non-legacy device in status 1 it also has SstKeyManager obtain a key for this socket before
 * marking the handshake done. send wraps the payload with msg2TcpSst for that device. receive
 * reads an 8-byte header, works out the body length, reads the body and passes header plus body to
 * tcpDataAnalyze. The counters and the handshake flag change through synchronized setters.
 */
package com.branoro.msmartsdk.common.net.secsmarts.sst;

import android.annotation.SuppressLint;

import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstAnalyze;
import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDevice;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstDeviceManager;
import com.branoro.msmartsdk.common.net.secsmarts.keymanager.SstKeyManager;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstSetting;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SstSocket extends Socket {
    // Whether the TCP channel key negotiation has finished; reset on connect and close.
    private volatile boolean handShakeDone;
    /**
     * One analyzer per socket, used both to wrap outgoing messages and to parse incoming ones.
     */
    private SstPacketAnalyze packetAnalyzer;
    private SstKeyManager keyManager;
    private SstDeviceManager deviceManager;
    /**
     * Kept below 0xFFFF by the setters: setSendCount(70000) stores 70000 % 65535 = 4465.
     */
    private int sendCount;
    private int recvCount;

    /**
     * Found by peer IP in sstConnect and null before that. It is passed to the analyzer on every
     * send and receive.
     */
    private SstDevice device;
    /**
     * Set true only when sstConnect meets a non-legacy device in status 1. Status 0 sets it false,
     * and legacy devices leave it as it was.
     */
    public boolean isSafe;

    public SstSocket() {
        this.isSafe = false;
        this.handShakeDone = false;
        this.packetAnalyzer = new SstPacketAnalyze();
        this.keyManager = SstKeyManager.INSTANCE;
        this.deviceManager = SstDeviceManager.INSTANCE;
    }

    /**
     * Drops this socket's key from the shared key manager and resets the handshake flag before the
     * streams close.
     */
    public void close() throws IOException {
        this.keyManager.clearTcpKeyBySocket(this);
        this.handShakeDone = false;
        super.close();
    }

    public boolean getIsSafe() {
        return this.isSafe;
    }

    public int getRecvCount() {
        return this.recvCount;
    }

    public int getSendCount() {
        return this.sendCount;
    }

    public boolean isHandShakeOver() {
        return this.handShakeDone;
    }

    @SuppressLint(value = {"NewApi"})
    public byte[] receive() throws IOException {
        LogUtils.d("SstSocket", "SstSocket receive");
        byte[] receiveBuf = null;
        byte[] headBuf = new byte[SstSetting.HEAD_LENGTH];

        // readFully loops until all 8 header bytes arrive or the stream ends.
        int len = readFully(headBuf, SstSetting.HEAD_LENGTH);

        // A header cut short by end of stream returns null without reading the body.
        if (len < SstSetting.HEAD_LENGTH) {
            LogUtils.d("SstSocket", "receive len <= SstSetting.HEAD_LENGTH, socket = " + this + " len = " + len);
        } else {
            // Non-SST packets: read up to the receive buffer size minus the header already read
            int remainBufLength = SstSetting.RECVBUF_LENGTH - SstSetting.HEAD_LENGTH;

            // An SST header carries its own body length. Any other data keeps the default limit of
            // 10240 - 8 = 10232 bytes.
            boolean isSst = this.packetAnalyzer.isSstPackage(headBuf);
            if (isSst) {
                SstAnalyze tcpAnalyze = new SstAnalyze("tcp");
                remainBufLength = tcpAnalyze.getLength(headBuf);
            }

            // A negative length, or one above 10232, returns null before any array is allocated
            // from it.
            if (remainBufLength < 0 || remainBufLength > SstSetting.RECVBUF_LENGTH - SstSetting.HEAD_LENGTH) {
                LogUtils.d("SstSocket", "receive invalid packet length, socket = " + this.hashCode() + " length = " + remainBufLength);
                return receiveBuf;
            }

            LogUtils.d("SstSocket", "socket = " + this.hashCode() + " 读取剩余包长度: " + remainBufLength + " this:" + this);

            byte[] remianBuf = new byte[remainBufLength];

            // SST bodies are read in full; other data takes a single read. buf is sized to what
            // actually arrived.
            len = isSst ? readFully(remianBuf, remainBufLength) : this.getInputStream().read(remianBuf, 0, remainBufLength);

            // The buffer is header plus the bytes actually read: a 20-byte body gives 28 bytes. A
            // zero or end-of-stream result returns null, so an SST header announcing an empty body
            // also yields null.
            if (len > 0) {
                byte[] buf = new byte[SstSetting.HEAD_LENGTH + len];
                System.arraycopy(headBuf, 0, buf, 0, SstSetting.HEAD_LENGTH);
                System.arraycopy(remianBuf, 0, buf, SstSetting.HEAD_LENGTH, len);

                // The analyzer also receives this socket and its device, and its return value is
                // what the caller gets.
                buf = this.packetAnalyzer.tcpDataAnalyze(buf, this.device, this, null);
                receiveBuf = buf;
            } else {
                LogUtils.d("SstSocket", "receive len <= 0, socket = " + this.hashCode());
            }
        }
        return receiveBuf;
    }

    /**
     * Returns the number of bytes read. This is below length only when the stream ended first.
     * Blocks while the peer is silent, subject to any socket timeout.
     */
    public int readFully(byte[] buf, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int n = this.getInputStream().read(buf, total, length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    public void send(byte[] sendMSG) throws IOException {
        LogUtils.d("SstSocket", "SstSocketwzs sendMSG:" + Util.bytesToHexString2(sendMSG));
        if (sendMSG == null) {
            throw new IllegalArgumentException("Send message is null");
        }

        // The payload is wrapped using this socket and its device. A null result writes nothing
        // and only logs an error.
        byte[] sendBuf = this.packetAnalyzer.msg2TcpSst(this, sendMSG, this.device);

        if (sendBuf != null) {
            this.getOutputStream().write(sendBuf);
        } else {
            LogUtils.e("SstSocket", "sendBuf is null");
        }
    }

    public void setHandShakeDone(boolean done) {
        synchronized (this) {
            this.handShakeDone = done;
        }
    }

    public void setRecvCount(int count) {
        synchronized (this) {
            // For non-negative input, the result is 0..65534; 65535 itself wraps to 0.
            this.recvCount = count % 0xFFFF;
        }
    }

    public void setSendCount(int count) {
        synchronized (this) {
            LogUtils.d("SstSocket", "socket = " + this.hashCode() + ". setSendCount = " + count);
            this.sendCount = count % 0xFFFF;
        }
    }

    public boolean sstConnect(SocketAddress remoteAddr) throws IOException {
        this.setHandShakeDone(false);

        // A timeout of 0 makes java.net.Socket wait without limit.
        return sstConnect(remoteAddr, 0);
    }

    public boolean sstConnect(SocketAddress remoteAddr, int timeout) throws IOException {
        this.setHandShakeDone(false);

        boolean isConnect = false;
        super.connect(remoteAddr, timeout);


        if (!isConnected()) {
            LogUtils.d("SstSocket", "连接失败");
        } else {
            String deviceIp = ((InetSocketAddress) remoteAddr).getAddress().getHostAddress();
            // The device record is looked up by the peer's IP string. No record ends the call with
            // SstException 115.
            this.device = this.deviceManager.getDeviceByIp(deviceIp);
            LogUtils.d("SstSocket", "sstConnect deviceIp:" + deviceIp + " device:" + device);
            if (this.device == null) {
                throw new SstException(115);
            }
            LogUtils.d("SstSocket", "sstConnect isLegacy:" + this.device.isLegacy() + " status:" + this.device.getStatus());
            // Legacy devices skip key handling. Because SUPPORT_LEGACY is true, they are marked as
            // handshaken at once; otherwise the call would throw SstException 401.
            if (this.device.isLegacy()) {
                if (SstSetting.SUPPORT_LEGACY) {
                    this.setHandShakeDone(true);
                    isConnect = isConnected();
                } else {
                    throw new SstException(401);
                }
            } else {
                // The cases match SstSetting.DEVICE_STATUS_AP (0) and DEVICE_STATUS_STATION (1).
                // Status 0 stays plain. Status 1 calls the key manager with 3 before the flag is
                // set. Any other status throws SstException 400.
                switch (this.device.getStatus()) {
                    case 0: {
                        this.isSafe = false;
                        break;
                    }
                    case 1: {
                        this.isSafe = true;
                        LogUtils.d("SstSocket", "Before sstKeyManager.getKeyByTcpSocket, socket = " + this.hashCode());
                        this.keyManager.getKeyByTcpSocket(this, 3);
                        LogUtils.d("SstSocket", "End sstKeyManager.getKeyByTcpSocket, socket = " + this.hashCode());
                        break;
                    }
                    default: {
                        throw new SstException(400);
                    }
                }
                this.setHandShakeDone(true);
                // The result is true only once the flag is set and the socket still reports
                // connected.
                isConnect = isConnected();
            }
        }
        return isConnect;
    }
}
