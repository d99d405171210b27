/*
 * Computes SHA-256 digests, and checks a buffer whose last 32 bytes must equal the SHA-256 digest
 * of all the bytes before them.
 */
package com.branoro.msmartsdk.common.net.secsmarts.algorithmAES;

import android.annotation.SuppressLint;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 功能：hash算法类:SHA-256
 * 
 *
 */
public class SstAlgorithmHash {
	
	private static String tag = "SstAlgorithmHash";
	
	/**
	 * 校验hash
	 * @param buff 需要校验hash的内容
	 * @return true:校验正确
	 * 		   false:校验错误
	 * @throws SstException
	 */
	@SuppressLint("NewApi")
	public static boolean checkHash(byte[] buff) throws SstException{
		// Example: a 48-byte buffer hashes its first 16 bytes and compares them against the last
		// 32. A buffer shorter than 32 bytes gives a negative index, and copyOfRange throws.
		byte[] src = Arrays.copyOfRange(buff, 0, buff.length - 32);
		byte[] hash = Arrays.copyOfRange(buff, buff.length - 32, buff.length);
		if (SstUtil.compareBytes(computeHash(src), hash)){
			return true;
		}		
		return false;
	}

	/**
	 * 根据需要校验的内容生成hash码
	 * @param src 需要生成hash码的数据
	 * @return hash码
	 * @throws SstException
	 */
	public static byte[] computeHash(byte[] src) throws SstException{
		byte[] chkHash = {};
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
			
			md.update(src);
			chkHash = md.digest();
			
		} catch (NoSuchAlgorithmException e) {
			LogUtils.e(tag, "encryptAES error", e.getMessage());			
			// A missing SHA-256 provider is logged and surfaced as error code 22.
			throw new SstException(22);// hash计算失败
		}
		
		return chkHash;
		
	}

}
