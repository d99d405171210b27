/*
 * Contract for configuring a new device from its hotspot SSID and password, the router SSID, an IP
 * address and a TCP port, reporting through a Bundle callback.
 */
package com.branoro.msmartsdk.middleware.device;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

public interface IConfigureNewDevice extends IReset {
    void startConfigure(String mideaSSID, String mideaPassword,String routerSSID,String ipAddress,String tcpPort, RequestCallback<Bundle> callBack );
}
