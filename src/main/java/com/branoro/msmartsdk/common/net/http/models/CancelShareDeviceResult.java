/*
 * Holds a list of per-device result rows, each with a device id, user id, code and message, as
 * returned for a cancel-share request.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class CancelShareDeviceResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String applianceId;
        private String code;
        private String msg;
        private String userId;

        public String getCode() {
            return code;
        }

        /**
         * Exposes applianceId under the device id name, with no conversion.
         */
        public String getDeviceId() {
            return applianceId;
        }

        public String getMsg() {
            return msg;
        }

        public Long getUserId() {
            // Throws NumberFormatException when userId is null or not numeric.
            return Long.valueOf(userId);
        }
    }
}
