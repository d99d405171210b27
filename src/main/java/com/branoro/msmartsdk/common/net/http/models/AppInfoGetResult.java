/*
 * Read-only holder of string fields that describe one app package release. No constructor or
 * setter in this class assigns them, so they are filled from outside, and every getter returns the
 * raw text without parsing or checks.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class AppInfoGetResult implements Serializable {
    private String appEnterprise;
    private String appModel;
    private String appType;
    private String configPurge;
    private String des;
    private String imposed;
    private String packageSize;
    private String uploadTime;
    private String url;
    private String versionCode;
    private String versionName;

    public String getAppEnterprise() {
        return appEnterprise;
    }

    public String getAppModel() {
        return appModel;
    }

    public String getAppType() {
        return appType;
    }

    public String getConfigPurge() {
        return configPurge;
    }

    public String getDes() {
        return des;
    }

    public String getImposed() {
        return imposed;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * versionCode stays a string, so callers must parse it before comparing versions by number; as
     * plain strings "10" sorts before "9".
     */
    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

}
