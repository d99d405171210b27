/*
 * Wraps one Wi-Fi scan result with the time it was cached, which isValid uses to treat entries
 * older than five seconds as stale.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

/**
 * CACHE Scan Result
 *
 */
public class CacheScanResult {
    private static String tag = "CacheScanResult";
    
    // 保存的值
    public ScanResult mScanResult;
    
    // 保存的时间
    public long mCreateTime = System.currentTimeMillis();
    
    /**
     * CACHE SCAN RESULT
     *
     * @param result SCAN RESULT
     */
    public CacheScanResult(ScanResult result) {
        mScanResult = result;
    }

    /**
     * 创建后5秒内有效
     *
     * @return Is Valid
     */
    public boolean isValid() {
        // Example: created at 1000 ms, a check at 5999 returns true and at 6000 returns false.
        if (System.currentTimeMillis() - mCreateTime < 5000) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public String toString() {
        // Reads mScanResult.SSID, so a null scan result throws NullPointerException here.
        return "CacheScanResult{" +
                "mCreateTime=" + mCreateTime +
                ", mScanResult=" + mScanResult.SSID +
                ", SystemTime=" + System.currentTimeMillis() +
                '}';
    }
}
