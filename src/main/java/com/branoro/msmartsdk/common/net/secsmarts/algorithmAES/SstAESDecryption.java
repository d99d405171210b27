package com.branoro.msmartsdk.common.net.secsmarts.algorithmAES;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;

/**
 * 功能：AES解密
 *
 */
public class SstAESDecryption {
	
	/**
	 * AES解密，16byte对齐
	 * @param src 数据源
	 * @param key 解密密钥（十六进制字符串）
	 * @throws SstException
	 */
	public static byte[] msgDecryption(byte[] src, String key) throws SstException {
		SstAlgorithmAES aes = SstAlgorithmAES.getInstance();	// 获取AES单例对象
		
		return aes.decryptAES(src, SstUtil.hexStringToBytes(key));			
	}

}
