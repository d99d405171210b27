/*
 * Sends Wi-Fi credentials to a listening device by encoding them in the destination addresses of
 * multicast datagrams. startSendMulticast checks its inputs and the Wi-Fi link, asks any earlier
 * session to cancel, takes the multicast lock and submits a SendPacketTask to the task helper. The
 * task's constructor turns the SSID, password, router BSSID and two-byte random code into byte
 * arrays and CRCs. call() then walks a fixed step sequence, sending at most one datagram per 10 ms
 * tick to a 239.x.y.z group, where x marks the field and y and z carry data bytes. The cycle
 * repeats until the task is cancelled, which sets its flag, ends the loop and closes the socket.
 */
package com.branoro.msmartsdk.common.configure;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.task.AsyncTaskHelper;
import com.branoro.msmartsdk.common.task.AsyncTaskResult;
import com.branoro.msmartsdk.common.task.AsyncTaskSession;
import com.branoro.msmartsdk.common.task.CallableTask;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MlcSendPacketCallback;

/**
 *  组播配网的管理
 *  管理组播的开始和停止
 *
 */

public class MLCManager implements IMLCManager {

    private AsyncTaskHelper taskHelper = new AsyncTaskHelper(false);
    /**
     * Handle of the latest submission; it is not cleared after cancelling, so a later
     * stopSendMulticast cancels the same session again.
     */
    private AsyncTaskSession session;

    /**
     * 计算CRC4
     */
    private static byte computeCrc4(byte[] data) {
        // Reflected CRC-8 with polynomial 0x8C and initial value 0, over exactly the first four
        // bytes of data, so data needs at least four elements; only the top nibble of the 8-bit
        // result is returned, e.g. a final CRC of 0xB7 yields 0x0B.
        int i_crc = 0;
        for (int i = 0; i < 4; i++) {

            // The & 0xFF keeps a negative byte from sign-extending into the upper bits.
            i_crc = i_crc ^ (data[i] & 0Xff);

            for (int j = 0; j < 8; j++) {
                if ((i_crc & 0x1) != 0) {
                    int value = 0x8c;
                    i_crc = (i_crc >> 1) ^ value;
                } else {
                    i_crc = i_crc >> 1;

                }

            }

        }
        return (byte) ((i_crc >> 4) & 0Xf);
    }


    /**
     * 计算CRC16
     */

    private static int[] computeCrc16(byte[] data, int len) {
        // Bitwise CRC-16 with polynomial 0x1021, initial value 0, most significant bit first, over
        // the first len bytes.
        int i_crc = 0;

        for (int i = 0; i < len; i++) {

            i_crc = i_crc ^ (data[i] << 8);

            for (int j = 0; j < 8; j++) {
                if ((i_crc & 0x8000) != 0) {
                    int value = 0x1021;
                    // Bits shifted above bit 15 pile up in the int but never flow back into the
                    // low 16 bits, so the mask below still yields the correct 16-bit value.
                    i_crc = (i_crc << 1) ^ value;
                } else {
                    i_crc = i_crc << 1;
                }
            }

        }
        i_crc = i_crc & 0XFFFF;
        // Low byte first: a CRC of 0x31C3 comes back as {0xC3, 0x31}, and call() puts element 1 in
        // the second address octet and element 0 in the third.
        return new int[]{i_crc & 0Xff, (i_crc >> 8) & 0Xff};
    }

    @Override
    public void startSendMulticast(String ssid, String password, byte[] randomCode, RequestCallback<Void> callback) {
        Util.notNull(callback, "startSendMulticast callBack");
        // An empty SSID, or a random code that is null or not exactly two bytes, fails with 4068;
        // an empty password is allowed.
        if (TextUtils.isEmpty(ssid) || randomCode == null || randomCode.length != 2) {
            LogUtils.e("MLCManager", "start send msc failed : " + Code.getCodeMessage(4068));
            callback.onError(new MSmartError(4068));
            return;
        }
        // The task reads the connected network's BSSID, so without a Wi-Fi connection the request
        // fails with 4048 before any task is built.
        if (!WifiConnectivityManager.getInstance().isWifiConnected()) {
            LogUtils.e("MLCManager", "start send msc failed : " + Code.getCodeMessage(4048));
            callback.onError(new MSmartError(4048));
            return;
        }
        stopSendMulticast();
        WifiConnectivityManager.getInstance().requestMulticastLock();
        // The task is constructed here on the caller's thread, so BSSID parsing and CRC
        // computation happen before submission.
        session = taskHelper.submitTask(new SendPacketTask(ssid, password, randomCode), new MlcSendPacketCallback(this));
    }

