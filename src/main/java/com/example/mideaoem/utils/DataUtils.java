/*
 * Static conversions between bytes, numbers, hex text and strings, used for device data and
 * logging; no method keeps state.
 */
package com.example.mideaoem.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class DataUtils {

    /**
     * Reads only the first byte, as an unsigned 0 to 255, and returns -1 for an empty array; later
     * bytes are ignored.
     */
    public static int ByteArrayToInt(byte[] bArr) throws Exception {
        ByteArrayInputStream bis = new ByteArrayInputStream(bArr);
        DataInputStream dis = new DataInputStream(bis);
        return dis.read();
    }

    /**
     * Assembles four bytes from index in little-endian order into IEEE float bits; the masks drop
     * the sign extension of each step. Example: 00 00 80 3F gives 0x3F800000, which is 1.0f.
     */
    public static float byte2float(byte[] b, int index) {
        int l;
        l = b[index + 0];
        l &= 0xff;
        l |= ((long) b[index + 1] << 8);
        l &= 0xffff;
        l |= ((long) b[index + 2] << 16);
        l &= 0xffffff;
        l |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l);
    }

    public static String byteToHexStr(byte b) {
        // No padding: 0x05 gives 5 and 0xAB gives ab.
        String s = Integer.toHexString(b & 0xFF);
        return s;
    }

    public static String byteToHexStr(byte[] b) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            // Pads to two digits, uppercases and separates by spaces: {0x05, 0xAB} gives 05 AB,
            // with no trailing space.
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();

    }


    public static String getByteArrayToHexString(byte[] b) {
        StringBuilder builder = new StringBuilder();
        int len = b.length;
        for (int i = 0; i < len; i++) {
            // Uses the unpadded lowercase single-byte form, so {0x05, 0xAB} gives [0]=5 [1]=ab
            // with a trailing space.
            builder.append("[").append(i).append("]").append("=").append(DataUtils.byteToHexStr(b[i]));
            builder.append(" ");
        }
        return builder.toString();
    }


    public static byte[] hexStrToBytes(String src) {
        int m = 0, n = 0;
        int l = src.length() / 2;
        byte[] ret = new byte[l];
        for (int i = 0; i < l; i++) {
            m = i * 2 + 1;
            n = m + 1;
            // Each pair of characters is decoded as one byte, so 0aFF gives {0x0A, (byte)0xFF}; an
            // odd last character is dropped and a non-hex pair throws NumberFormatException.
            ret[i] = (byte) Integer.decode("0x" + src.substring(i * 2, m) + src.substring(m, n)).intValue();
        }
        return ret;
    }

    //16进制字符串转换为字符串
    public static String hexStrToStr(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // Digits are looked up in an uppercase table, so input must use 0-9 and A-F; 4142
            // gives the bytes 0x41 0x42, decoded with the platform default charset.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * int转换为byte数组
     */
    public static byte[] intToByteArray(int sourceInt) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // DataOutputStream writes big-endian, so 258 gives {0, 0, 1, 2}.
        dos.writeInt(sourceInt);
        byte[] typeBytes = bos.toByteArray();
        dos.close();
        bos.close();
        return typeBytes;
    }

    /**
     * 字符串转换为16进制的字符串
     */
    public static String strToHexStr(String str) {

        String hexStr = "0123456789ABCDEF";
        char[] hex = hexStr.toCharArray();
        StringBuilder result = new StringBuilder("");
        byte[] bytes = str.getBytes();// 这里使用了当前平台默认的字符集进行编码
        for (int i = 0; i < bytes.length; i++) {
            // Example: AB gives 41 42.
            result.append(hex[(bytes[i] & 0xf0) >> 4]);// 高四位
            result.append(hex[(bytes[i] & 0x0f)]);// 低四位
            result.append(' ');
        }
        return result.toString().trim();
    }

    /**
     * 将字符串converterUnicode
     *
     * @param defective
     * @throws Exception
     */
    public static String strToUnicode(String defective) throws Exception {

        StringBuilder utfString = new StringBuilder();
        for (int i = 0; i < defective.length(); i++) {
            char c = defective.charAt(i);
            // Every char, ASCII included, becomes a backslash-u escape with four lowercase hex
            // digits, so A gives backslash-u 0041.
            String s = String.format("%04x", (int) c);
            if (c > 128) {
                utfString.append("\\u" + s);
            } else {
                utfString.append("\\u" + s);
            }
        }
        return utfString.toString();
    }

    /**
     * unicode转换成String字符串
     *
     * @param unicode
     * @return String字符串
     */
    public static String unicodeToString(String unicode) {
        int length = 6;
        int count = unicode.length() / length;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Reads fixed six-character chunks, skips the first two characters, and adds the high
            // byte times 256 to the low byte; a chunk ending in 4e2d gives 0x4e00 + 0x2d = 0x4e2d.
            // A trailing chunk shorter than six characters is dropped.
            String temp = unicode.substring(i * length, (i + 1) * length);
            String first = temp.substring(2, 4) + "00";
            String last = temp.substring(4);

            int inFirst = Integer.valueOf(first, 16);
            int inLast = Integer.valueOf(last, 16);

            char[] chs = Character.toChars(inFirst + inLast);
            b.append(new String(chs));
        }
        return b.toString();
    }

}
