package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Read-only holder of string fields for one service record detail, with its status, dates,
 * description, handling unit, engineer and contact number. No constructor or setter in this class
 * assigns them, and every getter returns the raw text.
 */
public class GetServiceInfoDetailResult implements Serializable {
    private String address;
    private String cstatus;
    private String dcompleteDate;
    /**
     * Date and time values such as dnotifyDatetime, reciveTime and tentryDatetime are unparsed
     * strings, so any formatting or comparison is left to callers.
     */
    private String dnotifyDatetime;
    private String infoDesc;
    private String pubProdCodeName;
    private String reciveTime;
    private String sdispatchUnitName;
    private String sengineerName;
    private String sinfoRecordId;
    private String smobileno;
    private String tentryDatetime;

    public String getAddress() {
        return address;
    }

    public String getCstatus() {
        return cstatus;
    }

    public String getDcompleteDate() {
        return dcompleteDate;
    }

    public String getDnotifyDatetime() {
        return dnotifyDatetime;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public String getPubProdCodeName() {
        return pubProdCodeName;
    }

    public String getReciveTime() {
        return reciveTime;
    }

    public String getSdispatchUnitName() {
        return sdispatchUnitName;
    }

    public String getSengineerName() {
        return sengineerName;
    }

    /**
     * sinfoRecordId is kept as a string, so no numeric parsing can fail in this class.
     */
    public String getSinfoRecordId() {
        return sinfoRecordId;
    }

    public String getSmobileno() {
        return smobileno;
    }

    public String getTentryDatetime() {
        return tentryDatetime;
    }

}
