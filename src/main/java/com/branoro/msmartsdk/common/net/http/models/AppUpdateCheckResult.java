/*
 * Holds a list of app type and version code pairs, both kept as plain strings.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class AppUpdateCheckResult implements Serializable {

    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    /**
     * Container is a non-static inner class, so each instance keeps a reference to an enclosing
     * AppUpdateCheckResult, and serializing it serializes that outer object too.
     */
    public class Container implements Serializable {
        private String appType;
        private String versionCode;

        public String getAppType() {
            return appType;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }

}
