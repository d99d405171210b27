/*
 * Replacement for the vendor library class com.huawei.ihap.common.encryption.SecurityException
 * (the library is not available); written for this project's callers.
 */
package com.huawei.ihap.common.encryption;

/**
 * Failure of an encryption, decryption or signing step. It is a checked exception and not a
 * java.lang.SecurityException: callers catch both, the runtime one first.
 */
public class SecurityException extends Exception {

    private static final long serialVersionUID = 1L;

    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
