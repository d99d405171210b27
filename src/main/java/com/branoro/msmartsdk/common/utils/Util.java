/*
 * Static helpers shared across the SDK. They convert between bytes, hex or decimal strings and
 * numbers, with multi-byte values little-endian. They copy device, user, family and server-result
 * objects into String-keyed maps for the public listeners, and parse QR codes and access-point
 * SSIDs to get a device's type, ID, SSID or serial. They also build WifiConfiguration objects and
 * wrap callbacks and the hashing and AES calls. The only mutable state is the static SSID prefix
 * list, which setFormatSsidArr rewrites and the QR and overseas SSID checks read;
 * BuildConfig.IS_USE_CUSTOM_SSID selects the overseas SSID variants.
 */
package com.branoro.msmartsdk.common.utils;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.http.models.AddServiceInfoResult;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.GetCode;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.common.net.http.models.GetLoginMideaWalletResult;
import com.branoro.msmartsdk.common.net.http.models.GetProductTypeResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoByPushId;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoDetailResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoListResult;
import com.branoro.msmartsdk.common.net.http.models.GetSignMideaWalletResult;
import com.branoro.msmartsdk.common.net.http.models.GetTokenResult;
import com.branoro.msmartsdk.common.net.http.models.ServiceItemGetResult;
import com.branoro.msmartsdk.common.net.http.models.ShareUserListGetResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginAppInfoResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdPluginUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginAppInfoResult;
import com.branoro.msmartsdk.openapi.MSmartErrorListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static; the class keeps no per-instance state, and the prefix array below is the
 * only field that changes at run time.
 */
public class Util {

    /**
     * Public constant that is also the first default SSID prefix; isQRCodeValid compares prefixes
     * against it case-insensitively to skip this one entry.
     */
    public static final String MIDEA = "midea";
    /**
     * Default accepted SSID prefixes. setFormatSsidArr replaces this array with a longer one, so
     * later calls to isQRCodeValid and isMideaDeviceForOverSea see the new order and entries.
     */
    private static String[] ssidPrefixes = {MIDEA, "net", "B+D", "md0001"};

    /**
     * Parses characters 2 and 3 as one hex byte, so "0xAC" gives 0xAC, which is -84 as a signed
     * byte. Strings shorter than 4 characters give 0, and non-hex digits there throw
     * NumberFormatException.
     */
    public static byte StringToByte(String s) {
        byte typename = 0;
        if (s != null && s.length() >= 4) {
            typename = (byte) Integer.parseInt(s.substring(2, 4), 16);
        }
        return typename;
    }

    /**
     * Accepts a type string of at least 4 characters and returns 0 otherwise. The hex digits are
     * read in pairs and combined little-endian, so "0xAC" becomes {0xAC} and then 172, while
     * "0x00AC" becomes {0x00, 0xAC} and then 0xAC00.
     */
    public static int appTypeToInt(String appTypeStr){
        int appType = 0;
        if (appTypeStr != null && appTypeStr.length() >= 4) {
            String hexString = null;
            // The prefix is stripped only when it sits at index 0, in lower or upper case; any
            // other string is treated as bare hex digits.
            if(appTypeStr.indexOf("0x") == 0){
                hexString = appTypeStr.substring(2);
            }else{
                hexString = appTypeStr;
                if(appTypeStr.indexOf("0X") == 0){
                    hexString = appTypeStr.substring(2);
                }
            }
            // Only the first four byte pairs affect the result, because bytesToInt ignores
            // anything past index 3.
            appType = Util.bytesToInt(Util.hexStringToBytes(hexString));
        }
        return appType;
    }

    /**
     * Turns "a=1&b=2" into {"a":"1","b":"2"}; empty or null input returns null rather than an
     * empty object.
     */
    public static JSONObject appendStringToJsonObject(String src){
        JSONObject jsonObject = null;
        if(TextUtils.isEmpty(src)){
            return null;
        }else{
            String[] strings = src.split("&");
            Map<String, String> map = new HashMap<String, String>();
            for (String parameter : strings) {
                // A parameter without '=' maps to "", a repeated key keeps its last value, and
                // anything after a second '=' is lost, so "a=1=2" stores "1".
                String[] s = parameter.split("=");
                map.put(s[0], s.length > 1 ? s[1] : "");
            }

            JSONObject json = new JSONObject(map);
            jsonObject = json;
        }
        return jsonObject;
    }

    /**
     * Writes each byte as two upper-case hex characters, high nibble first: {0x12, 0xAB} gives
     * "12AB". A null array throws NullPointerException.
     */
    public static String bcd2Str(byte[] data) {
        char temp[] = new char[data.length * 2], val;

        for (int i = 0; i < data.length; i++) {
            // Masking with 0xf0 before the shift and 0x0f after it keeps a negative byte from
            // sign-extending, so 0xF3 yields 15 and then 'F'.
            val = (char) ((data[i] & 0xf0) >> 4 & 0x0f);
            temp[i * 2] = (char) (val > 9 ? val + 'A' - 10 : val + '0');

            val = (char) (data[i] & 0x0f);
            temp[i * 2 + 1] = (char) (val > 9 ? val + 'A' - 10 : val + '0');
        }
        return new String(temp);
    }

    /**
     * Returns exactly two lower-case hex digits, so 0x0A gives "0a" and -1 gives "ff".
     */
    public static String byteToHexString(byte b) {
        StringBuilder mstringbuilder = new StringBuilder("");
        // The & 0xFF turns the signed byte into 0..255 first; without it a negative byte would
        // print as "ffffff" followed by its two digits.
        String hexstr = Integer.toHexString(b & 0xFF);
        if (hexstr.length() < 2) {
            mstringbuilder.append(0);
        }
        mstringbuilder.append(hexstr);
        return mstringbuilder.toString();
    }

    /**
     * Table lookup version of the lower-case byte formatter; the & 0x0f after the arithmetic shift
     * drops the sign bits, so -1 maps to "ff".
     */
    public static String byteToLcHexString(byte b) {
        char[] digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        char[] array = new char[2];

        // 取字节中高 4 位的数字转换
        array[0] = digit[(b >> 4) & 0x0f];
        // 取字节中低 4 位的数字转换
        array[1] = digit[b & 0x0f];

        StringBuffer sb = new StringBuffer();

        return sb.append(array[0])
                .append(array[1])
                .toString();

    }

    /**
     * Same as the lower-case formatter but indexes an upper-case table, so 0xAB gives "AB";
     * convertDeviceTypeToString and intToAppType rely on this casing.
     */
    public static String byteToUcHexString(byte b) {
        char[] digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        char[] array = new char[2];

        // 取字节中高 4 位的数字转换
        array[0] = digit[(b >> 4) & 0x0f];
        // 取字节中低 4 位的数字转换
        array[1] = digit[b & 0x0f];

        StringBuffer sb = new StringBuffer();

        return sb.append(array[0])
                .append(array[1])
                .toString();

    }

    /**
     * Reads the first two bytes little-endian: {0x34, 0x12} gives 0x1234. Arrays shorter than two
     * throw ArrayIndexOutOfBoundsException.
     */
    public static short byteToShort(byte[] data) {
        short s0 = (short) (data[0] & 0xff);

        short s1 = (short) (data[1] & 0xff);
        s1 <<= 8;
        return (short) (s0 | s1);
    }

    /**
     * Joins signed byte values with commas, e.g. {1, -1} gives "1,-1"; an empty array gives "".
     */
    public static String bytesToDecString(byte[] src) {
        String result = "";

        for (int i = 0; i < src.length; i++) {
            result += src[i];

            if (i != src.length - 1) {
                result += ",";
            }
        }

        return result;
    }

    /**
     * With isUnsigned set, negative bytes are shifted into 0..255, so {1, -1} gives "1,255";
     * otherwise it matches the one-argument version.
     */
    public static String bytesToDecString(byte[] src, boolean isUnsigned) {
        String result = "";

        for (int i = 0; i < src.length; i++) {
            if (isUnsigned) {
                // Adding 256 maps -1 to 255 and -128 to 128.
                result += src[i] < 0 ? (src[i] + 256) : src[i];
            } else {
                result += src[i];
            }
            if (i != src.length - 1) {
                result += ",";
            }
        }

        return result;
    }

    /**
     * Concatenates the signed decimal values with no separator, so {1, -2} gives "1-2" and an
     * empty array gives "".
     */
    public static String convertBytesToDecString(byte[] src) {
        String result = "";

        for (int i = 0; i < src.length; i++) {
            result += src[i];
        }

        return result;
    }

    /**
     * Each callback wrapper does nothing when the callback is null, so callers can pass an
     * optional listener without checking it.
     */
    public static <T> void callOnFailure(RequestCallback<T> callback, MSmartError exception) {
        if(callback != null)
            callback.onError(exception);
    }

    /**
     * Wraps the bare code in an MSmartError before handing it to the callback.
     */
    public static <T> void callOnFailure(RequestCallback<T> callback, int code) {
        if(callback != null)
            callback.onError(new MSmartError(code));
    }



    public static <T> void callOnSuccess(RequestCallback<T> callback, T result) {
        if(callback != null)
            callback.onComplete(result);
    }

    /**
     * Unpacks the error into code and message for the listener, so the error itself must not be
     * null even though the listener may be.
     */
    public static void callOnFailure(MSmartErrorListener callback, MSmartError exception) {
        if(callback != null)
        callback.onError(exception.getErrorCode(),exception.getErrorMsg());
    }
    /**
     * The message comes from Code's lookup table for the given code.
     */
    public static void callOnFailure(MSmartErrorListener callback, int code) {
        if(callback != null) {
            callback.onError(code, Code.getCodeMessage(code));
        }
    }

    /**
     * The type parameter plays no part; the map is passed through as is.
     */
    public static <T> void callOnSuccess(MSmartMapListener callback, Map<String, Object> map) {
        if(callback != null)
            callback.onComplete(map);
    }

    /**
     * Logs the callback reference before the null check, so a missing listener still leaves a log
     * line.
     */
    public static void callOnFailureTransportData(MSmartTransportDataListener callback, Map<String, Object> errorMap){
        LogUtils.i("callOnFailureTransportData: "+callback);
        if(callback != null)
            callback.onFailure(errorMap);
    }


