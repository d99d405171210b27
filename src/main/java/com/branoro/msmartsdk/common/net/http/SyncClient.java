/*
 * Posts request parameters through one shared SyncHttpClient, which performs the request on the
 * calling thread. Every overload turns the relative url into an absolute one with buildUrl, which
 * reads the volatile host and port that setServerHost and setServerPort can change from any
 * thread.
 */
package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.branoro.msmartsdk.common.utils.LogUtils;

public class SyncClient {
	private static SyncHttpClient httpClient = new SyncHttpClient();
	private static volatile String serverHost = "api.smarthome.example";
	private static volatile String serverPort = "10050";

	static {
		// Up to 3 retries with a 10000 ms pause between them, and 11000 ms to wait for a response.
		httpClient.setMaxRetriesAndTimeout(3, 10000);
		httpClient.setResponseTimeout(11000);
	}

	private static String buildUrl(String url) {
		String resultUrl = null;
		if("https://".startsWith("https:")){
			resultUrl = String.format("https://%s/%s/%s", serverHost, "v1", url);
			LogUtils.i("请求URL：" + resultUrl);
		}else {
			resultUrl = String.format("http://%s:%s/%s/%s", serverHost, serverPort, "v1", url);
			LogUtils.i("请求URL：" + resultUrl);
		}
		
		return resultUrl;
	}

	public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		httpClient.post(context, buildUrl(url), params, responseHandler);
	}

	public static void post(String url, AsyncHttpResponseHandler responseHandler) {
		httpClient.post(buildUrl(url), responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		httpClient.post(buildUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, MSmartError error) {
		// With a non-null error nothing is sent and responseHandler is never called.
		if (error == null) {
			httpClient.post(buildUrl(url), params, responseHandler);
		}
	}

	public static void setServerHost(String host) {
		serverHost = host;
	}

	public static void setServerPort(String port) {
		serverPort = port;
	}
}
