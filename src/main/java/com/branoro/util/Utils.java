package com.branoro.util;

/**
 * Helpers for the 0xAA appliance frames: the body CRC, bit flags and hex dumps.
 */
public class Utils {

    /**
     * CRC-8 (polynomial 0x31, reflected, initial value 0) over the first len bytes of the
     * frame body; the appliance checks the last body byte against it.
     */
    public static int getCRC(byte[] bytes, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc;
    }

    /** true gives 1, false 0: one bit of a field bean. */
    public static byte parseBoolean2Byte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    /** One two-digit hex string per byte, for the logs. */
    public static String[] parseBytes2HexStr(byte[] bytes) {
        String[] hex = new String[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            hex[i] = String.format("%02X", bytes[i] & 0xFF);
        }
        return hex;
    }
}
