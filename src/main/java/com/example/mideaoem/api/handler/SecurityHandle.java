package com.example.mideaoem.api.handler;

import java.util.Map;

/**
 * Security of the old cloud API: payload encryption, request and response signatures, and the
 * password forms sent at login and registration. Each method returns "" when it fails.
 */
public interface SecurityHandle {

	String Decrypt(String data, String ekey, String clientPrivateKey);

	String Encrypt(String data, String key, String clientPrivateKey);

	String RequestSign(String appSecret, String clientPrivateKey, Map<String, String> queryData, String url);

	String ResponseSign(String timestamp, String appSecret, String cipherData, String clientPrivateKey);

	String loginEncrypt(String password, String uat, String serviceToken);

	String registerEncrypt(String password);
}
