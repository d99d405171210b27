/*
 * Wraps JCA primitives in string helpers: AES in ECB mode with PKCS5 padding whose ciphertext
 * travels as hex, plus SHA-256 and MD5 digests returned as lowercase hex. Text is encoded as UTF-8
 * before encryption or hashing, and ByteUtils performs every hex conversion. Failures surface as
 * the project's SecurityException carrying the ENCRYPTION_ECP message with the cause attached.
 */
package com.huawei.ihap.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密类
 * 
 */
public class EncryptUtils
{
    /**
     * SHA256加密
     */
    private static final String SHA256 = "SHA-256";
    
    /**
     * MD5加密
     */
    private static final String MD5 = "MD5";
    
    /**
     * 采用暗号为aes，ecb，PKCS5加密
     */
    private static final String AES_PAD = "AES/ECB/PKCS5Padding";
    
    /**
     * 加密算法暗号
     */
    private static final String AES = "AES";
    
    /**
     * 字节流
     */
    private static final String BYTE_FORMAT = "utf-8"; 
    
    /**
     * AES加密
     * 
     * @param plainText 明文
     * @param key 密钥
     * @return cipherText 加密后字符串
     * @throws SecurityException 抛出加解密异常
     */
    public static String aesEncrypt(String plainText, String key) throws com.huawei.ihap.common.encryption.SecurityException {
        try {
            // key.getBytes() uses the platform default charset, and AES accepts only 16, 24 or 32
            // key bytes; any other length fails in cipher.init and is rethrown wrapped.
            Key secretKey = new SecretKeySpec(key.getBytes(), AES);
            Cipher cipher = Cipher.getInstance(AES_PAD);
            byte[] plain = plainText.getBytes(BYTE_FORMAT);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] cipherText = cipher.doFinal(plain);
            // PKCS5 padding rounds up to whole 16-byte blocks, so a 5-byte plaintext gives 16
            // bytes, i.e. 32 hex characters, and a 16-byte plaintext gives 32 bytes.
            return ByteUtils.parseByte2HexStr(cipherText);
        } catch (Exception e) {
            throw new com.huawei.ihap.common.encryption.SecurityException(Constants.ENCRYPTION_ECP, e);
        }
    }

    /**
     * AES解密
     * 
     * @param cipherHex hex格式的密文
     * @param key 密钥
     * @return 返回内容
     * @throws SecurityException 抛出加解密异常
     */
    public static String aesDecrypt(String cipherHex, String key) throws com.huawei.ihap.common.encryption.SecurityException {
        try {
            Key secretKey = new SecretKeySpec(key.getBytes(), AES);
            Cipher cipher = Cipher.getInstance(AES_PAD);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // The key must match the one given to aesEncrypt; a wrong key or truncated hex
            // typically fails in doFinal, and that exception is wrapped like any other.
            return new String(cipher.doFinal(ByteUtils.parseHexStr2Byte(cipherHex)),BYTE_FORMAT);
        } catch (Exception e) {
            throw new com.huawei.ihap.common.encryption.SecurityException(Constants.ENCRYPTION_ECP, e);
        } 
}
    
    /**
     * sha256加密算法
     * 
     * @param input 输入字符串
     * @return hex格式的摘要
     * @throws SecurityException 抛出加解密异常
     */
    public static String makeSha256(String input) throws com.huawei.ihap.common.encryption.SecurityException {
        String hash256 = null;
        MessageDigest hashPro;
        try {
            hashPro = MessageDigest.getInstance(SHA256);
        } catch (NoSuchAlgorithmException e) {
            throw new com.huawei.ihap.common.encryption.SecurityException(Constants.ENCRYPTION_ECP, e);
        }
        if (hashPro != null) {
            try {
                hashPro.update(input.getBytes(BYTE_FORMAT));
                // The digest is 32 bytes, so the result has 64 hex characters; a null input throws
                // NullPointerException here, which is not wrapped because only
                // UnsupportedEncodingException is caught.
                hash256 = ByteUtils.parseByte2HexStr(hashPro.digest());
            } catch (UnsupportedEncodingException e) {
                throw new com.huawei.ihap.common.encryption.SecurityException(Constants.ENCRYPTION_ECP, e);
            } 
        }
        return hash256;
    }

    /**
     * MD5算法加密
     * 
     * @param source 加密对象
     * @return 加密参数
     * @throws SecurityException 抛出加解密异常
     */
    public static String makeMd5(String source) throws com.huawei.ihap.common.encryption.SecurityException {
        try {
            byte[] sourceBytes = source.getBytes(BYTE_FORMAT);
            MessageDigest algorithm = MessageDigest.getInstance(MD5);
            algorithm.update(sourceBytes);
            // MD5 yields 16 bytes, giving a 32-character hex string.
            return ByteUtils.parseByte2HexStr(algorithm.digest());
        } catch (Exception e) {
            throw new com.huawei.ihap.common.encryption.SecurityException(Constants.ENCRYPTION_ECP, e);
        }
    }

}
