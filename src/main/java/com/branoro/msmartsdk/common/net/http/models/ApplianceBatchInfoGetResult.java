package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of the batch appliance-info query: one ApplianceInfoGetResult per requested appliance.
 */
public class ApplianceBatchInfoGetResult implements Serializable {
    private ArrayList<ApplianceInfoGetResult> list;

    /**
     * The list is an ArrayList, so callers can put it into a Bundle as Serializable; an absent list
     * gives an empty one.
     */
    public List<ApplianceInfoGetResult> getList() {
        if (list == null) {
            list = new ArrayList<ApplianceInfoGetResult>();
        }
        return list;
    }
}
