package com.branoro.msmartsdk.openapi;

import java.util.List;
import java.util.Map;

/**
 * Callback of an SDK call that returns a list of records.
 */
public interface MSmartListListener extends MSmartErrorListener {
    void onComplete(List<Map<String, Object>> list);
}
