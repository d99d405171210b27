package com.branoro.msmartsdk.common.net;

import com.branoro.msmartsdk.common.exception.MSmartError;

/**
 * Internal callback of an asynchronous SDK step.
 */
public interface RequestCallback<T> {
    void onComplete(T result);

    void onError(MSmartError error);
}
