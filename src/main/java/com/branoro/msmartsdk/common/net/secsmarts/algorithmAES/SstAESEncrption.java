package com.branoro.msmartsdk.common.net.secsmarts.algorithmAES;

import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;

/**
 * 功能：AES加密
 *
 */
public class SstAESEncrption {
	
	/**
	 * AES加密，16byte对齐
	 * @param src 数据源
	 * @param key 加密密钥（十六进制字符串）
	 * @throws SstException
	 */
	public static byte[] msgEncrption(byte[] src, String key) throws SstException {
		SstAlgorithmAES aes = SstAlgorithmAES.getInstance();	// 获取AES单例对象
		
		// 16byte对齐后加密
		return aes.encryptAES(aes.BlockPaddingAES(src), SstUtil.hexStringToBytes(key));		
	}
}
