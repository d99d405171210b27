/*
 * A concurrent map of cached scan results whose keys are compared as BSSIDs, with helpers to list
 * the wrapped results, look one up by SSID and check freshness. SSID lookups scan every value,
 * while the BSSID check scans the keys.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache Scan Result Map
 *
 */
public class CacheScanResultMap extends ConcurrentHashMap<String, CacheScanResult> {
    
    /**
     * Get List
     *
     * @return 缓存的扫描结果列表
     */
    public List<ScanResult> getList() {
        // Builds a new list on each call, in the map's unspecified iteration order.
        List<ScanResult> result = new ArrayList<ScanResult>();
        for (CacheScanResult item : values()) {
            result.add(item.mScanResult);
        }
        return result;
    }
    
    /**
     * 通过SSID获得缓存的扫描结果
     *
     * @param ssid SSID
     */
    public CacheScanResult getResultBySSID(String ssid) {
        for (CacheScanResult item : values()) {
            // Returns the first match in iteration order; an entry whose SSID is null throws
            // NullPointerException here.
            if (item.mScanResult.SSID.equals(ssid)) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * 只要有一条缓存结果有效即视为有效
     *
     * @return Is Valid
     */
    public boolean isCacheValid() {
        if (size() != 0) {
            for (CacheScanResult item : values()) {
                // One entry under five seconds old makes the whole cache valid, even if the rest
                // are stale.
                if (item.isValid() == true) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    
    /**
     * Is Contains Item
     *
     * @param bssid BSSID
     * @return
     */
    public boolean isContainsBSSID(String bssid) {
        for (String id : keySet()) {
            // A null bssid gives false here rather than the exception containsKey would throw.
            if (id.equals(bssid)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Is Contains SSID
     *
     * @param ssid SSID
     * @return
     */
    public boolean isContainsSSID(String ssid) {
        for (CacheScanResult item : values()) {
            if (item.mScanResult.SSID.equals(ssid)) {
                return true;
            }
        }
        return false;
    }
}
