/*
 * Callback that takes a device id and an integer status from a response.
 */
package com.branoro.api.handler;

public interface ElecResponseHandler {
	void DataReceive(String deviceId, int status);
}
