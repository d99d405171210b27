/*
 * Holds an update URL and accompanying update info text, both returned as raw strings.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class CheckWifiUpdateResult implements Serializable {
    private String url;//升级地址
    private String wifiUpdateInfo;

    public String getUrl() {
        return url;
    }

    public String getWifiUpdateInfo() {
        return wifiUpdateInfo;
    }

}
