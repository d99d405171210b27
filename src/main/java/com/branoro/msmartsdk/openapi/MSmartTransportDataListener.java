package com.branoro.msmartsdk.openapi;

import java.util.Map;

/**
 * Receives a device's replies and reports, and the failures of sends.
 */
public interface MSmartTransportDataListener {
    void onSuccess(Map<String, Object> data);

    void onFailure(Map<String, Object> data);
}
