/*
 * Encodes a device wireless configuration request. The layout is 6 device-ID bytes, then 16
 * random-code bytes, then three length-prefixed fields: the UTF-8 SSID, the UTF-8 password and a
 * 6-byte BSSID. An empty or null string gives a zero length byte and no data for that field. The
 * constructor only stores its arguments; all checks and conversions happen in toBytes.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.UnsupportedEncodingException;

/**
 * 设备无线网络配置请求
 */
public class DataBodyNetConfigureDeviceRequest extends DataBodyNetAppliances {

    private static final String TAG = "DataBodyNetConfigureDeviceRequest";

    private static final String CHARSET_NAME = "UTF-8";

    private static final int LENGTH_DEVICE_ID = 6;

    private static final int LENGTH_SSID_SIZE = 1;

    private static final int LENGTH_PASSWORD_SIZE = 1;

    private static final int LENGTH_BSSID_SIZE = 1;

    private static final int LENGTH_BSSID = 6;

    /**
     * 随机码长度
     */
    private static final int LENGTH_RANDOM_CODE_SIZE = 16;

    private String mDeviceId;

    private String mSSID;

    private String mPassword;

    private String mBSSID;

    private byte[] mRandomCode;

    /**
     * @param deviceId 设备ID
     * @param ssid WIFIssid
     * @param password WIFIpassword
     * @param bssid WIFIBSSID
     * @param randomCode 随机码
     */
    public DataBodyNetConfigureDeviceRequest(String deviceId, String ssid, String password,
            String bssid, byte[] randomCode) {
        mDeviceId = deviceId;
        mSSID = ssid;
        mPassword = password;
        mBSSID = bssid;
        mRandomCode = randomCode;
    }

    @Override
    public byte[] toBytes() {
        byte[] body = null;

        byte[] ssidBytes = null;
        int ssidLength = 0;
        if (!TextUtils.isEmpty(mSSID)) {
            try {
                ssidBytes = mSSID.getBytes(CHARSET_NAME);
                ssidLength = ssidBytes.length;
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, e.getMessage());
                // Returns null because no body has been allocated yet.
                return body;
            }
        }

        // The password size is the byte count of mPassword in CHARSET_NAME.
        byte[] passwordBytes = null;
        int passwordLength = 0;
        if (!TextUtils.isEmpty(mPassword)) {
            try {
                passwordBytes = mPassword.getBytes(CHARSET_NAME);
                passwordLength = passwordBytes.length;
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, e.getMessage());
                return body;
            }
        }

        // When present, the BSSID always takes exactly 6 bytes, whatever the string's length.
        int bssidLength = TextUtils.isEmpty(mBSSID) ? 0 : LENGTH_BSSID;

        // Example: SSID "home" (4 bytes), an 8-byte password and a BSSID give 6 + 16 + 1 + 4 + 1 +
        // 8 + 1 + 6 = 43 bytes.
        int length = LENGTH_DEVICE_ID + LENGTH_RANDOM_CODE_SIZE + LENGTH_SSID_SIZE + ssidLength
                + LENGTH_PASSWORD_SIZE + passwordLength + LENGTH_BSSID_SIZE + bssidLength;

        body = new byte[length];

        int pos = 0;

        // 复制设备ID
        byte[] devIdBytes = Util.hexStringToBytes(mDeviceId);
        // The hex string must decode to at least 6 bytes, or arraycopy throws an index exception.
        // Extra bytes are ignored.
        System.arraycopy(devIdBytes, 0, body, pos, LENGTH_DEVICE_ID);
        pos += LENGTH_DEVICE_ID;

        // 复制随机码
        System.arraycopy(mRandomCode, 0, body, pos, LENGTH_RANDOM_CODE_SIZE);
        pos += LENGTH_RANDOM_CODE_SIZE;

        // 复制SSID
        body[pos++] = (byte) ssidLength;
        if (ssidLength > 0) {
            System.arraycopy(ssidBytes, 0, body, pos, ssidLength);
        }
        pos += ssidLength;

        // 复制Password
        body[pos++] = (byte) passwordLength;
        if (passwordLength > 0) {
            System.arraycopy(passwordBytes, 0, body, pos, passwordLength);
        }
        pos += passwordLength;

        // 复制BSSID
        body[pos++] = (byte) bssidLength;
        if (bssidLength > 0) {
            // Util.getMacBytes must return at least 6 bytes for the copy to succeed.
            byte[] macBytes = Util.getMacBytes(mBSSID);
            System.arraycopy(macBytes, 0, body, pos, LENGTH_BSSID);
        }

        return body;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataBodyNetConfigureDeviceRequest{");
        sb.append(" mDeviceId='").append(mDeviceId).append('\'').append(" | ");
        sb.append(" mSSID='").append(mSSID).append('\'').append(" | ");
        sb.append(" mPassword='").append(mPassword).append('\'').append(" | ");
        sb.append(" mBSSID='").append(mBSSID).append('\'').append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
    
}
