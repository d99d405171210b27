/*
 * Converts between byte arrays and lowercase hex text, two characters per byte, for the encryption
 * helpers.
 */
package com.huawei.ihap.common.utils;

import java.util.Locale;

/**
 * 字节流处理类
 * 
 */
public class ByteUtils
{
    // 用于取最后两位hex值
    public static final int HEX_VALUE_START = 2;

    public static final String HEX_SPLIT = ",";

    public static final String HEX_SYMBOL = "0x";

    /**
     * 二进制数组转换字符串
     * 
     * @param hashValue
     * @return 字符串
     */
    public static String parseByte2HexStr(byte[] hashValue)
    {
        StringBuffer hexValue = new StringBuffer();
        for (byte b : hashValue)
        {
            // toHexString widens the byte with its sign, so 10 gives "a", padded to "0a", and -1
            // gives "ffffffff", of which "ff" is kept.
            String s = Integer.toHexString(b);
            if (s.length() == 1)
            {
                s = "0" + s;
            }
            // 负数时toHexString返回八位，只取最后两位
            hexValue.append(s.substring(s.length() - HEX_VALUE_START));
        }

        return hexValue.toString().toLowerCase(Locale.US);

    }

    /**
     * Hex转成byte
     * 
     * @param hexString hex字符串
     * @return byte数组，空字符串时返回null
     */
    public static byte[] parseHexStr2Byte(String hexString)
    {
        byte[] result = null;

        if (hexString.length() >= 1)
        {
            result = new byte[hexString.length() / HEX_VALUE_START];
            int j = 0;
            for (int i = 0; i < result.length; i++)
            {
                // Each character pair is read as high digit times 16 plus low digit, e.g. "1f"
                // gives 31 and "ff" gives 255, stored as byte -1; a non-hex character makes
                // parseInt throw, and with an odd length the last character is never read.
                result[i] = (byte) (Integer.parseInt(hexString.substring(j * HEX_VALUE_START, j * HEX_VALUE_START + 1), 16) * 16
                        + Integer.parseInt(hexString.substring(j * HEX_VALUE_START + 1, j * HEX_VALUE_START + 2), 16));
                j = j + 1;
            }

        }
        return result;
    }

}
