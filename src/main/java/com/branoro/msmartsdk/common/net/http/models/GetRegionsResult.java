/*
 * Holds a flat list of region rows, each a set of string fields returned unchanged; no nesting or
 * lookup is done here.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class GetRegionsResult implements Serializable {
    private List<Container> list;

    /**
     * Returns the stored list itself, which is null when nothing was filled in, because the field
     * has no initializer.
     */
    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String areaNum;
        private String sclassifyCode;
        private String sparentRegId;
        private String sregName;
        private String sregionId;

        public String getAreaNum() {
            return areaNum;
        }

        public String getSclassifyCode() {
            return sclassifyCode;
        }

        public String getSparentRegId() {
            return sparentRegId;
        }

        public String getSregName() {
            return sregName;
        }

        public String getSregionId() {
            return sregionId;
        }
    }
}
