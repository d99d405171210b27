/*
 * Contract for converting time strings between local time and UTC.
 */
package com.branoro.api.handler;

public interface IDateZoomTransformer {
    String toLocal(String time);

    String toUTC(String time);
}
