/*
 * Converts time strings between UTC and local time by delegating to DateUtil, behind one shared
 * instance that getInstance creates on first use and then reuses.
 */
package com.example.mideaoem.api.handler;

import com.example.mideaoem.utils.DateUtil;

public class DateZoomTransformer implements IDateZoomTransformer{

    private static DateZoomTransformer instance = null;
    private DateZoomTransformer(){}

    public static DateZoomTransformer getInstance(){
        if (instance == null){
            instance = new DateZoomTransformer();
        }
        return instance;
    }

    @Override
    public String toLocal(String UTC) {
        return DateUtil.toLOCALTime(UTC);
    }

    @Override
    public String toUTC(String LOCAL) {
        return DateUtil.toUTCTime(LOCAL);
    }
}