    @Override
    public void stopSendMulticast() {
        LogUtils.i("MLCManager", "stop send multicast ");
        if (session != null) {
            session.cancelTask();
        }

    }

    final class SendPacketTask extends CallableTask<Integer, Void> {
        private InetAddress mAddress;
        private MulticastSocket mSocket;
        /**
         * Empty by default, so a null or empty password gives length 0 and leaves the password CRC
         * as an empty array, which step 5 sends as 239.96.0.0.
         */
        private byte[] mPassword = new byte[0];
        private byte[] mSSID;
        private int mPasswordLen;
        private int mSSIDLen;
        private int[] mPasswordCRC = new int[0];
        private int[] mSSIDCRC;
        private char[] macChar;
        private byte[] randomCode;
        /**
         * Pair cursor shared by the password and SSID steps; each step resets it to 0 when it
         * finishes.
         */
        private int index;
        /**
         * Current step of the sequence in call(), 0 to 14; any other value restarts the cycle.
         */
        private int sendTimes = 0;
        private int size;
        private ArrayList<Byte> dataList;
        /**
         * Written by onCancel from another thread and polled by the loop in call().
         */
        private AtomicBoolean cancelled = new AtomicBoolean(false);

        public SendPacketTask(String ssid, String password, byte[] randomCode) {
            this.randomCode = randomCode;
            if (!TextUtils.isEmpty(password)) {
                // Password bytes use the platform default charset, while the SSID below is encoded
                // as UTF-8.
                mPassword = password.getBytes();
                mPasswordLen = mPassword.length;
                mPasswordCRC = computeCrc16(password.getBytes(), password.getBytes().length);
            }
            try {
                mSSID = ssid.getBytes("UTF-8");
                mSSIDLen = mSSID.length;
                mSSIDCRC = computeCrc16(ssid.getBytes("UTF-8"), ssid.getBytes().length);
            } catch (UnsupportedEncodingException e) {
                LogUtils.e("MLCManager", "create SendPacketTask failed : " + e.toString());
            }
            try {
                macChar = new char[6];
                // Expects six colon-separated hex pairs, e.g. "0a:1b:2c:3d:4e:5f" becomes {10, 27,
                // 44, 61, 78, 95}.
                String macStr = WifiConnectivityManager.getInstance().getConnectWifiInfo().getBSSID();
                if (TextUtils.isEmpty(macStr)) {
                    LogUtils.e("MLCManager", "SendPacketTask create failed ! bssid is null! please check the network!");
                    // With no BSSID the constructor returns here, leaving macChar all zero and
                    // skipping initBroadcastData.
                    return;
                }
                String[] macArray = macStr.split(":");
                for (int i = 0; i < 6; i++) {
                    macChar[i] = (char) Integer.parseInt(macArray[i], 16);
                }
            } catch (NumberFormatException e) {
                LogUtils.e("MLCManager", "create SendPacketTask failed : " + e.toString());
            }
            this.randomCode = randomCode;
            initBroadcastData();
            LogUtils.i("MLCManager", "SendPacketTask construct : mPasswordCRC :" + mPasswordCRC + " | mSSIDCRC : " + mSSIDCRC + " | " + "randomCode = " + randomCode[0] + randomCode[1]);
        }

