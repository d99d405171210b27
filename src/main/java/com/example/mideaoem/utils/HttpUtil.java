/*
 * Sends HTTP requests and returns the response body as a string, through one lazily created shared
 * instance. funcPost and post both call request, which opens a connection with getConnection,
 * writes the body with writeData, reads the reply, and returns the timeOut JSON on any exception.
 * The two differ only in whether a multipart Content-Type header is set. userIcon instead uploads
 * a file through the AsyncHttpClient and delivers the reply, or timeOut on failure, to a
 * ResponseHandler.
 */
package com.example.mideaoem.utils;

import android.content.Context;
import android.util.Log;

import com.branoro.api.handler.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.Header;

public class HttpUtil {
	/**
	 * Returned instead of a body whenever request throws or an upload fails, so callers get
	 * errorCode "-1" rather than an exception.
	 */
	String timeOut = "{\"errorCode\":\"-1\",\"msg\":\"The current network is invalid,Pls check your network\"}";
	/**
	 * Milliseconds, used as both the connect and the read timeout of each HttpURLConnection; the
	 * AsyncHttpClient used by userIcon is not given it.
	 */
	int serverTimeout = 25000;
	String token;
	AsyncHttpClient client;
	/**
	 * Values passed as useMutil: FORM leaves Content-Type unset, while MUTIL sets
	 * multipart/form-data.
	 */
	private final boolean FORM = false;
	private final boolean MUTIL = true;

	public void setServerTimeout(int timeOut) {
		serverTimeout = timeOut;
	}

	enum RequestType {
		GET, POST
	}

	private static HttpUtil httpUtil = null;

	private HttpUtil() {
		client = new AsyncHttpClient();
	}

	public static HttpUtil getInstance() {
		if (httpUtil == null) {
			httpUtil = new HttpUtil();
		}
		return httpUtil;
	}

	private HttpURLConnection getConnection(RequestType method, String url, boolean useMutil) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoInput(true);
		if (method == RequestType.POST) {
			conn.setDoOutput(true);
		}
		conn.setRequestMethod(method.name());
		conn.setRequestProperty("Accept-Charset", "utf-8");
		if (useMutil) {
			conn.setRequestProperty("Content-Type", "multipart/form-data");
		}
		conn.setConnectTimeout(serverTimeout);
		conn.setReadTimeout(serverTimeout);
		// This is a static setting, so it changes the redirect default for HttpURLConnection
		// objects created afterwards throughout the process.
		HttpURLConnection.setFollowRedirects(false);
		conn.connect();
		return conn;
	}

	private String request(RequestType type, String url, String data, boolean useMutil) {
		HttpURLConnection conn = null;
		InputStream in = null;
			try {
				conn = getConnection(type, url, useMutil);
				if (type == RequestType.POST)
					writeData(conn, data);
				in = conn.getInputStream();
				byte[] buff = new byte[4096];
				StringBuffer sb = new StringBuffer();
				int len = 0;
				// Reads up to 4096 bytes at a time, decoding each chunk as UTF-8, until read
				// returns -1 at end of stream.
				while ((len = in.read(buff)) > 0) {
					sb.append(new String(buff, 0, len, "UTF-8"));
				}
				in.close();
				if (sb != null) {
					Log.i("receiveData", "" + sb.toString());
				}
				if (sb != null)
					return sb.toString();
				else {
					return "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return timeOut;
			} finally {
				if (null != conn) {
					conn.disconnect();
				}
			}
	}

	/**
	 * Writes data encoded as UTF-8.
	 */
	private void writeData(HttpURLConnection connect, String data) throws IOException {
		Log.d("HTTPTRANS", "data = " + data);
			DataOutputStream outputStream = new DataOutputStream(connect.getOutputStream());
			outputStream.write(data.getBytes("UTF-8"));
			outputStream.flush();
			outputStream.close();
	}

	public String funcPost(String url, String data) {
		Log.i("postData", "" + url + "  " + data);
		return request(RequestType.POST, url, data, MUTIL);
	}

	public String post(String url, String data) {
		Log.i("postData", "" + url + "  " + data);
		return request(RequestType.POST, url, data, FORM);
	}

	
	
	public void userIcon(Context context, String url, File file,
			Map<String, String> params, final ResponseHandler handler) {
		final RequestParams pms = new RequestParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pms.put(entry.getKey(), entry.getValue());
		}
		try {
			// If the file is missing, the exception is only printed and the request still goes out
			// without the "pic" part.
			pms.put("pic", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Log.i("postData", "params = " + pms);
		client.post(context, url, null, pms, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int resCode, Header[] arg1,
							byte[] resData, Throwable e) {
						Log.e("usericon", "resCode = " + resCode
								+ "    throwable = " + e);
						handler.DataReceive(timeOut);
					}

					@Override
					public void onSuccess(int resCode, Header[] head,
							byte[] resData) {
						// Decodes the reply with the platform default charset, whereas request
						// uses UTF-8.
						handler.DataReceive(new String(resData));
					}

				});

	}

}
