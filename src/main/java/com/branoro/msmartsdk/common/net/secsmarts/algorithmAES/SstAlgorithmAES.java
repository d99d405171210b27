/*
 * Shared AES helper used by the encryption and decryption wrappers. It pads input to a 16-byte
 * multiple with random hex characters and runs AES in CBC mode with no cipher padding. Encryption
 * and decryption build the same fixed 16-byte IV, so decryptAES reverses encryptAES only under the
 * same key. Because the cipher adds no padding, data must be padded before encryptAES, and
 * decrypted output keeps those pad bytes. Each JCE failure is logged and rethrown as an
 * SstException with its own code.
 */
package com.branoro.msmartsdk.common.net.secsmarts.algorithmAES;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SstAlgorithmAES {
	
	/**
	 * Created once at class load and holds no per-call state, so all callers share it.
	 */
	private static SstAlgorithmAES instance = new SstAlgorithmAES();
	private static String tag = "SstAlgorithmAES";

	public static SstAlgorithmAES getInstance(){
		return instance;
	}
	
	/**
	 * 16byte对齐，不足部分用随机的十六进制字符填充
	 * @param src
	 */
	public byte[] BlockPaddingAES(byte[] src){
		// Example: 20 bytes gives 20 % 16 = 4, so the buffer is 20 + 16 - 4 = 32 bytes, 12 of them
		// padding. Input already a multiple of 16, including an empty array, comes back as the
		// same array.
		if (src.length % 16 != 0){
			byte[] buff = new byte[src.length + 16 - src.length % 16];
			String str = "0123456789abcdef";
			Random rand = new Random();
			// The whole buffer is filled first and the source is copied over its start, so only
			// the tail keeps the random '0'-'9' and 'a'-'f' characters. A new Random on each call
			// makes the padding differ every time.
			for (int i = 0; i < buff.length; i++){
				buff[i] = (byte)str.charAt(rand.nextInt(str.length()));
			}
			System.arraycopy(src, 0, buff, 0, src.length);
			return buff;
		}
		return src;
	}

	/**
	 * 功能：AES加密 
	 * @param data 需要加密的内容
	 * @param key 加密密码
	 */
	public byte[] encryptAES(byte[] data, byte[] key) throws SstException {	
			try {
				SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");  
				//"算法/模式/补码方式"
				Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
				try {
					cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
				} catch (InvalidAlgorithmParameterException e1) {
					LogUtils.e(tag ,"encryptAES error", e1.getMessage());		
					throw new SstException(200); // AES初始化失败
				}			     
				// With NoPadding, data whose length is not a multiple of 16 fails here with
				// IllegalBlockSizeException (code 204), and the output has the same length as the
				// input.
				return cipher.doFinal(data);
				
			} catch (NoSuchAlgorithmException e) {		
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(201); // 加密算法不存在
			} catch (NoSuchPaddingException e) {	
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(202);//补码失败
			} catch (InvalidKeyException e) {					
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(203);//密钥不合法
			} catch (IllegalBlockSizeException e) {					
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(204);//块大小不合法
			} catch (BadPaddingException e) {			
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(205);//补码不合法
			}
	}

	/**
	 * 功能：AES解密
	 * @param data 需要解密的内容
	 * @param key 解密密码
	 */
	public byte[] decryptAES(byte[] data, byte[] key) throws SstException {	
			try {
				SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");  
				//"算法/模式/补码方式"
				Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
				try {
					cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
				} catch (InvalidAlgorithmParameterException e1) {
					LogUtils.e(tag ,"encryptAES error", e1.getMessage());		
					throw new SstException(210); // AES初始化失败
				}			     
				// The result still holds any pad bytes added before encryption; they are not
				// stripped here.
				return cipher.doFinal(data);
				
			} catch (NoSuchAlgorithmException e) {		
				e.printStackTrace();	
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(211); // 加密算法不存在
			} catch (NoSuchPaddingException e) {	
				e.printStackTrace();	
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(212);//补码失败
			} catch (InvalidKeyException e) {					
				e.printStackTrace();
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(213);//密钥不合法
			} catch (IllegalBlockSizeException e) {					
				e.printStackTrace();
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(214);//块大小不合法
			} catch (BadPaddingException e) {			
				e.printStackTrace();
				LogUtils.e(tag ,"encryptAES error", e.getMessage());				
				throw new SstException(215);//补码不合法
			}			
	}
	
	
}