        /**
         * 初始化广播数据
         *
         */
        private void initBroadcastData() {
            int passPkt, ssidPkt;
            int mNumOfSsidPkt, mNumOfPassPkt;
            byte[] ch_pass;
            byte[] ch_ssid;
            int i, j, k;
            // Frames are a 0x06 0x0e 0x1e prefix, a tag byte, data bytes stored as (v << 1) | 1,
            // and a CRC4 nibble placed over 0xC.
            dataList = new ArrayList<>();

            dataList.add((byte) 0x06);
            dataList.add((byte) 0x0e);
            dataList.add((byte) 0x1e);
            dataList.add((byte) 0x04);
            int ssidLen = mSSIDLen;
            // For example, an SSID length of 7 is stored as 0x0F.
            dataList.add((byte) ((ssidLen << 1) | 1));
            int passLen = mPasswordLen;
            dataList.add((byte) ((passLen << 1) | 1));
            dataList.add((byte) ((randomCode[0] << 1) | 1));
            dataList.add((byte) ((randomCode[1] << 1) | 1));
            ch_pass = new byte[]{(byte) ssidLen, (byte) passLen, randomCode[0], randomCode[1]};
            dataList.add((byte) ((computeCrc4(ch_pass) << 4) | 0xc));

            ArrayList<ArrayList<Byte>> ssidList = new ArrayList<>();
            ssidPkt = mSSIDLen % 4;

            // Chunk count is len / 4 rounded up, and at least one: 9 bytes give 3 chunks, 8 give
            // 2, 3 give 1.
            mNumOfSsidPkt = (mSSIDLen / 4 == 0 | ssidPkt != 0) ? mSSIDLen / 4 + 1
                    : mSSIDLen / 4;

            ch_ssid = new byte[4];
            for (i = 0; i < mNumOfSsidPkt; i++) {
                ArrayList<Byte> temp = new ArrayList<>();
                temp.add((byte) 0x06);
                temp.add((byte) 0x0e);
                temp.add((byte) 0x1e);
                // SSID chunk tags start at 0x14 (4 | 1 << 4), while password tags below start at
                // 0x08.
                temp.add((byte) (4 | ((1 + i) << 4)));
                for (j = 0; j < 4; j++) {
                    if (ssidPkt == 0 || i != mNumOfSsidPkt - 1) {
                        temp.add((byte) ((mSSID[i * 4 + j] << 1) | 1));
                        ch_ssid[j] = mSSID[i * 4 + j];
                    } else {
                        // The final partial chunk is padded with 0x01 in the frame and 0 in the
                        // CRC input.
                        if (i * 4 + j >= mSSIDLen) {
                            temp.add((byte) 0x01);
                            ch_ssid[j] = 0;
                        } else {
                            temp.add((byte) ((mSSID[i * 4 + j] << 1) | 1));
                            ch_ssid[j] = mSSID[i * 4 + j];
                        }
                    }
                }
                temp.add((byte) ((computeCrc4(ch_ssid) << 4) | 0xc));
                ssidList.add(temp);
            }

            ArrayList<ArrayList<Byte>> passList = new ArrayList<>();
            if (mPasswordLen != 0) {
                byte[] ch_pass1;
                passPkt = mPasswordLen % 4;
                mNumOfPassPkt = (mPasswordLen / 4 == 0 | passPkt != 0) ? mPasswordLen / 4 + 1
                        : mPasswordLen / 4;
                ch_pass1 = new byte[4];

                for (i = 0; i < mNumOfPassPkt; i++) {
                    ArrayList<Byte> temp = new ArrayList<>();
                    temp.add((byte) 0x06);
                    temp.add((byte) 0x0e);
                    temp.add((byte) 0x1e);
                    temp.add((byte) (8 | (i << 4)));

                    for (j = 0; j < 4; j++) {
                        if (passPkt == 0 || i != mNumOfPassPkt - 1) {
                            temp.add((byte) ((mPassword[i * 4 + j] << 1) | 1));
                            ch_pass1[j] = mPassword[i * 4 + j];
                        } else {
                            if (i * 4 + j >= mPasswordLen) {
                                temp.add((byte) 0x01);
                                ch_pass1[j] = 0;
                            } else {
                                temp.add((byte) ((mPassword[i * 4 + j] << 1) | 1));
                                ch_pass1[j] = mPassword[i * 4 + j];
                            }
                        }
                    }
                    temp.add((byte) ((computeCrc4(ch_pass1) << 4) | 0xc));
                    passList.add(temp);
                }
            }

            int s1 = passList.size();
            int s2 = ssidList.size();
            float n = (s2 > s1 ? s2 : s1);
            int s = (int) n;
            ArrayList<ArrayList<Byte>> muchList = new ArrayList<>();
            // Interleaves chunks, password before SSID at each index, until the longer list is
            // used up.
            for (k = 0; k < s; k++) {
                if (k < passList.size()) {
                    muchList.add(passList.get(k));
                }
                if (k < ssidList.size()) {
                    muchList.add(ssidList.get(k));
                }
            }

            for (ArrayList<Byte> list : muchList) {
                dataList.addAll(list);
            }
            size = dataList.size();
            LogUtils.i("MLCManager", "init broadcast data list success : size = " + size);
        }

