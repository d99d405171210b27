package com.branoro.msmartsdk.openapi;

import java.util.Map;

/**
 * Receives the SDK's status codes (pushes, re-login, device changes) with their data.
 */
public interface MSmartStatusNotifyListener {
    void onNotify(int code, Map<String, Object> data);
}
