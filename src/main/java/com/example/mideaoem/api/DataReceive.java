package com.example.mideaoem.api;

import com.branoro.api.command.DeviceStatus;

/**
 * Receives an air conditioner's status.
 */
public interface DataReceive {

	void DataReceive(DeviceStatus status);
}
