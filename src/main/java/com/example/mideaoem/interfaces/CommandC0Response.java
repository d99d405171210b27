package com.example.mideaoem.interfaces;

/**
 * Answer of an air-conditioner query: the parsed bean or an error with it (from the business
 * layer's CommandC0Response), or an SDK transport error code and message.
 */
public interface CommandC0Response extends com.branoro.api.interfaces.CommandC0Response {

	void mSmartError(int errorCode, String errorMsg);
}