        /**
         * 实现发送组播函数
         */
        private void sendMulticast(int val1, int val2, int val3) {
            // The payload is one fixed byte; the information travels in the group address
            // 239.val1.val2.val3 itself.
            byte[] data = "a".getBytes();
            try {
                mAddress = InetAddress.getByName("239." + val1 + "." + val2 + "." + val3);
                // Bound to local port 1234 on first use and reused for later datagrams until
                // closeSocket clears it.
                if (mSocket == null) {
                    mSocket = new MulticastSocket(1234);
                }
                DatagramPacket dp = new DatagramPacket(data, data.length, mAddress,
                        5500);
                mSocket.send(dp);
                LogUtils.i("MLCManager", "send multicast address : 239." + val1 + "." + val2 + "." + val3 + " data : " + Util.bytesToHexString(data));
            } catch (UnknownHostException e) {
                // Any failure closes and clears the socket so the next call reopens it; the error
                // is only logged and the loop in call() carries on.
                closeSocket();
                LogUtils.e("MLCManager", "send multicast failed : " + e.toString());
            } catch (SocketException e) {
                closeSocket();
                LogUtils.e("MLCManager", "send multicast failed : " + e.toString());
            } catch (IOException e) {
                closeSocket();
                LogUtils.e("MLCManager", "send multicast failed : " + e.toString());
            }
        }

        private void closeSocket() {
            if (mSocket != null) {
                if (mSocket.isConnected()) {
                    mSocket.disconnect();
                }
                mSocket.close();
                mSocket = null;
            }
            LogUtils.d("MLCManager", "close multicast socket");
        }

