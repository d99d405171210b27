/*
 * Replacement for the vendor library class com.huawei.ihap.common.encryption.OppSecurityUtils
 * (the library is not available); written for this project's callers, on javax.crypto and
 * MessageDigest through com.huawei.ihap.common.utils.EncryptUtils. It is not wire-compatible with
 * the vendor's servers.
 */
package com.huawei.ihap.common.encryption;

import com.huawei.ihap.common.utils.CommonUtils;
import com.huawei.ihap.common.utils.Constants;
import com.huawei.ihap.common.utils.EncryptUtils;

import java.util.Map;

/**
 * Payload encryption, request and response signatures and password forms of the cloud API.
 * <ul>
 * <li>Payloads: AES/ECB/PKCS5, hex text, under a 256-bit key: the hex MD5 of key + ":" +
 * clientPrivateKey (the app key and the session's access token).</li>
 * <li>Request sign: hex SHA-256 of url + the fields sorted by name as "k=v&amp;k=v" + appSecret +
 * clientPrivateKey.</li>
 * <li>Response sign: hex SHA-256 of timestamp + cipherData + appSecret + clientPrivateKey.</li>
 * <li>Register form of a password: its hex SHA-256. Login form: hex SHA-256 of the login id + the
 * register form + the service token, so the server checks it against what registration stored.</li>
 * </ul>
 * A null key part counts as "". A null payload, password or field map fails with
 * {@link SecurityException}.
 */
public final class OppSecurityUtils {

    private OppSecurityUtils() {
    }

    public static String formalEncrypt(String data, String clientPrivateKey, String key) throws SecurityException {
        notNull(data);
        return EncryptUtils.aesEncrypt(data, payloadKey(key, clientPrivateKey));
    }

    public static String formalDecrypt(String data, String clientPrivateKey, String ekey) throws SecurityException {
        notNull(data);
        return EncryptUtils.aesDecrypt(data, payloadKey(ekey, clientPrivateKey));
    }

    public static String requestSign(String appSecret, String clientPrivateKey, Map<String, String> queryData,
            String url) throws SecurityException {
        notNull(queryData);
        String fields = queryData.isEmpty() ? "" : CommonUtils.appdendParam(queryData);
        return EncryptUtils.makeSha256(text(url) + fields + text(appSecret) + text(clientPrivateKey));
    }

    public static String responseSign(String timestamp, String appSecret, String cipherData, String clientPrivateKey)
            throws SecurityException {
        return EncryptUtils.makeSha256(text(timestamp) + text(cipherData) + text(appSecret) + text(clientPrivateKey));
    }

    public static String loginEncrypt(String password, String uat, String serviceToken) throws SecurityException {
        return EncryptUtils.makeSha256(text(uat) + registerEncrypt(password) + text(serviceToken));
    }

    public static String registerEncrypt(String password) throws SecurityException {
        notNull(password);
        return EncryptUtils.makeSha256(password);
    }

    private static String payloadKey(String key, String clientPrivateKey) throws SecurityException {
        return EncryptUtils.makeMd5(text(key) + ":" + text(clientPrivateKey));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static void notNull(Object o) throws SecurityException {
        if (o == null) {
            throw new SecurityException(Constants.PARAM_NULL_ECP);
        }
    }
}
