package com.branoro.msmartsdk.common.net.secsmarts.exception;

import java.io.IOException;

/**
 * Failure of the SST secure layer, identified by an error code (for example 11 key agreement
 * failed, 113 receive timeout, 114 the device answered ERROR).
 */
public class SstException extends IOException {

    private static final long serialVersionUID = 1L;

    private final int errCode;

    public SstException(int errCode) {
        super("SstException errCode: " + errCode);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