        @Override
        public final AsyncTaskResult<Void> call() {
            try {
                while (!cancelled.get()) {
                    // Steps 0-2 and 6-8 send the BSSID in groups 8, 9 and 10, odd-index byte in
                    // the second octet; 3 and 9 send the password and SSID lengths; 4 and 13
                    // stream their bytes two per datagram; 5 and 14 send their CRCs; 10 to 12 send
                    // a fixed marker and the random code.
                    switch (sendTimes) {
                        case 0:
                            // With BSSID 0a:1b:..., this goes to 239.8.27.10.
                            sendMulticast(8, macChar[1], macChar[0]);
                            sendTimes++;
                            break;
                        case 1:
                            sendMulticast(9, macChar[3], macChar[2]);
                            sendTimes++;
                            break;
                        case 2:
                            sendMulticast(10, macChar[5], macChar[4]);
                            sendTimes++;
                            break;
                        case 3:
                            int numOfPassword = mPasswordLen;
                            sendMulticast(0, numOfPassword, numOfPassword);
                            sendTimes++;
                            break;
                        case 4:
                            if (mPasswordLen == 0) {
                                sendTimes++;
                            } else {
                                if (mPasswordLen % 2 == 1) {
                                    if (2 * index == mPasswordLen - 1) {
                                        sendMulticast(32 + index, 0, mPassword[2 * index] & 0xff);
                                        index = 0;
                                        sendTimes++;
                                    } else {
                                        // The & 0xff turns negative Java bytes into 0 to 255 so
                                        // each octet is in range.
                                        sendMulticast(32 + index, mPassword[2 * index + 1] & 0xff, mPassword[2 * index] & 0xff);
                                        index++;
                                    }
                                } else {
                                    if (2 * index == mPasswordLen) {
                                        index = 0;
                                        sendTimes++;
                                    } else {
                                        sendMulticast(32 + index, mPassword[2 * index + 1] & 0xff, mPassword[2 * index] & 0xff);
                                        index++;
                                    }
                                }
                            }
                            break;
                        case 5:
                            if (mPasswordCRC.length > 1) {
                                sendMulticast(96, mPasswordCRC[1], mPasswordCRC[0]);
                            } else {
                                sendMulticast(96, 0, 0);
                            }
                            sendTimes++;
                            break;
                        case 6:
                            sendMulticast(8, macChar[1], macChar[0]);
                            sendTimes++;
                            break;
                        case 7:
                            sendMulticast(9, macChar[3], macChar[2]);
                            sendTimes++;
                            break;
                        case 8:
                            sendMulticast(10, macChar[5], macChar[4]);
                            sendTimes++;
                            break;

                        case 9:
                            int numOfSSID = mSSIDLen;
                            sendMulticast(16, numOfSSID, numOfSSID);
                            sendTimes++;
                            break;
                        case 10:
                            sendMulticast(17, 0, 0);
                            sendTimes++;
                            break;
                        case 11:
                            int randomCode = this.randomCode[0];
                            // Each random-code byte is repeated in both octets, in group 18 for
                            // the first and 19 for the second.
                            sendMulticast(18, randomCode, randomCode);
                            sendTimes++;
                            break;
                        case 12:
                            randomCode = this.randomCode[1];
                            sendMulticast(19, randomCode, randomCode);
                            sendTimes++;
                            break;
                        case 13:
                            if (mSSIDLen == 0) {
                                sendTimes++;
                            } else {
                                // Same pair walk as step 4 in groups 64 + index; a 5-byte SSID
                                // uses groups 64, 65 and 66, the last with 0 in the second octet.
                                if (mSSIDLen % 2 == 1) {
                                    if (2 * index == mSSIDLen - 1) {
                                        sendMulticast(64 + index, 0, mSSID[2 * index] & 0xff);
                                        index = 0;
                                        sendTimes++;
                                    } else if (2 * index == mSSIDLen) {
                                        index = 0;
                                        sendTimes++;
                                    } else {
                                        sendMulticast(64 + index, mSSID[2 * index + 1] & 0xff, mSSID[2 * index] & 0xff);
                                        index++;
                                    }
                                } else {
                                    if ((2 * index) == mSSIDLen) {
                                        index = 0;
                                        sendTimes++;
                                    } else {
                                        sendMulticast(64 + index, mSSID[2 * index + 1] & 0xff, mSSID[2 * index] & 0xff);
                                        index++;
                                    }
                                }
                            }
                            break;
                        case 14:
                            // Same octet order as the password CRC in group 96.
                            sendMulticast(112, mSSIDCRC[1], mSSIDCRC[0]);
                            sendTimes++;
                            break;

                        default:
                            // Wraps around so the whole sequence repeats until cancelled.
                            sendTimes = 0;
                            index = 0;
                            break;
                    }
                    // The pause paces datagrams and bounds how long a cancel takes to be noticed,
                    // since even steps that send nothing cost a tick.
                    Thread.sleep(10);
                }
            } catch (InterruptedException ignored) {

            } finally {
                // Runs whether the loop ends by cancel or by interrupt, so the port is released
                // either way.
                closeSocket();
            }
            return getSuccessTaskResult(null, null);
        }


        @Override
        protected final void onCancel() {
            super.onCancel();
            // Only raises the flag; the loop stops at its next check, after finishing the current
            // step and sleep.
            cancelled.set(true);
        }
    }
}
