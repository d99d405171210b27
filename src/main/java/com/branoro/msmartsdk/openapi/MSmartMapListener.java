package com.branoro.msmartsdk.openapi;

import java.util.Map;

/**
 * Callback of an SDK call that returns one record.
 */
public interface MSmartMapListener extends MSmartErrorListener {
    void onComplete(Map<String, Object> result);
}
