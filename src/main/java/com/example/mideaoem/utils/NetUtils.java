/*
 * Posts JSON or form data through a SyncHttpClient, which runs each request on the calling thread.
 * The single instance keeps the Context given on the first getInstance call; later calls reuse it
 * and ignore their argument. post passes the response object's text to the ResponseCallback only
 * on success, and postForm and every failure path only log.
 */
package com.example.mideaoem.utils;

import android.content.Context;
import android.util.Log;

import com.example.mideaoem.api.ResponseCallback;
import com.example.mideaoem.api.handler.IHandler;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class NetUtils implements IHandler {

	SyncHttpClient syncClient;
	private static NetUtils instance;
	private Context context;

	public static NetUtils getInstance(Context context) {
		if (instance == null) {
			instance = new NetUtils(context);
		}
		return instance;
	}

	private NetUtils(Context context) {
		this.context = context;
		syncClient = new SyncHttpClient();
		initClient();
	}
	
	/*******
	 *    初始化client
	 *******/
	private void initClient(){
		
	}
	
	@Override
	public void post(String url, String dataJson, final ResponseCallback callback) {
		try {
			// The JSON text is sent as raw UTF-8 bytes with an application/json content type; a
			// null dataJson throws here and is caught below, so the callback is never called.
			ByteArrayEntity em = new ByteArrayEntity(dataJson.getBytes("UTF-8"));
			Log.d("postData", "url = " + url + " json = " + dataJson);
			syncClient.post(context, url, em, "application/json",
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
							Log.d("receiveData", "onFailure" + statusCode + "   " + throwable);
							super.onFailure(statusCode, headers, responseString,
									throwable);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							Log.d("receiveData", "onSuccess" + response.toString());
							super.onSuccess(statusCode, headers, response);
							callback.receiveMessage(response.toString());
						}

						
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void postForm(String url, Map<String, String> map) {
		RequestParams params = new RequestParams(map);
		Log.d("postData", "url = " + url + " params = " + params.toString());
		// No result is returned or passed on; the reply is only written to the log.
		syncClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable throwable) {
				Log.d("receveData", "onFailure " + throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				Log.d("receiveData", "response = " + new String(responseBody));
			}
		});
	}

}
