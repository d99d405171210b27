/*
 * Holds one page of service record summaries together with its paging counters. Every counter is a
 * raw string, and each Container row carries a status, type, record id and entry time.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class GetServiceInfoListResult implements Serializable {
    private List<Container> list;
    /**
     * The paging values must be parsed by callers, for example with Integer.parseInt, before any
     * page arithmetic; as strings "10" sorts before "9".
     */
    private String pageNumber;
    private String pageSize;
    private String recordCount;
    private String totalCount;
    private String totalPage;

    public List<Container> getList() {
        return list;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }

    /**
     * Each row holds only summary fields; the sinfoRecordId is the key that identifies the record.
     */
    public class Container {
        private String cstatus;
        private String infType;
        private String sinfoRecordId;
        private String tentryDatetime;

        public String getCstatus() {
            return cstatus;
        }

        public String getInfType() {
            return infType;
        }

        public String getSinfoRecordId() {
            return sinfoRecordId;
        }

        public String getTentryDatetime() {
            return tentryDatetime;
        }
    }
}
