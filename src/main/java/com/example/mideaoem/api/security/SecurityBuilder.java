/*
 * Puts the OppSecurityUtils calls behind the SecurityHandle interface: encryption, decryption,
 * request and response signing, and login and registration password encoding. All callers share
 * one instance, created lazily by getInstance. Each method passes its arguments to the matching
 * library call and catches two SecurityException types. On failure it prints the stack trace and
 * returns an empty string, so a caller cannot tell a failed call from an empty result.
 */
package com.example.mideaoem.api.security;

import com.example.mideaoem.api.handler.SecurityHandle;
import com.huawei.ihap.common.encryption.OppSecurityUtils;

import java.util.Map;

public class SecurityBuilder implements SecurityHandle {
    private static SecurityBuilder instance = null;

    private SecurityBuilder() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     * The class holds no other state.
     */
    public static SecurityBuilder getInstance() {
        if (instance == null)
            instance = new SecurityBuilder();
        return instance;
    }


    /**
     * Passes clientPrivateKey before ekey, the reverse of this method's own parameter order, so
     * callers follow this method's order and not the library's.
     */
    @Override
    public String Decrypt(String data, String ekey, String clientPrivateKey) {

        String DeData = "";
        try {
            DeData = OppSecurityUtils.formalDecrypt(data, clientPrivateKey, ekey);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (com.huawei.ihap.common.encryption.SecurityException e) {
            e.printStackTrace();
        }
        return DeData;
    }

    /**
     * Like Decrypt, this passes key after clientPrivateKey.
     */
    @Override
    public String Encrypt(String data, String key, String clientPrivateKey) {
        String value = "";
        try {
            value = OppSecurityUtils.formalEncrypt(data, clientPrivateKey, key);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (com.huawei.ihap.common.encryption.SecurityException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The arguments go through in the same order they are received; on failure the sign is an
     * empty string.
     */
    @Override
    public String RequestSign(String appSecret, String clientPrivateKey,
                              Map<String, String> queryData, String url) {
        String sign = "";
        try {
            sign = OppSecurityUtils.requestSign(appSecret, clientPrivateKey, queryData, url);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (com.huawei.ihap.common.encryption.SecurityException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Unlike Decrypt and Encrypt, this keeps the parameter order when calling the library.
     */
    @Override
    public String ResponseSign(String timestamp, String appSecret,
                               String cipherData, String clientPrivateKey) {
        String sign = "";
        try {
            sign = OppSecurityUtils.responseSign(timestamp, appSecret, cipherData, clientPrivateKey);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (com.huawei.ihap.common.encryption.SecurityException e) {
            e.printStackTrace();
        }
        return sign;

    }

    /**
     * Returns the library's encoded password, or an empty string when the call throws.
     */
    @Override
    public String loginEncrypt(String password, String uat,
                               String serviceToken) {
        String loginPwd = "";
        try {
            loginPwd = OppSecurityUtils.loginEncrypt(password, uat, serviceToken);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (com.huawei.ihap.common.encryption.SecurityException e) {
            e.printStackTrace();
        }
        return loginPwd;
    }

    /**
     * Returns the library's encoded password, or an empty string when the call throws.
     */
    @Override
    public String registerEncrypt(String password) {
        String regstp = "";
        try {
            regstp = OppSecurityUtils.registerEncrypt(password);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (com.huawei.ihap.common.encryption.SecurityException e) {
            e.printStackTrace();
        }
        return regstp;
    }
}
