/*
 * Contract for locating an already configured device on the home network by its SSID, delivering a
 * Bundle to the callback, with reset inherited from IReset.
 */
package com.branoro.msmartsdk.middleware.device;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

public interface IAddConfiguredDevice extends IReset {
    void startConfigure(String ssid, RequestCallback<Bundle> callback);
    void startConfigure(String ssid,boolean islanonly,RequestCallback<Bundle> callback);
}
