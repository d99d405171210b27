/*
 * Byte and hex helpers for the secure-socket code: hex conversions, byte comparison and XOR,
 * concatenation, IPv4 text, a C-style array dump, and zero padding to 64- and 16-byte multiples;
 * no state is kept between calls.
 */
package com.branoro.msmartsdk.common.net.secsmarts.utils;

import android.annotation.SuppressLint;

public class SstUtil {
	
	
	public static String byte2String(byte b)
	{
		/* 将字节的高四位和低四位还原为字符 */
		String ret = "";
		// Forces two hex digits: 0x0A gives "0a" and 0x00 gives "00"; otherwise the 0xff mask
		// turns a negative byte such as 0xF0 into "f0" rather than a sign-extended string.
		if ((b & 0xF0) == 0) {
			ret = ret + 0;
			if ((b & 0x0F) == 0)
				ret = ret + 0;
			else
				ret = ret + Integer.toHexString(b & 0x0F);
		} else
			ret = ret + Integer.toHexString(b & 0xff);
		return ret;
	}
	
	/*
	 * byte数组转换成十六进制字符串
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			// The 0xFF mask keeps negative bytes to two digits, and values below 0x10 get a
			// leading '0' so every byte takes exactly two characters.
			int v = bytes[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	public static boolean compareBytes(byte[] str,byte[] end)
	{
		// Only the first str.length bytes are compared, so end must be at least that long; any
		// extra bytes in end are ignored.
		for(int i=0;i<str.length;i++) 
		{
			if(str[i]!=end[i]) 
			{
				return false;
			}
		}
		return true;
			
	}
	
    /*
     * 把十六进制字符串转换为等效的字节数组
     */
	@SuppressLint("DefaultLocale")
	public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase digits match the lookup string, so "1a" yields 0x1A; only
        // length/2 pairs are read, so an odd trailing character is dropped.
        hex = hex.toUpperCase();
        int length = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(hexChars[pos]) << 4
                    | (byte) "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }
        return d;
    }

    public static String ipByesToIpStr(byte[] ip)
    {
    	return (ip[0] & 0xff)+"."+(ip[1] & 0xff)+"."+(ip[2] & 0xff)+"."+(ip[3] & 0xff);
    }
    
	/*!
	* 功能description：合拼两个byte数组
	* @return 合拼后的字节数组
	*/
	public static byte[] mergeArray(byte[] array_1, byte[] array_2)
    {
		byte[] array_3 = new byte[array_1.length + array_2.length];
		System.arraycopy(array_1, 0, array_3, 0, array_1.length);
		System.arraycopy(array_2, 0, array_3, array_1.length, array_2.length);
        return array_3;
    }
    
	/*!
	* description：字节求异或
	*/
	public static byte[] oR(byte[]str, byte[] end) 
	{
		byte[] bytes = new byte[str.length];
		// As in compareBytes, end must be at least as long as str, and the result always has str's
		// length.
		for (int i = 0; i < str.length; i++) 
		{
			bytes[i] = (byte) (str[i] ^ end[i]);
        }
        return bytes;
    }

	public static void printBytes(String pName, byte[] pByte) {
		System.out.println("char " + pName + "[" + pByte.length + "] = ");
		System.out.println("{");
		System.out.print("  ");
		String v;
		int count = 1;
		for (byte b : pByte) {
			v = "";
			if ((b & 0xF0) == 0)
				v += "0";
			if (count == pByte.length) {
				System.out.print("0x" + v + Integer.toHexString(b & 0xff));
			} else {
				System.out.print("0x" + v + Integer.toHexString(b & 0xff) + ", ");
			}
			// Starts a new indented line after every 16 values, except after the last value, which
			// gets its own newline below.
			if (count%16 == 0 && count != pByte.length) {
				System.out.println();
				System.out.print("  ");
            }
			if (count == pByte.length) {
				System.out.println();
            }
			count++;
        }
		System.out.println("}");
    }
            
    
	public static byte[] sm3BlockPadding(byte[] pByte) {
		// Zero-fills to the next multiple of 64: 70 bytes get 58 more for 128; an exact multiple,
		// including empty input, gets none but is still copied into a new array.
		int padding = 64 - pByte.length % 64;
		if(pByte.length % 64 == 0)
			padding = 0;
		byte[] tempByte = new byte[pByte.length + padding];
		int i = 0;
		System.arraycopy(pByte, 0, tempByte, i, pByte.length);
		return tempByte;
	}
            
	public static byte[] sm4BlockPadding(byte[] pByte, String jmType) {
		// Aligned input comes back as the same array; otherwise zeros are appended, e.g. 20 bytes
		// get 12 for 32.
		if (pByte.length%16 != 0) {
			int padding = 16 - pByte.length%16;
            pByte = mergeArray(pByte, new byte[padding]);
        }
		return pByte;
    }    
}
