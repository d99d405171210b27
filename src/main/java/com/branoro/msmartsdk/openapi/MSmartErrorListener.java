package com.branoro.msmartsdk.openapi;

/**
 * Common failure callback of every SDK listener.
 */
public interface MSmartErrorListener {
    void onError(int errCode, String errMsg);
}
