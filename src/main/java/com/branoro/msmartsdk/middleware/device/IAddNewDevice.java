package com.branoro.msmartsdk.middleware.device;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * Adds a new device through its own hotspot: the device AP SSID, the router SSID, password and
 * capabilities, plus one extra string, are passed in; progress and the result arrive through the callback.
 */
public interface IAddNewDevice extends IReset {
    void startConfigure(String apSsid, String routerSsid, String routerPassword, String routerCapabilities, String extraInfo, RequestCallback<Bundle> callback);
}
