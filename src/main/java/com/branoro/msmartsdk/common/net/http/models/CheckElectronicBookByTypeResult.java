/*
 * Holds a list of entries that link an appliance type to a name, a description and two URLs, all
 * kept as raw strings.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class CheckElectronicBookByTypeResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String applianceType;
        private String applianceTypeName;
        private String contentUrl;
        private String des;
        private String ossUrl;

        public String getContentUrl() {
            return contentUrl;
        }

        public String getDes() {
            return des;
        }

        /**
         * Returns applianceType as raw text, unlike the appliance results that convert the type to
         * a byte.
         */
        public String getDeviceType() {
            return applianceType;
        }

        /**
         * Exposes applianceTypeName under a shorter getter name.
         */
        public String getName() {
            return applianceTypeName;
        }

        public String getOssUrl() {
            return ossUrl;
        }
    }

}
