/*
 * Callback that receives only the id of the device a response concerns.
 */
package com.branoro.api.handler;

public interface ResponseHandler {
	void DataReceive(String device_id);
}