    /**
     * Concatenates the two arrays into a new one. If exactly one is null, the other array is
     * returned itself, not a copy; if both are null the result is null.
     */
    public static byte[] combine(byte[] buffer1, byte[] buffer2) {
        byte[] result = buffer1;
        if (buffer1 == null || buffer2 == null) {
            if (buffer1 == null) {
                result = buffer2;
            }
        } else {
            result = new byte[buffer1.length + buffer2.length];
            System.arraycopy(buffer1, 0, result, 0, buffer1.length);
            System.arraycopy(buffer2, 0, result, buffer1.length, buffer2.length);
        }
        return result;
    }

    /**
     * Lower-case hex with two digits per byte, {0x01, 0xAB} giving "01ab"; null or empty input
     * returns null rather than "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }

        return stringBuilder.toString();
    }

    /**
     * Formats each byte as "0x" plus two lower-case digits followed by a comma, trailing comma
     * included: {0x01, 0xAB} gives "0x01,0xab,". Null or empty input gives null.
     */
    public static String bytesToHexString2(byte[] bString){
        StringBuilder stringBuilder = new StringBuilder("");
        if (bString == null || bString.length <= 0) {
            return null;
        }

        for (int i = 0; i < bString.length; i++) {
            int v = bString[i] & 0xFF;
            String hex = Integer.toHexString(v);
            stringBuilder.append("0x");
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
            stringBuilder.append(",");
        }

        return stringBuilder.toString();
    }

    /**
     * Formats each byte as "[index]=hex" separated by two spaces.
     */
    public static String bytesToSpaceHexString(byte[] src) {
        // Example: {0x0A, 0xFF} gives "[0]=0a  [1]=ff  " with two trailing spaces; null or empty
        // input returns null.
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            String hex = byteToHexString(src[i]);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append("[");
            stringBuilder.append(String.valueOf(i));
            stringBuilder.append("]=");
            stringBuilder.append(hex);
            stringBuilder.append("  ");
        }

