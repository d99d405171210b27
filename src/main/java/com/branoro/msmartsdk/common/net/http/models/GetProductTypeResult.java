/*
 * Holds a two-level list in which each type name groups a list of product ids and names, all kept
 * as strings.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class GetProductTypeResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container {
        private List<SubContainer> prodList;
        private String typeName;

        public List<SubContainer> getProdList() {
            return prodList;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * SubContainer is an inner class of the inner class Container, so each instance refers to
         * a Container that in turn refers to a GetProductTypeResult.
         */
        public class SubContainer {
            private String prodId;
            private String prodName;

            public String getProdId() {
                return prodId;
            }

            public String getProdName() {
                return prodName;
            }

        }
    }

}
