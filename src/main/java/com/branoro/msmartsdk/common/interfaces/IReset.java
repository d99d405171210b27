/*
 * Declares a reset whose outcome arrives through the callback's onComplete or onError.
 */
package com.branoro.msmartsdk.common.interfaces;

import com.branoro.msmartsdk.common.net.RequestCallback;

public interface IReset {
    void reset(RequestCallback<Void> callback);
}