        return stringBuilder.toString();
    }

    /**
     * Unlike bytesToHexString, an empty array yields "" here; only null yields null.
     */
    public static String bytesToLcHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(src.length * 2);
        for (int i = 0; i < src.length; i++) {
            sb.append(byteToLcHexString(src[i]));
        }
        return sb.toString();
    }

    /**
     * Upper-case counterpart of bytesToLcHexString with the same null and empty handling.
     */
    public static String bytesToUcHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(src.length * 2);
        for (int i = 0; i < src.length; i++) {
            sb.append(byteToUcHexString(src[i]));
        }
        return sb.toString();
    }

    /**
     * Returns the digit's position in the upper-case hex alphabet; a lower-case letter or any
     * other character is not found, and the -1 becomes byte -1.
     */
    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Only strings starting with "0x" are converted; any other non-empty string returns null, as
     * does an empty one.
     */
    public static byte[] stringToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return null;
        }
        byte[] bytes = null;
        if (hexString.startsWith("0x")) {

            // Because of the startsWith check this index is always 0, so the digits start right
            // after the prefix.
            int index = hexString.indexOf("0x");
            String cmd = hexString.substring(index + 2);
            char[] hexChars = new char[cmd.length()];
            cmd.getChars(0, cmd.length(), hexChars, 0);
            bytes = new byte[cmd.length()];

            for (int i = 0; i < bytes.length; i++) {
                // Each hex digit becomes its own byte rather than being paired, so "0x1A" gives
                // {1, 10}, not {0x1A}.
                bytes[i] = charToByte(hexChars[i]);
            }
        }
        return bytes;
    }

    /**
     * Pairs hex digits into bytes: "01ab" gives {0x01, 0xAB} (the second is -85 signed). Null or
     * empty input returns an empty array, never null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (!TextUtils.isEmpty(hexString)) {
            // Integer division drops a trailing odd digit, so "ABC" yields just {0xAB}.
            byte[] bs = new byte[hexString.length() / 2];
            for (int i = 0; i < bs.length; i++) {
                try {
                    bs[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return bs;
        } else {
            return new byte[]{};
        }
    }

    /**
     * Parses comma-separated decimal values and casts each to a byte, so "1,255,-1" gives {1, -1,
     * -1}. An entry that does not parse is logged and left as 0; null input returns null.
     */
    public static byte[] hexPushStringToBytes(String hexString) {
        if (hexString == null)
            return null;
        String[] ss = hexString.split(",");
        byte[] bytes = new byte[ss.length];
        for (int i = 0; i < ss.length; i++) {
            try {
                bytes[i] = (byte) Integer.parseInt(ss[i]);
            } catch (Exception e) {
                LogUtils.i("decStringToBytes", e.getMessage());
            }
        }
        return bytes;
    }


    /**
     * Only 4-character strings are converted; the first two characters are dropped without
     * checking that they are a prefix, so "0x1f" gives 0x1f and any other length gives 0. A null
     * argument throws NullPointerException.
     */
    public static byte hexStringToByte(String hexString) {
        byte result = 0;
        if(hexString.length() == 4){
            byte[] b = hexStringToBytes(hexString.substring(2));
            result = b[0];
        }
        return result;
    }

    /**
     * Same prefix handling as appTypeToInt, but up to eight bytes are combined into a long.
     * Strings shorter than 4 characters or null give 0.
     */
    public static Long hexStringToLong(String src) {
        Long value = 0L;
        if (src != null && src.length() >= 4) {
            String hexString = null;
            if(src.indexOf("0x") == 0){
                hexString = src.substring(2);
            }else{
                hexString = src;
                if(src.indexOf("0X") == 0){
                    hexString = src.substring(2);
                }
            }

            // Little-endian, so "0x0102" becomes {0x01, 0x02} and then 1 + 2*256 = 513.
            value = Util.bytesToLong(Util.hexStringToBytes(hexString));
        }
        return value;
    }

    /**
     * Takes bare hex digits with no prefix stripping, read little-endian: "0102" gives "513", and
     * an empty string gives "0".
     */
    public static String hexToDecString(String hexString) {

        return String.valueOf(Util.bytesToLong(Util.hexStringToBytes(hexString)));
    }

    /**
     * Reverse of hexToDecString: "513" becomes {0x01, 0x02} and then "0102". For "0" the byte
     * array is empty, so the result is null; non-numeric input throws NumberFormatException.
     */
    public static String decToHexString(String decString) {
        return bytesToHexString(longToBytes(Long.parseLong(decString)));
    }

    /**
     * Keeps only the lowest byte of the value, so 0x1AC gives "0xAC"; higher bytes are discarded.
     */
    public static String intToAppType(int intValue) {
        String result = "";
        result = "0x" + byteToUcHexString(intToBytes(intValue)[0]);
        return result;
    }

    /**
     * Little-endian: the first byte of the array is the lowest byte of the result.
     */
    public static int bytesToInt(byte[] arr) {
        // Example: {0x01, 0x02} gives 0x0201 = 513. Missing high bytes count as zero and null
        // gives 0.
        int result = 0;
        if(arr != null){
            int[] mArray = new int[4];
            // Bytes past index 3 are skipped, so a longer array is truncated to its first four
            // bytes.
            for(int i = 0; i < arr.length; i++) {
                if(i < 4)
                    mArray[i] = (int) (arr[i] & 0xFF);
            }
            for(int i = 0; i < 4; i++) {
                result |= mArray[i]  << (i * 8);
            }
            return result;
        }
        return result;
    }

    /**
     * Little-endian: the first byte of the array is the lowest byte of the result.
     */
    public static long bytesToLong(byte[] arr) {
        // Example: {0x01, 0x00, 0x01} gives 0x010001 = 65537. Only the first eight bytes count;
        // null gives 0.
        long result = 0;
        if(arr != null){
            long[] mArray = new long[8];
            for(int i = 0; i < arr.length; i++) {
                if(i < 8)
                    mArray[i] = arr[i] & 0xff;
            }
            for(int i = 0; i < 8; i++) {
                result |= mArray[i]  << (i * 8);
            }
            return result;
        }
        return 0;
    }

    /**
     * Little-endian: the lowest byte comes first.
     */
    public static byte[] intToBytes(int num) {
        // Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; the array is always four bytes long.
        byte[] byteNum = new byte[4];
        for (int ix = 0; ix < 4; ++ix) {
            int offset = ix * 8;
            try {
                byte num1 = Integer.valueOf((num >> offset) & 0xff).byteValue();
                byteNum[ix] = num1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return byteNum;
    }

    /**
     * Little-endian: the lowest byte comes first.
     */
    public static byte[] shortToByte(short num) {
        // Example: 0x1234 gives {0x34, 0x12}.
        byte[] byteNum = new byte[2];
        for (int ix = 0; ix < 2; ++ix) {
            int offset = ix * 8;
            try {
                // The short is promoted to a sign-extended int before shifting; the & 0xff keeps
                // just the wanted byte, so -1 gives {0xFF, 0xFF}.
                byte num1 = Integer.valueOf((num >> offset) & 0xff).byteValue();
                byteNum[ix] = num1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return byteNum;
    }

    /**
     * Reads the short as unsigned, so -1 becomes 65535.
     */
    public static int shortToInt(short number) {
        return  (int) ( number & 0xffff);
    }

    /**
     * Keeps the low 16 bits, so 0x18000 becomes -32768 and 65536 becomes 0.
     */
    public static short intToShort(int number) {
        return (short) number;
    }

    /**
     * Same parsing as hexPushStringToBytes: comma-separated decimals cast to bytes, with bad
     * entries left as 0 and null input giving null.
     */
    public static byte[] decStringToBytes(String hexString) {
        if (hexString == null)
            return null;
        String[] ss = hexString.split(",");
        byte[] bytes = new byte[ss.length];
        for (int i = 0; i < ss.length; i++) {
            try {
                bytes[i] = (byte) Integer.parseInt(ss[i]);
            } catch (Exception e) {
                LogUtils.i(TAG, "decStringToBytes()," + e.getMessage());
            }
        }
        return bytes;
    }

    /**
     * Little-endian; trailing zero bytes are dropped.
     */
    public static byte[] longToBytes(long num) {
        // Example: 0x0100 gives {0x00, 0x01} and 0 gives an empty array. A zero byte in the middle
        // is kept, and a negative value always yields eight bytes because the arithmetic shift
        // never reaches 0.
        byte[] byteNum = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            // Stops once all higher bytes are zero and returns a copy sized to the bytes written
            // so far.
            if (num == 0) {
                byte[] newNum = new byte[ix];
                System.arraycopy(byteNum, 0, newNum, 0, newNum.length);
                return newNum;
            }
            byte num1 = Long.valueOf(num & 0xff).byteValue();
            byteNum[ix] = num1;
            num = num >> 8;
        }
        return byteNum;
    }

    /**
     * Builds the map for a device found by scanning: identity, type as "0xNN", the caller's added
     * flag, activation, online state, identification timeout and type. A null device gives an
     * empty map.
     */
    public static Map<String, Object> convertScanDeviceResultToMap(DataDevice dataDevice, boolean isAdded){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;
        ConvertDataDeviceToMap convertDataDeviceToMap = new ConvertDataDeviceToMap();
        convertDataDeviceToMap.put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.TIME_OUT, dataDevice.getIdentificationTimeOut())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IDENTIFICATION_TYPE,dataDevice.getIdentificationType())
        ;
        // The builder's result replaces the placeholder map created above.
        map = convertDataDeviceToMap.build();
        return map;
    }

    /**
     * A non-empty code of exactly 106 characters passes; nothing else about its content is
     * checked.
     */
    public static boolean is2GDeviceQRCodeValid(String qrCode) {
        return !TextUtils.isEmpty(qrCode) && qrCode.length() == 106;
    }

    /**
     * Non-2G requests are logged with code 1008's message and rejected; 2G codes must start with
     * the fixed URL literal below.
     */
    public static boolean isQRCodeValidForWater(String qrCode, boolean is2G) {
        boolean b = false;
        if (!is2G) {
            LogUtils.e("Util", Code.getCodeMessage(1008));
        } else if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("http://www.branoro.com/kt_APP/index.html")) {
            b = true;
        }
        return b;
    }

    /**
     * Builds a device from a 2G QR code, returning null if the code is rejected, has fewer than
     * four '&' segments, or fails while being parsed.
     */
    public static DataDevice getDataDeviceFromQRCode(String qrCode, boolean is2G) {
        DataDevice dataDevice = null;
        try {
            if (!is2G) {
                LogUtils.e("Util", Code.getCodeMessage(1008));
            }else if (Util.isQRCodeValidForWater(qrCode, is2G)) {
                // The segments are used by position: serial, type, subtype and name, in that
                // order.
                String[] s = qrCode.split("&");
                if (s != null && s.length >= 4) {
                    // Each value is the text after the first '=' in its segment, so the URL before
                    // the first parameter is dropped along with the key.
                    String sn = s[0].substring(s[0].indexOf("=") + 1);
                    String type = s[1].substring(s[1].indexOf("=") + 1);
                    String subType = s[2].substring(s[2].indexOf("=") + 1);
                    String name = s[3].substring(s[3].indexOf("=") + 1);
                    dataDevice = new DataDevice();
                    dataDevice.setSN(sn);
                    dataDevice.setName(name);
                    // The type only parses when it is exactly two hex characters, because
                    // hexStringToByte needs a 4-character input; otherwise it becomes 0.
                    dataDevice.setType(hexStringToByte("0x" + type));
                    short subTypeNumber = 0;
                    // A subtype such as "0x0102" is split after "0x" into its first two digits as
                    // the high byte and the rest as the low byte, giving 258. Without the "0x"
                    // prefix the subtype stays 0.
                    if (!TextUtils.isEmpty(subType) && subType.startsWith("0x")) {
                        subType = subType.substring(2);
                        String subTypeHight = subType.substring(0, 2);
                        String subTypeLow = subType.substring(2);
                        int subTypeHight0 = 0;
                        int subTypeLow0 = 0;
                        try {
                            subTypeHight0 = Integer.valueOf(subTypeHight, 16);
                            subTypeLow0 = Integer.valueOf(subTypeLow, 16);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        subTypeNumber = (short) (subTypeHight0 << 8 | subTypeLow0);
                        subTypeNumber = (short) (subTypeNumber & 0XFFFF);
                    }
                    dataDevice.setSubType(subTypeNumber);
                }
            }
        }catch (Exception e) {
            // Any exception, such as a subtype with fewer than two digits after "0x", discards the
            // partial device.
            dataDevice = null;
        }
        return dataDevice;
    }

    /**
     * Map for a device found on the local network: the scan fields plus IP, port and protocol
     * version.
     */
    public static Map<String, Object> convertScanDeviceInWifiResultToMap(DataDevice dataDevice, boolean isAdded){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;
        ConvertDataDeviceToMap convertDataDeviceToMap = new ConvertDataDeviceToMap();
        convertDataDeviceToMap.put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.TIME_OUT, dataDevice.getIdentificationTimeOut())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IP, dataDevice.getIP())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PORT, dataDevice.getPort())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PROTOCOL_VERSION, dataDevice.getProtocolVersion())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IDENTIFICATION_TYPE,dataDevice.getIdentificationType())
        ;
        map = convertDataDeviceToMap.build();
        return map;
    }

    /**
     * Map for a scanned device seen from the user's side: it carries the binding user's ID instead
     * of the activation flag, plus IP, port and protocol version.
     */
    public static Map<String, Object> convertUserScanDeviceResultToMap(DataDevice dataDevice, boolean isAdded){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;
        ConvertDataDeviceToMap convertDataDeviceToMap = new ConvertDataDeviceToMap();
        convertDataDeviceToMap.put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.BIND_USER_ID, dataDevice.getBindUserId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.TIME_OUT, dataDevice.getIdentificationTimeOut())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IP, dataDevice.getIP())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PORT, dataDevice.getPort())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.PROTOCOL_VERSION, dataDevice.getProtocolVersion())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IDENTIFICATION_TYPE,dataDevice.getIdentificationType())
        ;
        map = convertDataDeviceToMap.build();
        return map;
    }

    /**
     * Copies the user profile fields from the server result into the builder's keys; a null result
     * gives an empty map.
     */
    public static Map<String, Object> convertUserInfoGetResultToMap(UserInfoGetResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null)
            return map;
        ConvertDataUserToMap convertDataUserToMap = new ConvertDataUserToMap();

        convertDataUserToMap
                .put(ConvertDataUserToMap.DataUserFiled.USER_ID, result.getId())
                .put(ConvertDataUserToMap.DataUserFiled.USER_NICKNAME, result.getNickname())
                .put(ConvertDataUserToMap.DataUserFiled.USER_MOBILE, result.getMobile())
                .put(ConvertDataUserToMap.DataUserFiled.USER_EMAIL, result.getEmail())
                .put(ConvertDataUserToMap.DataUserFiled.USER_SEX, result.getSex())
                .put(ConvertDataUserToMap.DataUserFiled.USER_AGE, result.getAge())
                .put(ConvertDataUserToMap.DataUserFiled.USER_ADDRESS, result.getAddress())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PHONE, result.getPhone())
                .put(ConvertDataUserToMap.DataUserFiled.USER_REGISTER_TIME, result.getRegisterTime())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PIC_URL, result.getProfilePicUrl())
                .put(ConvertDataUserToMap.DataUserFiled.USER_SIGNATURE, result.getSignature())
        ;
        map = convertDataUserToMap.build();
        return map;
    }

    /**
     * Only the "ssid" and "capabilities" bundle entries are copied, under the keys "SSID" and
     * "capabilities".
     */
    public static Map<String, Object> convertScanResultBundleToMap(Bundle result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result != null){
            map.put("SSID", result.getString("ssid"));
            map.put("capabilities", result.getString("capabilities"));
        }
        return map;
    }

    /**
     * Copies SSID, BSSID, capabilities, frequency and signal level from a Wi-Fi scan result; null
     * gives an empty map.
     */
    public static Map<String, Object> convertScanResultToMap(ScanResult scanResult){
        Map<String,Object> map = new HashMap<String, Object>();
        if(scanResult != null){
            map.put("SSID", scanResult.SSID);
            map.put("BSSID", scanResult.BSSID);
            map.put("capabilities", scanResult.capabilities);
            map.put("frequency", scanResult.frequency);
            map.put("level", scanResult.level);
        }
        return map;
    }

    /**
     * Smallest device map: identity, type, subtype and the added flag, with no online or
     * activation state.
     */
    public static Map<String, Object> convertGetSubTypeResultToMap(DataDevice dataDevice, boolean isAdded){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;

        DeviceField ssid = DeviceField.deviceSSID;
        DeviceField deviceName = DeviceField.deviceName;
        DeviceField deviceID = DeviceField.deviceID;
        DeviceField sn = DeviceField.SN;
        DeviceField deviceType = DeviceField.deviceType;
        DeviceField deviceSubType = DeviceField.deviceSubType;

        ConvertDataDeviceToMap convertDataDeviceToMap = new ConvertDataDeviceToMap();

        convertDataDeviceToMap.put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())

        ;
        map = convertDataDeviceToMap.build();
        return map;

    }

    /**
     * General device map with identity, type, subtype, SSID, added flag, activation and online
     * state.
     */
    public static Map<String, Object> convertDataDeviceToMap(DataDevice dataDevice, boolean isAdded){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;

        ConvertDataDeviceToMap convertDataDeviceToMap = new ConvertDataDeviceToMap();

        map = convertDataDeviceToMap
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .build();

        return  map;
    }

    /**
     * Family-scoped device map: the general fields plus IP, MAC and the owning family's ID.
     */
    public static Map<String, Object> convertDataFamilyDeviceToMap(DataDevice dataDevice, boolean isAdded){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;

        ConvertDataDeviceToMap convertDataDeviceToMap = new ConvertDataDeviceToMap();
        map = convertDataDeviceToMap
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ACTIVATED, dataDevice.isActivated())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IP, dataDevice.getIP())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.MAC, dataDevice.getMAC())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.FAMILY_ID, dataDevice.getFamilyId())
                .build()
        ;

        return map;
    }

    /**
     * Formats the type byte as "0x" plus two upper-case hex digits, e.g. 10 gives "0x0A" and -84
     * gives "0xAC".
     */
    public static String convertDeviceTypeToString(byte deviceType){
        String type = "";
        type = byteToHexString(deviceType).toUpperCase();
        return "0x"+type;
    }

    /**
     * Adds the prefix and upper-cases the rest, so "ac" gives "0xAC"; a null argument throws
     * NullPointerException.
     */
    public static String convertStringToHexString(String deviceType){
        return "0x"+deviceType.toUpperCase();
    }

    /**
     * Map with the user's email, phone, nickname and ID.
     */
    public static Map<String, Object> convertDataUserToMap(DataUser dataUser){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataUser == null)
            return map;
        ConvertDataUserToMap convertDataUserToMap = new ConvertDataUserToMap();
        map = convertDataUserToMap
                .put(ConvertDataUserToMap.DataUserFiled.USER_EMAIL, dataUser.getMail())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PHONE, dataUser.getMobilePhoneNumber())
                .put(ConvertDataUserToMap.DataUserFiled.USER_NICKNAME, dataUser.getNickName())
                .put(ConvertDataUserToMap.DataUserFiled.USER_ID, dataUser.getUserId())
                .build()
        ;

        return map;
    }

    /**
     * Same as the one-argument version plus the caller's parent flag.
     */
    public static Map<String, Object> convertDataUserToMap(DataUser dataUser, boolean isParent){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataUser == null)
            return map;
        ConvertDataUserToMap convertDataUserToMap = new ConvertDataUserToMap();
        map = convertDataUserToMap
                .put(ConvertDataUserToMap.DataUserFiled.USER_EMAIL, dataUser.getMail())
                .put(ConvertDataUserToMap.DataUserFiled.USER_PHONE, dataUser.getMobilePhoneNumber())
                .put(ConvertDataUserToMap.DataUserFiled.USER_NICKNAME, dataUser.getNickName())
                .put(ConvertDataUserToMap.DataUserFiled.USER_ID, dataUser.getUserId())
                .put(ConvertDataUserToMap.DataUserFiled.IS_PARENT, isParent)
                .build()
        ;

        return map;
    }


    /**
     * Map for a family the user belongs to, including the default and parent flags.
     */
    public static Map<String, Object> convertDataFamilyToMap(DataFamily dataFamily){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataFamily == null)
            return map;
        ConvertDataFamilyToMap convertDataFamilyToMap = new ConvertDataFamilyToMap();
        map =convertDataFamilyToMap
            .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, dataFamily.getFamilyId())
            .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, dataFamily.getFamilyNumber())
            .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, dataFamily.getFamilyName())
            .put(ConvertDataFamilyToMap.DataFamilyFiled.IS_DEFAULT, dataFamily.isDefaultFamily())
            .put(ConvertDataFamilyToMap.DataFamilyFiled.IS_PARENT, dataFamily.isParent())
            .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_DESCRIPTION, dataFamily.getDescription())
            .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ADDRESS, dataFamily.getAddress())
            .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_COORDINATE, dataFamily.getCoordinate())
            .build()
                ;

        return map;
    }

    /**
     * Map for a family found by ID: descriptive fields and creation time but no membership flags.
     */
    public static Map<String, Object> convertDataFamilyBySearchIdToMap(DataFamily dataFamily){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataFamily == null)
            return map;
        ConvertDataFamilyToMap convertDataFamilyToMap = new ConvertDataFamilyToMap();
        map =convertDataFamilyToMap
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, dataFamily.getFamilyId())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, dataFamily.getFamilyNumber())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, dataFamily.getFamilyName())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_DESCRIPTION, dataFamily.getDescription())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ADDRESS, dataFamily.getAddress())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_COORDINATE, dataFamily.getCoordinate())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_TIME, dataFamily.getCreateTime())
                .build()
        ;

        return map;
    }

    /**
     * Map for a family found by name: the search-by-ID fields plus the creator's email, phone and
     * nickname.
     */
    public static Map<String, Object> convertDataFamilyBySearchNameToMap(DataFamily dataFamily){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataFamily == null)
            return map;
        ConvertDataFamilyToMap convertDataFamilyToMap = new ConvertDataFamilyToMap();
        map =convertDataFamilyToMap
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, dataFamily.getFamilyId())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, dataFamily.getFamilyNumber())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, dataFamily.getFamilyName())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_DESCRIPTION, dataFamily.getDescription())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ADDRESS, dataFamily.getAddress())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_COORDINATE, dataFamily.getCoordinate())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_TIME, dataFamily.getCreateTime())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_USER_EMAIL, dataFamily.getCreateUserEmail())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_USER_MOBILE, dataFamily.getCreateUserMobile())
                .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_CREATE_USER_NICKNAME, dataFamily.getCreateUserNickName()).build()
        ;

        return map;
    }

    /**
     * Device map within a user's list, adding the binding user's nickname and ID.
     */
    public static Map<String, Object> convertDataUserDeviceToMap(DataDevice dataDevice, boolean isAdded){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;
        ConvertDataDeviceToMap convertDataDeviceToMap = new ConvertDataDeviceToMap();
        map = convertDataDeviceToMap
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SSID, dataDevice.getSSID())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_NAME, dataDevice.getName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_ID, dataDevice.getDecDeviceId())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_TYPE, convertDeviceTypeToString(dataDevice.getType()))
                .put(ConvertDataDeviceToMap.DataDeviceFiled.DEVICE_SUB_TYPE, dataDevice.getSubType())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ADDED, isAdded)
                .put(ConvertDataDeviceToMap.DataDeviceFiled.IS_ONLINE, dataDevice.isOnline())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.SN, dataDevice.getSN())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.BIND_USER_NICKNAME, dataDevice.getBindUserNickName())
                .put(ConvertDataDeviceToMap.DataDeviceFiled.BIND_USER_ID, dataDevice.getBindUserId()).build();

        return map;
    }

    /**
     * Uses literal key names rather than the builder's keys.
     */
    public static Map<String, Object> convertDevBindInfoToMapForLife(DataDevice dataDevice){
        Map<String, Object> map = new HashMap<String, Object>();
        if(dataDevice == null)
            return map;
        map.put("deviceID", dataDevice.getDecDeviceId());
        map.put("deviceSSID", dataDevice.getSSID());
        map.put("SN", dataDevice.getSN());

        map.put("deviceName", dataDevice.getName());
        map.put("deviceType", convertDeviceTypeToString(dataDevice.getType()));
        map.put("isOnline", dataDevice.isOnline());
        map.put("isActivated", dataDevice.isActivated());
        map.put("deviceSubType", dataDevice.getSubType());
        // The bind user ID is stored as a String, not in its original type.
        map.put("bindUserId", String.valueOf(dataDevice.getBindUserId()));

        return map;
    }

    /**
     * The bind status picks which half of the result is reported; a status outside the accepted
     * set leaves the map empty.
     */
    public static Map<String, Object> convertDeviceBindInfoToMap(ApplianceInfoGetResult result, boolean familyMode){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null)
            return map;
        String bindStatus = result.getBindStatus();
        // In family mode, statuses "0" and "2" report the binding user's ID, account and name.
        if(familyMode){
            if("0".equals(bindStatus) || "2".equals(bindStatus)){
                ConvertDataFamilyToMap convertDataFamilyToMap = new ConvertDataFamilyToMap();

                convertDataFamilyToMap.put(ConvertDataFamilyToMap.DataFamilyFiled.BIND_USER_ID,result.getUserId())
                    .put(ConvertDataFamilyToMap.DataFamilyFiled.BIND_USER_ACCOUNT, result.getUserAccount())
                    .put(ConvertDataFamilyToMap.DataFamilyFiled.BIND_USER_NAME, result.getUserName())

                ;

                map = convertDataFamilyToMap.build();
            }
            
        }else{
            // Outside family mode, statuses "0" and "1" report the home's ID, number and name.
            if("0".equals(bindStatus) || "1".equals(bindStatus)){
                ConvertDataFamilyToMap convertDataFamilyToMap = new ConvertDataFamilyToMap();

                convertDataFamilyToMap.put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID, result.getHomeId())
                        .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER, result.getHomeNumber())
                        .put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME, result.getHomeName())
                ;

                map = convertDataFamilyToMap.build();
            }
        }
        
        return map;
    }

    /**
     * Joins each byte as lower-case hex without zero padding, so {0x0A, 0xBC} gives "a:bc". An
     * empty array throws StringIndexOutOfBoundsException because no ':' is found.
     */
    public static String convertMACToString(byte[] mac){
        String hexMac = "";
        for(byte b : mac){
            String hex = Integer.toHexString(b & 0xFF);
            hexMac += hex + ":";
        }
        // Cuts off the trailing ':' added after the last byte.
        String value = hexMac.substring(0, hexMac.lastIndexOf(":"));
        System.out.println("value="+value);
        return value;
    }

    /**
     * Returns the scan result with the strongest signal level; null or an empty list gives null.
     */
    public static ScanResult getMaxLevel(List<ScanResult> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        ScanResult result = list.get(0);
        Iterator<ScanResult> iterator = list.iterator();
        while (iterator.hasNext()) {
            ScanResult other = iterator.next();
            // The strict comparison keeps the earliest entry when levels tie.
            if (other.level > result.level) {
                result = other;
            }
        }
        return result;
    }

    /**
     * One newline-terminated line for logging; a null result gives "null\n".
     */
    public static String covertScanResultToString(ScanResult scanResult) {
        String value = "";
        if(scanResult == null){
            value += "null\n";
        }else{
            value += "SSID = " + scanResult.SSID + " | BSSID = "
                    + scanResult.BSSID + " | capabilities = "
                    + scanResult.capabilities + " | level = " + scanResult.level
                    + "\n";
        }
        return value;
    }

    /**
     * Stores the Chinese and English names and the type formatted as "0xNN".
     */
    public static Map<String, Object> convertDeviceTypeNameToMap(DeviceTypeName deviceTypeName){
        Map<String, Object> map = new HashMap<String, Object>();
        if(deviceTypeName == null){
            return map;
        }
        map.put("chs", deviceTypeName.getDevice_type_chs_name());
        map.put("eng", deviceTypeName.getDevice_type_eng_name());
        map.put("deviceType", convertDeviceTypeToString(deviceTypeName.getDevice_type()));
        return map;
    }

    public static Map<String, Object> convertGetCodeResultToMap(GetCode result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("code", result.getCode());
        return map;
    }

    public static Map<String, Object> convertGetTokenResultToMap(GetTokenResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("token",result.getToken());
        return map;
    }

    /**
     * Takes the token from the generic result's payload, which must be a String or the cast throws
     * ClassCastException.
     */
    public static Map<String, Object> convertGetTokenResultToMap(BaseResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("token",(String)result.getResult());
        return map;
    }

    /**
     * Returns an empty map unless the third-party token, open ID and result are all present; the
     * login account is taken from the result's email.
     */
    public static Map<String, Object> convertThirdLoginToMap(String thirdToken, String openId, ThirdLoginResult thirdLoginResult) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(thirdToken) || TextUtils.isEmpty(openId) || null == thirdLoginResult) {
            return map;
        }
        map.put("thirdToken", thirdToken);
        map.put("openId", openId);
        map.put("userId", thirdLoginResult.getUserId());
        map.put("nickName", thirdLoginResult.getNickName());
        map.put("loginAccount", thirdLoginResult.getEmail());
        return map;
    }

    /**
     * Same checks and fields as convertThirdLoginToMap, plus the version code.
     */
    public static Map<String, Object> convertThirdLoginAppInfoToMap(String thirdToken, String openId, ThirdLoginAppInfoResult userLoginAppInfoResult) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(thirdToken) || TextUtils.isEmpty(openId) || null == userLoginAppInfoResult) {
            return map;
        }
        map.put("thirdToken", thirdToken);
        map.put("openId", openId);
        map.put("userId", userLoginAppInfoResult.getUserId());
        map.put("nickName", userLoginAppInfoResult.getNickName());
        map.put("loginAccount", userLoginAppInfoResult.getEmail());
        map.put("versionCode", userLoginAppInfoResult.getVersionCode());
        return map;
    }

    public static Map<String, Object> convertLoginAppInfoToMap(UserLoginAppInfoResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("versionCode",result.getVersionCode());
        return map;
    }

    /**
     * Stores the appliance type and name, the same first two keys as convertCheckBookByTypeToMap.
     */
    public static Map<String, Object> convertDeviceTypePullRefreshListToMap(CheckElectronicBookByTypeResult.Container container){
        Map<String, Object> map = new HashMap<String, Object>();
        if(container == null){
            return map;
        }
        map.put("applianceType", container.getDeviceType());
        map.put("applianceTypeName", container.getName());
        return map;
    }

    /**
     * Copies the app release fields, such as version, package size, download URL and forced-update
     * flag, under matching keys.
     */
    public static Map<String, Object> convertAppInfoToMap(AppInfoGetResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("appType", result.getAppType());
        map.put("versionCode", result.getVersionCode());
        map.put("versionName", result.getVersionName());
        map.put("des", result.getDes());
        map.put("packageSize", result.getPackageSize());
        map.put("uploadTime", result.getUploadTime());
        map.put("url", result.getUrl());
        map.put("imposed", result.getImposed());
        map.put("configPurge", result.getConfigPurge());
        map.put("appEnterprise", result.getAppEnterprise());
        map.put("appModel", result.getAppModel());
        return map;
    }

    /**
     * Only the version code and app type are kept.
     */
    public static Map<String, Object> convertAppUpdateInfoToMap(AppUpdateCheckResult.Container container){
        Map<String, Object> map = new HashMap<String, Object>();
        if(container == null){
            return map;
        }
        map.put("versionCode", container.getVersionCode());
        map.put("appType", container.getAppType());
        return map;
    }

    public static Map<String, Object> convertAppToBaseInfoToMap(AppToBaseDataTransmitResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("appToBaseReturn", result.getReturnData());
        return map;
    }

    /**
     * The plugin's identifier is stored under "deviceType" and its widget name under "pluginName".
     */
    public static Map<String, Object> convertThirdPluginUpdateInfoToMap(ThirdPluginUpdateCheckResult.Container container){
        Map<String, Object> map = new HashMap<String, Object>();
        if(container == null){
            return map;
        }
        map.put("deviceType", container.getIdentifier());
        map.put("versionCode", container.getVersionCode());
        map.put("des", container.getDesc());
        map.put("packageSize", container.getPackageSize());
        map.put("url", container.getUrl());
        map.put("imposed", container.getImposed());
        map.put("configPurge", container.getConfigPurge());
        map.put("pluginName", container.getWidgetName());

        return map;
    }

    /**
     * Keeps the service item's code and description.
     */
    public static Map<String, Object> convertServiceItemToMap(ServiceItemGetResult.Container serviceItem){
        Map<String, Object> map = new HashMap<String, Object>();
        if(serviceItem == null){
            return map;
        }
        map.put("serviceItemCode", serviceItem.getServiceItemCode());
        map.put("serviceItemDesc", serviceItem.getServiceItemDesc());

        return map;
    }

    /**
     * Type and name plus the description and both content URLs.
     */
    public static Map<String, Object> convertCheckBookByTypeToMap(CheckElectronicBookByTypeResult.Container container){
        Map<String, Object> map = new HashMap<String, Object>();
        if(container == null){
            return map;
        }
        map.put("applianceType", container.getDeviceType());
        map.put("applianceTypeName", container.getName());
        map.put("des", container.getDes());
        map.put("contentUrl", container.getContentUrl());
        map.put("ossUrl", container.getOssUrl());

        return map;
    }


    /**
     * Only the sign field is copied; a null result gives an empty map.
     */
    public static Map<String, Object> convertSignMideaWalletResultToMap(GetSignMideaWalletResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        if(result != null){
            map.put("sign", result.getSign());
        }
        return map;
    }

    /**
     * Copies the base URL and login parameter; a null result gives an empty map.
     */
    public static Map<String, Object> convertLoginMideaWalletResultToMap(GetLoginMideaWalletResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        if(result != null){
            map.put("baseUrl", result.getBaseUrl());
            map.put("loginParam", result.getLoginParam());
        }
        return map;
    }

    /**
     * Produces a type name plus "prodList", a list of {prodId, prodName} maps in the order the
     * container returns them.
     */
    public static Map<String, Object> convertProductTypeToMap(GetProductTypeResult.Container container){
        Map<String, Object> map = new HashMap<String, Object>();
        if(container == null){
            return map;
        }
        map.put("typeName", container.getTypeName());
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        for(GetProductTypeResult.Container.SubContainer subContainer : container.getProdList()){
            Map<String, Object> subMap = new HashMap<String, Object>();
            subMap.put("prodId", subContainer.getProdId());
            subMap.put("prodName", subContainer.getProdName());
            listMap.add(subMap);
        }
        map.put("prodList", listMap);
        return map;
    }

    /**
     * Keeps only the coupon message.
     */
    public static Map<String, Object> convertGetCouponResultToMap(GetCouponResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("couponMsg", result.getCouponMsg());
        return map;
    }

    /**
     * Keeps only the info record.
     */
    public static Map<String, Object> convertAddServiceInfoToMap(AddServiceInfoResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("infoRecord", result.getInfoRecord());
        return map;
    }

    /**
     * Renames the detail getters to shorter keys, e.g. the entry date-time becomes "entryTime" and
     * the product code name becomes "prodCodeName".
     */
    public static Map<String, Object> convertServiceInfoDetailToMap(GetServiceInfoDetailResult getServiceInfoDetailResult) {
        Map<String, Object> map = new HashMap<String, Object>();
        if(getServiceInfoDetailResult == null){
            return map;
        }
        map.put("infoRecordId", getServiceInfoDetailResult.getSinfoRecordId());
        map.put("status", getServiceInfoDetailResult.getCstatus());
        map.put("address", getServiceInfoDetailResult.getAddress());
        map.put("infoDesc", getServiceInfoDetailResult.getInfoDesc());
        map.put("entryTime", getServiceInfoDetailResult.getTentryDatetime());
        map.put("dispatchUnitName", getServiceInfoDetailResult.getSdispatchUnitName());
        map.put("reciveTime", getServiceInfoDetailResult.getReciveTime());
        map.put("notifyDatetime", getServiceInfoDetailResult.getDnotifyDatetime());
        map.put("engineerName", getServiceInfoDetailResult.getSengineerName());
        map.put("mobileNo", getServiceInfoDetailResult.getSmobileno());
        map.put("completeDate", getServiceInfoDetailResult.getDcompleteDate());
        map.put("prodCodeName", getServiceInfoDetailResult.getPubProdCodeName());
        return map;
    }

    /**
     * Keeps only the new profile picture URL.
     */
    public static Map<String, Object> convertAvatorUpLoadToMap(AvatorUpdateResult result){
        Map<String, Object> map = new HashMap<String, Object>();
        if (result == null) {
            return map;
        }
        map.put("profilePicUrl", result.getProfilePicUrl());
        return map;
    }

    /**
     * Share-list entry, with the appliance ID stored under "deviceID".
     */
    public static Map<String, Object> convertShareUserToMap(ShareUserListGetResult.Container container) {
        Map<String, Object> map = new HashMap<String, Object>();
        if(container == null){
            return map;
        }
        map.put("userEmail", container.getEmail());
        map.put("userPhone", container.getMobile());
        map.put("userNickName", container.getNickname());
        map.put("userId", container.getId());
        map.put("deviceID", container.getApplianceId());
        return map;
    }

    /**
     * The Wi-Fi update info and its download URL.
     */
    public static Map<String, Object> convertCheckWifiUpdateInfoToMap(CheckWifiUpdateResult result) {
        Map<String, Object> map = new HashMap<String, Object>();
        if(result == null){
            return map;
        }
        map.put("wifiUpdateInfo", result.getWifiUpdateInfo());
        map.put("url", result.getUrl());
        return map;
    }

    /**
     * Copies the region's number, name, classification code, parent ID and region ID.
     */
    public static Map<String, Object> convertRegionsToMap(GetRegionsResult.Container container) {
        Map<String, Object> map = new HashMap<String, Object>();
        if(container == null){
            return map;
        }
        map.put("areaNum", container.getAreaNum());
        map.put("sregName", container.getSregName());
        map.put("sclassifyCode", container.getSclassifyCode());
        map.put("sparentRegId", container.getSparentRegId());
        map.put("sregionId", container.getSregionId());
        return map;
    }

    /**
     * Decrypts with the data key kept in SharedPreferences, so MSmartSDK must already hold an app
     * context. Any failure returns null instead of throwing.
     */
    public static String decodeAES128(String content) {
        String dataKey = (String) SharedPreferencesUtils.
                getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_DATA_KEY, "");
        String temp;
        try {
            temp=EncodeAndDecodeUtils.getInstance().decodeAES(content, dataKey);
        } catch (Exception e) {
            temp = null;
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Encrypts with the same stored data key as decodeAES128; any failure returns null.
     */
    public static String encodeAES128(String content){
        String dataKey = (String) SharedPreferencesUtils.
                getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_DATA_KEY, "");
        String temp;
        try {
            temp = EncodeAndDecodeUtils.getInstance().encodeAES(content, dataKey);
        } catch (Exception e) {
            temp = null;
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Lower-cases the hash with the default locale; this call has no try block, so exceptions
     * reach the caller.
     */
    public static String encodeSHA256(String content){
        String temp;
        temp = EncodeAndDecodeUtils.getInstance().encodeSHA(content).toLowerCase(Locale.getDefault());
        return temp;
    }

    /**
     * SHA-256 of the content, then AES with the stored data key, both lower-cased.
     */
    public static String encodeAES128Ex(String content) {
        String dataKey = (String) SharedPreferencesUtils.
                getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_DATA_KEY, "");
        String temp;
        // Hashes and then encrypts; a failure in either step returns null.
        try {
            EncodeAndDecodeUtils mUtil = EncodeAndDecodeUtils.getInstance();
            String temp1 = mUtil.encodeSHA(content).toLowerCase(Locale.getDefault());
            temp = mUtil.encodeAES(temp1, dataKey)
                    .toLowerCase(Locale.getDefault());
        } catch (Exception e) {
            temp = null;
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Passes the content with the stored login ID and the SDK's app key to the helper's esha call
     * and returns its result unchanged.
     */
    public static String encodeSHA256Ex(String content) {
        String temp = "";
            String loginID = (String) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_LOGIN_ID, "");
            String appKey = MSmartSDK.getInstance().getAppKey();
            temp = EncodeAndDecodeUtils.getInstance().esha(content, loginID, appKey);
        return temp;
    }

    /**
     * Same inputs as encodeSHA256Ex but calls the helper's variant without the extra encoding
     * step.
     */
    public static String encodePasswordAfterSHA256(String content){
        String temp = EncodeAndDecodeUtils.getInstance().
                eshaWithoutEncode(content, (String) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_LOGIN_ID, ""),
                        MSmartSDK.getInstance().getAppKey());
        return temp;
    }

    /**
     * Formats minutes as "HH:mm": 125 gives "02:05" and 1500 gives "25:00", so hours do not wrap
     * at 24.
     */
    public static String timeFormat(int minute){
        StringBuilder mStringBuilder=new StringBuilder();
        // Taking the absolute value drops the sign, so -65 also gives "01:05"; three-digit hours
        // are kept in full.
        String hour=String.valueOf((short) Math.abs(minute /60));
        String min=String.valueOf((short) Math.abs(minute %60));
        if(hour.length()<2){
            mStringBuilder.append("0");
            mStringBuilder.append(hour);
        }
        else{
            mStringBuilder.append(hour);
        }
        mStringBuilder.append(":");
        if(min.length()<2){
            mStringBuilder.append("0");
            mStringBuilder.append(min);
        }
        else{
            mStringBuilder.append(min);
        }
        return mStringBuilder.toString();
    }

    /**
     * Joins entries as key=value with '&', in the object's key order, and values are
     * URL-encoded. Null gives null and an empty object gives "".
     */
    public static String jsonObjectToAppendString(JSONObject jsonObject) throws JSONException {
        if(null != jsonObject){
            String temp = "";
            boolean isFirst = true;
            Iterator iterator = jsonObject.keys();

            while (iterator.hasNext()){
                if(isFirst){
                    isFirst = false;
                }else{
                    temp = temp + "&";
                }
                Object k = iterator.next();
                String key = String.valueOf(k);
                String value = String.valueOf(jsonObject.get(key));
                // Only the value is URL-encoded; keys are added raw, and nested objects or arrays
                // become their JSON text.
                temp = temp +key +"="+Uri.encode(value);
            }
            return temp;
        }else{
            return null;
        }
    }

    /**
     * Copies only the top-level entries; nested objects and arrays stay as org.json values.
     * Malformed JSON throws JSONException, while an empty or null string gives an empty map and a
     * log line.
     */
    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        Map<String, Object> temp = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObj = new JSONObject(json);
            Iterator<String> jsonIt = jsonObj.keys();
            while (jsonIt.hasNext()) {
                String jsonKey = String.valueOf(jsonIt.next());
                Object jsonValue = jsonObj.get(jsonKey);
                temp.put(jsonKey, jsonValue);
            }
            return (Map) temp;
        } else {
            LogUtils.e("Util", "jsonToMap failed : json is null");
            return temp;
        }
    }

    /**
     * Returns the named top-level field as a string, numbers included. Invalid JSON, a non-object
     * root, a missing field or null input all give null and a log line.
     */
    public static String parseJson(String jsonStr,String tag){
        String data = null;
        try{
            JSONTokener jsonParser = new JSONTokener(jsonStr);
            // A JSON array or plain value at the top fails this cast, and the catch below turns
            // that into a null result.
            JSONObject root = (JSONObject) jsonParser.nextValue();
            data = root.getString(tag);
        }catch (Exception e){
            LogUtils.e("Util","parseJson Exception:"+e.getMessage());
        }
        return data;
    }

    public static Map<String, Object> convertServiceInfoListToMap(GetServiceInfoListResult getServiceInfoListResult) {

        Map<String, Object> map = new HashMap<String, Object>();
        if(getServiceInfoListResult == null){
            return map;
        }


        map.put("totalCount",getServiceInfoListResult.getTotalCount());
        map.put("recordCount",getServiceInfoListResult.getRecordCount());
        map.put("totalPage",getServiceInfoListResult.getTotalPage());
        map.put("pageNumber",getServiceInfoListResult.getPageNumber());
        map.put("pageSize",getServiceInfoListResult.getPageSize());

        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

        for(GetServiceInfoListResult.Container container : getServiceInfoListResult.getList()){
            Map<String, Object> subMap = new HashMap<String, Object>();
            subMap.put("infType",container.getInfType());
            subMap.put("status",container.getCstatus());
            subMap.put("entryTime",container.getTentryDatetime());
            subMap.put("infoRecordId",container.getSinfoRecordId());
            listMap.add(subMap);
        }
        map.put("list",listMap);
        return map;
    }

    public static Map<String, Object> convertServiceInfoByPushIdToMap(GetServiceInfoByPushId getServiceInfoByPushId) {
        Map<String, Object> map = new HashMap<String, Object>();
        if(getServiceInfoByPushId == null){
            return map;
        }
        map.put("messageId",getServiceInfoByPushId.getId());
        map.put("serviceType",getServiceInfoByPushId.getServiceType());
        map.put("deviceType",getServiceInfoByPushId.getApplianceType());
        map.put("faultType",getServiceInfoByPushId.getFaultType());
        map.put("infoRecordId",getServiceInfoByPushId.getFaultContent());
        map.put("deviceID",getServiceInfoByPushId.getApplianceId());
        return map;
    }

    /**
     * Builds the failure map sent to transport listeners; the error must be non-null, while the ID
     * and message ID may be null and are stored as is.
     */
    public static Map<String, Object> getErrorMap(String applianceID, Short messageId, MSmartError error) {
        Map<String, Object> map = new HashMap<>();
        map.put(Code.BUNDLE_KEY_DEVICE_ID, applianceID);
        map.put(Code.BUNDLE_KEY_MESSAGE_ID, messageId);
        map.put(Code.BUNDLE_KEY_ERROR_CODE, error.getErrorCode());
        map.put(Code.BUNDLE_KEY_ERROR_MSG, error.getErrorMsg());
        return map;
    }

    /**
     * Runs the system ping once and returns true only if it exits with 0. The call blocks the
     * current thread until the process ends.
     */
    public static boolean ping(String ipAddress, int pingTimes) {
        boolean status = false;
        LogUtils.d("ping host timeout:"+ipAddress+pingTimes);
        long start =System.currentTimeMillis();
        Process process = null;
        try {
            // "-c 1" sends a single probe and "-w" sets the deadline in seconds, so the second
            // parameter is a time limit, not a repeat count.
            String pingString = "ping -c 1 -w "+pingTimes+" "+ipAddress;
            process = Runtime.getRuntime().exec(pingString);
            int mStatus = process.waitFor();
            if (mStatus == 0) {
                status = true;
            } else {
                status = false;
            }
            LogUtils.d("ping  host status:"+ipAddress+mStatus);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Destroying the process in finally ends it even after an interrupt or a thrown
            // exception.
            if (process != null) {
                process.destroy();
            }
        }
        long use = System.currentTimeMillis()-start;
        // Logs 0 if the ping finished within the deadline (pingTimes × 1000 ms) and 1 otherwise,
        // followed by the elapsed time.
        LogUtils.d("ping  "+(use<pingTimes*1000?0:1)+"  host time:"+ipAddress+use);
        return status;
    }

    /**
     * Formats the current time shifted by the given milliseconds as yyyyMMddHHmmss.
     */
    public static String timestamp2DateString(long timestamp) {
        // Example: 3600000 gives the time one hour from now in the default time zone, e.g.
        // "20240101130000" style with no separators.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return df.format(new Date().getTime() + timestamp);
    }

    /**
     * Returns true for every language whose code does not start with "en", not only for Chinese.
     */
    public static Boolean checkChineseLanguage(Context context){
        if (context.getResources().getConfiguration().locale.getLanguage().startsWith("en")){
            return false;
        }
        return true;
    }

    /**
     * The whole string must match, not just part of it; the pattern is compiled on each call and
     * an invalid one throws PatternSyntaxException.
     */
    public static boolean match(String pattern, String str) {
       return Pattern.compile(pattern).matcher(str).matches();
    }

    /**
     * Returns the argument so checks can be inlined; for null it throws with the message "<msg>
     * should not be null!".
     */
    public static <T> T notNull(T param, String msg){
        if(null == param){
            throw new IllegalArgumentException(msg+ " should not be null!");
        }
        return param;
    }

    /**
     * Serializes only a message with a non-zero type and a device ID; otherwise it returns null
     * without calling MessageManager.
     */
    public static byte[] parcel(DataMessageAppliances dataMessage, boolean isEncod) {
        byte[] buf = null;
        if(null != dataMessage && 0 != dataMessage.mMessageType && null != dataMessage.mDeviceID){
            MessageManager messageManager = new MessageManager();
            buf = messageManager.toBytes(dataMessage,isEncod);
        }
        return buf;
    }

    /**
     * The result is returned even when parsing failed or left the body empty; only a log entry
     * marks it, so callers must check for null and the body themselves.
     */
    public static DataMessageAppliances parse(byte[] buf) {
        MessageManager messageManager = new MessageManager();
        DataMessageAppliances messAppliances = messageManager.fromBytes(buf);
        if(null == messAppliances || null == messAppliances.mDataBody){
            LogUtils.e("parse dataMessage failed:" + messAppliances);
        }
        return messAppliances;
    }

    /**
     * Parses colon-separated hex into a 6-byte array: "AA:BB:CC:DD:EE:FF" gives six bytes. Fewer
     * groups leave trailing zeros, more than six throw ArrayIndexOutOfBoundsException, and non-hex
     * groups throw NumberFormatException.
     */
    public static byte[] getMacBytes(String address) {
        int i = 0;
        byte[] macBytes = new byte[6];
        String[] bytes = address.split(":");
        while (i < bytes.length) {
            macBytes[i] = (byte) Integer.parseInt(bytes[i], 16);
            i++;
        }
        return macBytes;
    }

    /**
     * Builds a configuration for WPA, WEP or open networks; any other security type returns null.
     */
    public static WifiConfiguration createWifiInfo(String SSID, String password, WifiSecurityType type) {
        WifiConfiguration config = new WifiConfiguration();
        // All BitSets are cleared first so that only the bits set in the chosen branch are
        // present; the numbers passed to set() are indices into these platform BitSets.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // The platform expects a plain SSID wrapped in double quotes.
        config.SSID = "\"" + SSID + "\"";
        switch (type) {
            case WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.hiddenSSID = false;
                config.status = 2;
                config.allowedAuthAlgorithms.set(0);
                config.allowedGroupCiphers.set(2);
                config.allowedGroupCiphers.set(3);
                config.allowedKeyManagement.set(1);
                config.allowedPairwiseCiphers.set(1);
                config.allowedPairwiseCiphers.set(2);
                config.allowedProtocols.set(1);
                config.allowedProtocols.set(0);
                return config;
            case WEP:
                // Keys of hex length are stored raw and all others quoted as ASCII; this branch
                // also always marks the network as hidden.
                config.wepKeys[0] = isHexWepKey(password) ? password : "\"" + password + "\"";
                config.hiddenSSID = true;
                config.allowedAuthAlgorithms.set(1);
                config.allowedGroupCiphers.set(3);
                config.allowedGroupCiphers.set(2);
                config.allowedGroupCiphers.set(0);
                config.allowedGroupCiphers.set(1);
                config.allowedKeyManagement.set(0);
                config.wepTxKeyIndex = 0;
                return config;
            case NONE:
                config.allowedAuthAlgorithms.set(0);
                config.allowedKeyManagement.set(0);
                return config;
            default:
                return null;
        }
    }

    /**
     * Same as the other builder, but the hidden flag comes from the caller, and the open branch
     * also fills the first WEP key slot and index.
     */
    public static WifiConfiguration createWifiInfo(String SSID, String paw, boolean isHiddenSsid, WifiSecurityType wifiSecurityType) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";
        config.hiddenSSID = isHiddenSsid;
        switch (wifiSecurityType) {
            case WPA:
                config.preSharedKey = "\"" + paw + "\"";
                config.status = 2;
                config.allowedAuthAlgorithms.set(0);
                config.allowedGroupCiphers.set(2);
                config.allowedGroupCiphers.set(3);
                config.allowedKeyManagement.set(1);
                config.allowedPairwiseCiphers.set(1);
                config.allowedPairwiseCiphers.set(2);
                config.allowedProtocols.set(1);
                config.allowedProtocols.set(0);
                break;
            case WEP:
                // WEP still forces the hidden flag on, overriding the caller's value.
                config.hiddenSSID = true;
                if (isHexWepKey(paw)) {
                    config.wepKeys[0] = paw;
                    LogUtils.d(TAG, "check passwd is a HEX key");
                } else {
                    config.wepKeys[0] = "\"" + paw + "\"";
                    LogUtils.d(TAG, "check passwd is a normal key");
                }
                config.allowedAuthAlgorithms.set(0);
                config.allowedAuthAlgorithms.set(2);
                config.allowedAuthAlgorithms.set(1);
                config.allowedGroupCiphers.set(3);
                config.allowedGroupCiphers.set(2);
                config.allowedGroupCiphers.set(0);
                config.allowedGroupCiphers.set(1);
                config.allowedKeyManagement.set(0);
                break;
            case NONE:
                // Open networks get a quoted empty WEP key in slot 0.
                config.wepKeys[0] = "\"\"";
                config.allowedAuthAlgorithms.set(0);
                config.allowedKeyManagement.set(0);
                config.wepTxKeyIndex = 0;
                break;
            default:
                return null;
        }
        return config;
    }

    /**
     * Decides by length alone (10, 26 or 58 characters); the characters themselves are not
     * checked, and null throws NullPointerException.
     */
    public static boolean isHexWepKey(String wepKey) {
        int length = wepKey.length();
        return length == 10 || length == 26 || length == 58;
    }

    /**
     * Returns "" for a null WifiInfo; on API 17 and above, a name wrapped in double quotes is
     * returned without them.
     */
    public static String getSSIDFromWifiInfo(WifiInfo wifiInfo) {
        String ssid = "";
        if (wifiInfo == null) {
            return ssid;
        }
        ssid = wifiInfo.getSSID();
        // Below API 17 the SSID is returned without touching any quotes.
        if (Build.VERSION.SDK_INT < 17) {
            return ssid;
        }
        if (!ssid.startsWith("\"") || !ssid.endsWith("\"")) {
            return ssid;
        }
        return ssid.substring(1, ssid.length() - 1);
    }

    private static boolean isHexChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
    }

    /**
     * Accepts SSIDs shaped as prefix + "_" + two hex digits + "_" + four characters. The prefix
     * must equal a configured prefix ignoring case, or be six characters starting with "ms".
     * Example: "net_AC_1234" gives prefix "net" and passes.
     */
    public static boolean isMideaDeviceForOverSea(String ssid) {
        if (ssid == null || ssid.length() < 9) {
            LogUtils.i(TAG, "ssid length wrong");
            return false;
        } else if (ssid.substring(ssid.length() - 8).charAt(0) != '_' || ssid.substring(ssid.length() - 8).charAt(3) != '_') {
            LogUtils.i(TAG, "ssid _ side is wrong");
            return false;
        } else {
            boolean midea;
            if (!isHexChar(ssid.substring(ssid.length() - 8).charAt(1))) {
                return false;
            } else if (!isHexChar(ssid.substring(ssid.length() - 8).charAt(2))) {
                return false;
            } else {
                midea = false;
                for (int i = 0; i < ssidPrefixes.length; i++) {
                    // Null or empty configured prefixes are skipped; the prefix must match an
                    // entry exactly apart from case.
                    if (ssidPrefixes[i] != null && ssidPrefixes[i].length() > 0 && ssid.substring(0, ssid.length() - 8).equalsIgnoreCase(ssidPrefixes[i])) {
                        midea = true;
                        break;
                    }
                }
                String prefix = ssid.substring(0, ssid.length() - 8);
                // The "ms" fallback is case-sensitive and needs exactly six characters, e.g.
                // "ms1234_AC_0001".
                if (!midea && prefix.length() == 6 && prefix.startsWith("ms")) {
                    midea = true;
                }
                return midea;
            }
        }
    }

    /**
     * In custom-SSID builds this defers entirely to the overseas check.
     */
    public static boolean isMideaDevice(String ssid) {
        if (BuildConfig.IS_USE_CUSTOM_SSID) {
            return isMideaDeviceForOverSea(ssid);
        }
        // Requires exactly 13 characters: the six-character literal prefix ending in '_' at index
        // 5, a hex digit at index 6, and '_' at index 8.
        if (ssid == null || ssid.length() != 13 || ssid.charAt(5) != '_' || ssid.charAt(8) != '_' || !ssid.startsWith("midea_") || ((ssid.charAt(6) < '0' || ssid.charAt(6) > '9') && ((ssid.charAt(6) < 'A' || ssid.charAt(6) > 'F') && (ssid.charAt(6) < 'a' || ssid.charAt(6) > 'f')))) {
            return false;
        }
        // The second type digit at index 7 must also be hex; the last four characters are
        // unchecked.
        return (ssid.charAt(7) >= '0' && ssid.charAt(7) <= '9') || (ssid.charAt(7) >= 'A' && ssid.charAt(7) <= 'F') || (ssid.charAt(7) >= 'a' && ssid.charAt(7) <= 'f');
    }

    /**
     * Builds a 12-character ID: the little-endian hex of hashSource.hashCode() (8 chars), the two
     * type characters from the SSID, then "ff". A hash code of 1 with "…ac…" gives "01000000acff".
     * Invalid input gives twelve zeros.
     */
    public static String getDeviceId(String ssid, String hashSource) {
        if (BuildConfig.IS_USE_CUSTOM_SSID) {
            return getDeviceIdForOverSea(ssid, hashSource);
        }
        StringBuilder stringBuilder = new StringBuilder("");
        if (ssid != null && ssid.length() == 13 && hashSource != null) {
            // String.hashCode is defined by the language, so the same source always yields the
            // same first eight characters.
            stringBuilder.append(bytesToHexString(intToBytes(hashSource.hashCode())));
            stringBuilder.append(ssid.substring(6, 8));
            stringBuilder.append("ff");
        } else {
            stringBuilder.append("000000000000");
        }
        return stringBuilder.toString();
    }

    /**
     * Overseas form of getDeviceId: the type characters are the two between the underscores
     * counted from the end. For "net_AC_1234" they are "AC", which keeps its case.
     */
    public static String getDeviceIdForOverSea(String ssid, String hashSource) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Length above 7 keeps charAt(length - 8) in range; the checks need '_' eight and five
        // characters from the end.
        if (ssid != null && ssid.length() > 7
                && "_".equals(new StringBuilder().append(ssid.charAt(ssid.length() - 8)).toString())
                && "_".equals(new StringBuilder().append(ssid.charAt(ssid.length() - 5)).toString())
                && hashSource != null) {
            stringBuilder.append(bytesToHexString(intToBytes(hashSource.hashCode())));
            stringBuilder.append(ssid.substring(ssid.length() - 7, ssid.length() - 5));
            stringBuilder.append("ff");
        } else {
            stringBuilder.append("000000000000");
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the two characters between the trailing underscores as a hex byte: "net_AC_1234" gives
     * 0xAC (-84). A wrong shape gives -1, and non-hex characters there give 0.
     */
    public static byte getDeviceTypeFromSsidForOverSea(String ssid) {
        if (ssid == null || ssid.length() <= 7) {
            return (byte) -1;
        }
        if ("_".equals(new StringBuilder().append(ssid.charAt(ssid.length() - 8)).append("").toString()) && "_".equals(new StringBuilder().append(ssid.charAt(ssid.length() - 5)).append("").toString())) {
            return hexStringToBytes(ssid.substring(ssid.length() - 7, ssid.length() - 5))[0];
        }
        return (byte) -1;
    }

    /**
     * Outside custom-SSID builds, the type is read from fixed positions after the prefix.
     */
    public static byte getDeviceTypeFromSSID(String ssid) {
        if (BuildConfig.IS_USE_CUSTOM_SSID) {
            return getDeviceTypeFromSsidForOverSea(ssid);
        }
        // SSIDs starting with "ms0001" carry the type at indexes 7 and 8, one place later than the
        // default layout.
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("ms0001")) {
            return hexStringToBytes(ssid.substring(7, 9))[0];
        }
        if (ssid == null || ssid.length() <= 7) {
            return (byte) -1;
        }
        // Default layout: indexes 6 and 7, e.g. the "ac" after a six-character prefix gives 0xAC.
        return hexStringToBytes(ssid.substring(6, 8))[0];
    }

    /**
     * Uses find, so one character from the class's range anywhere in the string is enough; null
     * throws NullPointerException.
     */
    public static boolean isContainChinese(String str) {
        return Pattern.compile("[一-龥]").matcher(str).find();
    }

    /**
     * Extracts the serial from a QR code. HTTP codes use the text after the first "cd=" up to the
     * next '&', or the last 22 characters when they contain "id=info". Any other code is returned
     * whole.
     */
    public static String getSNFromQRCode(String qrCode) {
        // A trailing mode-1 marker is removed first so it never ends up in the serial.
        qrCode = getQRCodeWithoutMode(qrCode);

        String value = qrCode;
        String temp0 = null;
        String temp1 = null;
        try {
            if (qrCode.toLowerCase().contains("http:")) {
                if (qrCode.contains("cd=")) {
                    String[] strings = qrCode.split("cd=");
                    if (strings.length <= 1) {
                        return qrCode;
                    }
                    temp0 = strings[1];
                    strings = temp0.split("&");
                    if (strings.length <= 1) {
                        return temp0;
                    }
                    temp1 = strings[0];
                    return temp1;
                }
                // A code shorter than 22 characters would throw here; the catch below then returns
                // the whole code.
                if (qrCode.contains("id=info")) {
                    return qrCode.substring(qrCode.length() - 22, qrCode.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Derives the AP SSID from the code's length. Lengths 22, 64, 65, 69 and 70 give a fixed
     * literal prefix plus the last four characters. Lengths 106 and 109 give the last 13
     * characters, 107 with "ms" gives the last 14, and any other length gives "".
     */
    public static String getSSIDFromQRCode(String qrCode) {
        qrCode = getQRCodeWithoutMode(qrCode);

        String value = "";
        // The length is measured after the mode marker is removed, so a code with "&mode=1"
        // appended is classified like the bare code.
        if (qrCode.length() == 22 || qrCode.length() == 64 || qrCode.length() == 65 || qrCode.length() == 70 || qrCode.length() == 69) {
            value = "midea_ac_" + qrCode.substring(qrCode.length() - 4, qrCode.length());
        } else if (qrCode.length() == 106 || qrCode.length() == 109) {
            value = qrCode.substring(qrCode.length() - 13, qrCode.length());
        } else if (qrCode.length() == 107 && qrCode.contains("ms")) {
            value = qrCode.substring(qrCode.length() - 14, qrCode.length());
        }
        return value;
    }

    /**
     * Accepts a code in three ways: it contains "ms" anywhere, it contains a configured prefix
     * other than the default constant, or its length and content match a known layout.
     */
    public static boolean isQRCodeValid(String qrCode){
        if(TextUtils.isEmpty(qrCode)){
            return false;
        }
        // This test comes before any shape check, so any code containing "ms" passes.
        if(qrCode.contains("ms")){
            return true;
        }
        // The containment test is case-sensitive, while the excluded prefix is compared ignoring
        // case; prefixes added with setFormatSsidArr take part here.
        for(String prefix : ssidPrefixes){
            if(qrCode.contains(prefix) && !prefix.equalsIgnoreCase(MIDEA)){
                return true;
            }
        }
        qrCode = getQRCodeWithoutMode(qrCode);
        // Only these lengths are considered. HTTP codes also need "cd=", "id=info" or "v=1", while
        // non-HTTP codes pass only at length 22 or 69.
        if (qrCode.length() == 22 || qrCode.length() == 106 || qrCode.length() == 61 || qrCode.length() == 64 || qrCode.length() == 65 || qrCode.length() == 109 || qrCode.length() == 70 || qrCode.length() == 104 || qrCode.length() == 69) {
            if(qrCode.contains("http:")){
                return qrCode.contains("cd=") || qrCode.contains("id=info") || qrCode.contains("v=1");
            }
            if(qrCode.length() == 22 || qrCode.length() == 69){
                return true;
            }
        }
        return false;
    }

    /**
     * True for a code ending in the mode-0 marker (any case) or for any code isQRCodeValid
     * accepts; null throws NullPointerException.
     */
    public static boolean isQRCodeAP(String qrCode){
        return qrCode.toLowerCase().endsWith("&mode=0") || isQRCodeValid(qrCode);
    }

    /**
     * Case-insensitive check for the seven-character "&mode=1" suffix.
     */
    public static boolean isQRCodeMSC(String qrCode){
        return qrCode.toLowerCase().endsWith("&mode=1");
    }

    /**
     * Cuts exactly the seven marker characters, so "abc&MODE=1" becomes "abc"; other codes are
     * returned unchanged.
     */
    public static String getQRCodeWithoutMode(String qrCode){
        if(isQRCodeMSC(qrCode)){
            return qrCode.substring(0,qrCode.length() - 7);
        }else{
            return qrCode;
        }
    }

    /**
     * Builds an SSID from the type as lower-case hex and characters length-8 to length-4 of the
     * serial. Type 0xAC with serial "…ABCD1234" gives "…_ac_ABCD". An empty serial gives null, and
     * one shorter than 8 throws.
     */
    public static String getSSIDFromSN(String sn,byte applianceType) {
        String ssid = null;
            if(TextUtils.isEmpty(sn)){
                return null;
            }
            int length = sn.length();
            ssid = "midea_" + Util.byteToHexString(applianceType) + "_" + sn.substring(length - 8, length - 4);
        return ssid;
    }

    /**
     * Lower-case hex of a value in 0..65535 with no padding, so the result is 1 to 4 characters
     * long, e.g. 10 gives "a".
     */
    public static String getRandomNumber(){
        Random random = new Random();
        String hex = Integer.toHexString(random.nextInt(65536));
        return hex;
    }

    /**
     * Puts the given SSID prefixes first, followed by the previous ones in reverse order.
     */
    public static void setFormatSsidArr(String[] formatSsidArr){
        // Example: with {A, B, C, D} already stored, {X} produces {X, D, C, B, A}; a second call
        // with {Y} gives {Y, A, B, C, D, X}. Null or empty input leaves the list unchanged.
        if(null != formatSsidArr && formatSsidArr.length > 0){
            String[] temp = new String[ssidPrefixes.length];
            System.arraycopy(ssidPrefixes,0, temp, 0, temp.length);

            ssidPrefixes = new String[temp.length + formatSsidArr.length];
            for(int i = 0;i < formatSsidArr.length;i++){
                ssidPrefixes[i] = formatSsidArr[i];
            }
            for(int j = 0;j < temp.length;j++){
                // Older entries are written from the end backwards, which is what reverses their
                // order on every call.
                ssidPrefixes[ssidPrefixes.length - j - 1] = temp[j];
            }
        }
    }

    public static boolean isOneTypeMSCQRCode(String qrCode) {
        boolean isValid = false;

        if (qrCode != null) {
            String[] qrCodes = qrCode.split("\\?");
            if (qrCodes != null && qrCodes.length > 1) {
                String param = qrCodes[1];
                String[] params = param.split("&");
                String v = null;
                String type = null;
                String mode = null;
                Map<String, String> temp = new HashMap<>();
                for (String str : params) {
                    // Pairs without a value are skipped, a repeated key keeps its last value, and
                    // a value is cut at any further '='.
                    String[] t = str.split("=");
                    if (t != null && t.length > 1) {
                        temp.put(t[0], t[1]);
                    }
                }
                if (temp.containsKey("v")) {
                    v = temp.get("v");
                }
                if (temp.containsKey("type")) {
                    type = temp.get("type");
                }
                if (temp.containsKey("mode")) {
                    mode = temp.get("mode");
                }
                // Exact, case-sensitive comparisons; "mode=01" or "v=1.0" fail.
                if (v != null && v.equals("1") && type != null && mode != null && mode.equals("1")) {
                    isValid = true;
                }
            }
        }

        return isValid;
    }

    /**
     * Same parsing as isOneTypeMSCQRCode, but it requires mode=0 instead of mode=1.
     */
    public static boolean isOneTypeApQRCode(String qrCode) {
        boolean isValid = false;

        if (qrCode != null) {
            String[] qrCodes = qrCode.split("\\?");
            if (qrCodes != null && qrCodes.length > 1) {
                String param = qrCodes[1];
                String[] params = param.split("&");
                String v = null;
                String type = null;
                String mode = null;
                Map<String, String> temp = new HashMap<>();
                for (String str : params) {
                    String[] t = str.split("=");
                    if (t != null && t.length > 1) {
                        temp.put(t[0], t[1]);
                    }
                }
                if (temp.containsKey("v")) {
                    v = temp.get("v");
                }
                if (temp.containsKey("type")) {
                    type = temp.get("type");
                }
                if (temp.containsKey("mode")) {
                    mode = temp.get("mode");
                }
                if (v != null && v.equals("1") && type != null && mode != null && mode.equals("0")) {
                    isValid = true;
                }
            }
        }

        return isValid;
    }

    /**
     * Log tag for the methods above; being a static final String constant, it can be declared
     * after the code that uses it.
     */
    private static final String TAG = "Util";
}
