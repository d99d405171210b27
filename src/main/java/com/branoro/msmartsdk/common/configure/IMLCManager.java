/*
 * Declares starting a multicast send of an SSID, password and byte payload with a callback, and
 * stopping it.
 */
package com.branoro.msmartsdk.common.configure;

import com.branoro.msmartsdk.common.net.RequestCallback;

public interface IMLCManager {

    void startSendMulticast(String ssid, String password, byte[] bytes, RequestCallback<Void> callback);

    void stopSendMulticast();
}
