package com.example.mideaoem.api;

/**
 * Receives the body of a reply as a string.
 */
public interface ResponseCallback {

	void receiveMessage(String json);
}
