package com.branoro.msmartsdk.common.net.secsmarts.keymanager;

/**
 * SSID and password of the router a device was configured for; key agreement derives the pair
 * key R3 from them and the device MAC.
 */
public class SstWifiInfo {

    private final String ssid;
    private final String password;

    public SstWifiInfo(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
