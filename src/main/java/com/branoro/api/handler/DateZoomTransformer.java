/*
 * Converts time strings between local time and UTC by passing them to DateUtil, behind a lazily
 * created single instance.
 */
package com.branoro.api.handler;

import com.branoro.util.DateUtil;

public class DateZoomTransformer implements IDateZoomTransformer {

    /**
     * Private, so instances come only from getInstance.
     */
    private DateZoomTransformer() {
    }

    private static DateZoomTransformer instance;

    public static DateZoomTransformer getInstance() {
        if (instance == null) {
            instance = new DateZoomTransformer();
        }
        return instance;
    }

    @Override
    public String toLocal(String time) {
        return DateUtil.toLOCALTime(time);
    }

    @Override
    public String toUTC(String time) {
        return DateUtil.toUTCTime(time);
    }
}
