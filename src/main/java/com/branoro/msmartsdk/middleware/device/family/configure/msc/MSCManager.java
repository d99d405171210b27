/*
 * Sends Wi-Fi credentials to a device by encoding them in the destination addresses of multicast
 * packets, not in their payload. startSendMulticast checks the input, cancels any running send
 * through stopSendMulticast, and hands a SendMSCTask to the shared InternalClient. The task's
 * constructor works out the CRC-16 values of the password and SSID, optionally AES-encrypts the
 * password with a 16-byte key, and parses the BSSID of the connected access point. runRequest then
 * steps through an eight-state cycle of frames until the request is cancelled. reset and
 * stopSendMulticast both stop sending by cancelling every request on the client.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import unnamed.MulticastSendHandle;

public class MSCManager implements IMSCManager {


    private InternalClient client;
    /**
     * Read once when the manager is constructed, so the SDK singleton must already hold an app
     * context by then.
     */
    private Context appContext = MSmartSDK.getInstance().getAppContext();

    public MSCManager(){
        client = new InternalClient(true);
    }

    /**
     * Encrypts with AES/ECB/PKCS5Padding (mode 1 is Cipher.ENCRYPT_MODE), so the output is the
     * input rounded up to the next multiple of 16: 8 bytes become 16 and 16 bytes become 32. Each
     * caught exception is logged and yields null instead of being thrown.
     */
    private static byte[] aesEncrypt(byte[] key, byte[] data) {
        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            Key secretKey = new SecretKeySpec(key, "AES");
            cipher.init(1, secretKey);
            encrypted = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("MSCManager", e.toString());
            return encrypted;
        } catch (NoSuchPaddingException e) {
            LogUtils.e("MSCManager", e.toString());
            return encrypted;
        } catch (InvalidKeyException e) {
            LogUtils.e("MSCManager", e.toString());
            return encrypted;
        } catch (IllegalBlockSizeException e) {
            LogUtils.e("MSCManager", e.toString());
            return encrypted;
        } catch (IllegalStateException e) {
            LogUtils.e("MSCManager", e.toString());
            return encrypted;
        } catch (BadPaddingException e) {
            LogUtils.e("MSCManager", e.toString());
            return encrypted;
        }
        return encrypted;
    }

    @Override
    public void startSendMulticast(String ssid, String password, String key, RequestCallback<Void> callBack) {
        Util.notNull(callBack, "startSendMulticast callBack");

        // Rejects an empty SSID, a null password, or a key that is neither empty (password sent in
        // the clear) nor exactly 16 bytes, the AES-128 key size; every rejection reports error
        // 4068.
        if(TextUtils.isEmpty(ssid) || password == null || (key.getBytes().length != 16 && key.length() != 0)){
            LogUtils.e("MSCManager", "start send msc failed : " + Code.getCodeMessage(4068));
            callBack.onError(new MSmartError(4068));
            return;
        }

        // Cancels whatever the client is running before queuing the new task, so an earlier sender
        // is stopped first.
        stopSendMulticast();

        SendMSCTask sendSTIC = new SendMSCTask(ssid, password, key, new MulticastSendHandle(this, callBack));
        client.execute(appContext, sendSTIC);
        LogUtils.d("MSCManager", "start send msc : ssid = " + ssid);
    }

    @Override
    public void reset(RequestCallback<Void> callBack) {
        // Reports success right after asking for cancellation, without waiting for a running loop
        // to reach its next isCancelled check.
        client.cancelAllRequests();
        Util.callOnSuccess(callBack, null);
        LogUtils.i("MSCManager", "reset success");
    }

    @Override
    public void stopSendMulticast() {
        client.cancelAllRequests();

        LogUtils.i("MSCManager", "stop send multicast");
    }

    final class SendMSCTask extends InternalRequest {
        private MulticastSocket multicastSocket = null;
        private InetAddress multicastAddress;
        private byte[] encodedPassword;
        private int index;
        private AtomicBoolean moveSignal;
        private int passwordCrc;
        private int passwordLength;
        private byte[] ssidBytes;
        /**
         * Position in the eight-state cycle (0 to 7); together with index it starts at 0, so the
         * BSSID frames go out first.
         */
        private int state;
        private int ssidCrc;
        private int ssidLength;
        private char[] bssidChars;

        public SendMSCTask(String ssid, String password, String key, InternalHandleInterface handler) {
            super(handler);
            passwordCrc = 0;
            ssidCrc = 0;
            moveSignal = new AtomicBoolean();

            // CRC-16/CCITT (polynomial 0x1021) of the password bytes
            byte[] passwordBuff = password.getBytes();
            // The int can gain bits above bit 15, including sign bits after << 8 of a byte of 0x80
            // or more; left shifts and XOR with 0x1021 never move those bits into the low 16, so
            // the final mask gives the correct checksum.
            int initialCRC = 0;
            for (int i = 0; i < password.getBytes().length; i++) {
                initialCRC ^= passwordBuff[i] << 8;
                for (int j = 0; j < 8; j++) {
                    if ((initialCRC & 0x8000) != 0) {
                        initialCRC = initialCRC << 1 ^ 0x1021;
                    } else {
                        initialCRC <<= 1;
                    }
                }
            }

            // The checksum covers the plaintext password bytes, even when the frames later carry
            // encrypted bytes.
            passwordCrc = initialCRC & 0xffff;

            try {
                byte[] ssidBuff = ssid.getBytes("UTF-8");
                initialCRC = 0;
                for (int j = 0; j < ssid.getBytes().length; j++) {
                    initialCRC ^= ssidBuff[j] << 8;
                    for (int k = 0; k < 8; k++) {
                        if ((initialCRC & 0x8000) != 0) {
                            initialCRC = initialCRC << 1 ^ 0x1021;
                        } else {
                            initialCRC <<= 1;
                        }
                    }
                }

                ssidCrc = initialCRC & 0xffff;
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, "create SendMSCTask failed : " + e.toString());
            }

            // With a key, the frames carry the ciphertext, so passwordLength is its padded length;
            // an 8-character password is sent as 16 bytes.
            if (key.length() != 0) {
                encodedPassword = aesEncrypt(key.getBytes(), password.getBytes());
                passwordLength = encodedPassword.length;
            } else {
                encodedPassword = password.getBytes();
                passwordLength = encodedPassword.length;
            }
            if (ssid.length() != 0) {
                try {
                    ssidBytes = ssid.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e(TAG, "create SendMSCTask failed : " + e.toString());
                }
                ssidLength = ssidBytes.length;
            } else {
                ssidLength = 0;
            }

            // Turns a BSSID such as "aa:bb:cc:dd:ee:ff" into six values from 0 to 255; a part that
            // is not hex ends the loop and leaves the remaining entries at 0.
            bssidChars = new char[6];
            String bssid = WifiConnectivityManager.getInstance().getConnectWifiInfo().getBSSID();
            String[] bssids = bssid.split(":");


            for (int i = 0; i < 6; i++) {
                try {
                    bssidChars[i] = (char) Integer.parseInt(bssids[i], 16);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
            }

            LogUtils.i(TAG, "SendMSCTask construct : passCRC :" + passwordCrc + " SSIDCRC : " + ssidCrc);
        }

        /**
         * Closing the socket and setting it to null lets sendMulticast open a fresh one on its
         * next call.
         */
        private void sendCancelIfNeeded() {
            if (multicastSocket != null) {
                multicastSocket.close();
                multicastSocket = null;
            }

            LogUtils.d(TAG, "close multicast socket");
        }

        /**
         * Sends BSSID bytes 2*index and 2*index+1 (index 0 to 2) under header 0x08|index, with the
         * second byte in the third octet; index 1 gives 226.9.bssid[3].bssid[2].
         */
        private void sendBssidFrame(int index) {
            int i = 1 << 3;
            int j = index * 2;
            char c1 = bssidChars[j];
            char c2 = bssidChars[(j + 1)];
            i |= index;
            sendMulticast(i, c2, c1);
        }

        /**
         * Sends encoded password bytes 2*index and 2*index+1 under header 0x20|index; with bytes
         * == 1 the third octet is 0. Masking with 0xFF turns negative Java bytes into octets from
         * 0 to 255.
         */
        private void sendPasswordFrame(int index, int bytes) {
            int i = encodedPassword[(index * 2)];
            int c1 = 0;
            if (bytes == 2) {
                c1 = encodedPassword[(index * 2 + 1)] & 0xFF;
            }
            sendMulticast((1 << 5) | index, c1, i & 0xFF);
        }

        /**
         * Carries data only in the address 226.x.y.z: x is the frame header, masked to 0-127, and
         * y and z are data octets. The payload is always the single byte "a" sent to port 5500,
         * from a socket on port 1234 that is created on first use and reused.
         */
        private void sendMulticast(int x, int y, int z) {
            byte[] dummyData = "a".getBytes();
            String multicastSocketAdress = "226." + (x & 0x7F) + "." + y + "." + z;
            try {
                multicastAddress = InetAddress.getByName(multicastSocketAdress);
                LogUtils.i(TAG, "send multicast address : " + multicastSocketAdress + " data : " + Util.bytesToHexString(dummyData));
                if (multicastSocket == null) {
                    multicastSocket = new MulticastSocket(1234);
                }
                DatagramPacket dgp = new DatagramPacket(dummyData, dummyData.length, multicastAddress, 5500);
                multicastSocket.send(dgp);
            } catch (UnknownHostException e) {
                // An unknown host or a socket failure closes the socket so the next frame retries
                // with a new one; other I/O errors leave it open.
                sendCancelIfNeeded();
                LogUtils.e(TAG, "send multicast failed : " + e.toString());
            } catch (SocketException e) {
                sendCancelIfNeeded();
                LogUtils.e(TAG, "send multicast failed : " + e.toString());

            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "send multicast failed : " + e.toString());
            }
        }

        /**
         * Same layout as sendPasswordFrame, applied to SSID bytes under header 0x40|index.
         */
        private void sendSsidFrame(int index, int bytes) {
            int c1 = ssidBytes[index * 2] & 0xFF;
            int c0 = 0;
            if (bytes == 2) {
                c0 = ssidBytes[(index * 2 + 1)] & 0xFF;
            }
            sendMulticast((1 << 6) | index, c0, c1);
        }

        @Override
        public final void runRequest() {

            while (!isCancelled()) {
                switch (state) {
                    case 0:
                        if (index == 3) {
                            state = 1;
                            index = 0;
                            break;
                        }

                        sendBssidFrame(index);
                        index += 1;

                        break;
                    case 1:
                        sendMulticast(0, passwordLength, passwordLength);
                        if (passwordLength != 0) {
                            state = 2;
                        } else {
                            state = 3;
                        }
                        index = 0;
                        break;
                    case 2:
                        // For length 5: the first step sends bytes 0-1 and index becomes 1; the
                        // second sends bytes 2-3, index becomes 2, 2*2 equals 5-1, so byte 4 goes
                        // out alone in the same step. For length 4, the second step ends on 2*2 ==
                        // 4.
                        if (passwordLength == 1) {
                            sendPasswordFrame(index, 1);
                            state = 3;
                            index = 0;
                            break;
                        }
                        sendPasswordFrame(index, 2);
                        index += 1;
                        if (passwordLength % 2 == 1) {
                            if (index * 2 == passwordLength - 1) {
                                sendPasswordFrame(index, 1);
                                state = 3;
                                index = 0;
                                break;
                            }

                        } else if (index * 2 == passwordLength) {
                            state = 3;
                            index = 0;
                            break;
                        }

                        break;
                    case 3:
                        // index is only ever 0 here, because it resets at 1, so one frame carries
                        // the CRC's high byte and then its low byte; CRC 0x1234 gives
                        // 226.96.18.52.
                        sendMulticast(0x60 | index, passwordCrc >> (index * 2 + 1) * 8 & 0xff, passwordCrc >> (index * 2 + 0) * 8 & 0xff);
                        index += 1;
                        if (index == 1) {
                            index = 0;
                            state = 4;
                        }

                        break;
                    case 4:
                        if (index == 3) {
                            state = 5;
                            index = 0;
                            break;
                        }

                        sendBssidFrame(index);
                        index += 1;

                        break;
                    case 5:
                        // Header 0x10 carries the SSID length twice and is followed by a 0x11
                        // frame of zeros.
                        sendMulticast(16, ssidLength, ssidLength);
                        sendMulticast(17, 0, 0);
                        if (ssidLength != 0) {
                            state = 6;
                        } else {
                            state = 7;
                        }
                        index = 0;
                        break;
                    case 6:
                        if (ssidLength == 1) {
                            sendSsidFrame(index, 1);
                            state = 7;
                            index = 0;
                            break;
                        }
                        sendSsidFrame(index, 2);
                        index += 1;
                        if (ssidLength % 2 == 1) {
                            if (index * 2 == ssidLength - 1) {
                                sendSsidFrame(index, 1);
                                state = 7;
                                index = 0;
                                break;
                            }
                        } else if (index * 2 == ssidLength) {
                            state = 7;
                            index = 0;
                            break;
                        }

                        break;
                    case 7:
                        // Same as state 3, with header 0x70 for the SSID CRC; going back to state
                        // 0 repeats the whole cycle.
                        sendMulticast(0x70 | index, ssidCrc >> (index * 2 + 1) * 8 & 0xff, ssidCrc >> (index * 2 + 0) * 8 & 0xff);
                        index += 1;
                        if (index == 1) {
                            index = 0;
                            state = 0;
                        }
                        break;
                }
                waitForNextMove(moveSignal, 10);
            }
            sendCancelIfNeeded();
        }
    }
}
