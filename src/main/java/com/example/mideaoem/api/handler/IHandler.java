package com.example.mideaoem.api.handler;

import com.example.mideaoem.api.ResponseCallback;

/**
 * Posts a JSON body to a URL and hands the reply to the callback.
 */
public interface IHandler {

	void post(String url, String dataJson, ResponseCallback callback);
}
