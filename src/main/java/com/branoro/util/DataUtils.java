package com.branoro.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

@SuppressWarnings("resource")
public class DataUtils {

    /**
     * Each byte becomes two uppercase digits separated by spaces, so {0x0A, (byte)0xFF} gives "0A
     * FF"; the & 0xFF stops negative bytes from sign-extending.
     */
    public static String byteToHexStr(byte[] bArray) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < bArray.length; i++) {
            String hexString = Integer.toHexString(bArray[i] & 0xFF);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            sb.append(hexString);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Unlike the array form, this is lowercase and unpadded: 0x0A gives "a".
     */
    public static String byteToHexStr(byte b) {
        return Integer.toHexString(b & 0xFF);
    }

    public static String getByteArrayToHexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder();
        int length = bArray.length;
        for (int i = 0; i < length; i++) {
            sb.append("[").append(i).append("]");
            sb.append("=").append(byteToHexStr(bArray[i])).append(" ");
        }
        return sb.toString();
    }

    /**
     * Expects compact hex with no spaces, two digits per byte. An odd final digit is dropped, and
     * a non-hex digit throws NumberFormatException. "0AFF" gives {10, -1}.
     */
    public static byte[] hexStrToBytes(String hexString) {
        byte[] b = null;
        String subStr = null;
        String top = null, bottom = null;
        b = new byte[hexString.length() / 2];
        for (int i = 0; i < b.length; i++) {
            subStr = "0x";
            top = hexString.substring(i * 2, i * 2 + 1);
            bottom = hexString.substring(i * 2 + 1, i * 2 + 2);
            subStr += top;
            subStr += bottom;
            b[i] = (byte) Integer.decode(subStr).intValue();
        }
        return b;
    }

    public static String strToHexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    public static String hexStrToStr(String hex) {
        String str = "0123456789ABCDEF";
        char[] hexs = hex.toCharArray();
        byte[] bytes = new byte[hex.length() / 2];
        int n;

        for (int i = 0; i < bytes.length; i++) {
            // Digits must be uppercase and unseparated, because each is found by its position in
            // the digit string.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    public static byte[] intToByteArray(int i) throws Exception {
        byte[] result = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // DataOutputStream writes big-endian, so 0x01020304 becomes {1, 2, 3, 4}.
        dos.writeInt(i);
        result = bos.toByteArray();
        dos.close();
        bos.close();
        return result;
    }

    public static int ByteArrayToInt(byte[] bb) throws Exception {
        int ret = 0;
        ByteArrayInputStream bis = new ByteArrayInputStream(bb);
        // Reads a single byte: the result is the first element as 0-255, or -1 for an empty array.
        ret = bis.read();
        return ret;
    }

    public static String strToUnicode(String s) throws Exception {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            String s1 = String.format("%04x", (int) c);
            if (c > 128) {
                str.append("\\u").append(s1);
            } else {
                str.append("\\u").append(s1);
            }
        }
        return str.toString();
    }

    public static String unicodeToString(String str) {
        int num = str.length() / 6;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num; i++) {
            String s = str.substring(i * 6, (i + 1) * 6);
            // Takes characters 2-3 as the high byte and 4-5 as the low byte of each 6-character
            // group and adds them. The first two characters are not checked, and a tail shorter
            // than six is ignored.
            String s1 = s.substring(2, 4) + "00";
            String s2 = s.substring(4);
            int n = Integer.valueOf(s1, 16) + Integer.valueOf(s2, 16);
            char[] chars = Character.toChars(n);
            sb.append(new String(chars));
        }
        return sb.toString();
    }

    public static float byte2float(byte[] b, int index) {
        int l;
        l = b[index];
        // Each mask clears the sign extension of the byte just OR-ed before the next byte goes
        // above it. Bytes are read little-endian, so {0x00, 0x00, (byte)0x80, 0x3F} gives 1.0f.
        l &= 0xff;
        l |= ((long) b[index + 1] << 8);
        l &= 0xffff;
        l |= ((long) b[index + 2] << 16);
        l &= 0xffffff;
        l |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l);
    }
}
