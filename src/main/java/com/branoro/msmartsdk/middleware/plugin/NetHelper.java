/*
 * Posts form-encoded parameters to one URL with Apache HttpClient and returns a string: the
 * response body on HTTP 200, otherwise a BaseResult serialized by Gson that carries an error code.
 * When built with a Context, request first checks that some network is connected; when built
 * without one, it skips that check. Each call opens a fresh client with 10-second timeouts and
 * shuts its connection manager down before returning, so calls share only the Gson instance.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.branoro.msmartsdk.common.net.http.MSmartParameters;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NetHelper {

	/**
	 * Null when the one-argument constructor is used, which makes request skip the connectivity
	 * check.
	 */
	private Context context;
	private String url;
	private Gson gson;
	private String extraParam;

	public NetHelper(Context context, String requestIden, String extraParam) {
		this.context = context;
		this.url = requestIden;
		this.extraParam = extraParam;

		gson = new Gson();
	}

	public NetHelper(String requestIden) {
		this.url = requestIden;

		gson = new Gson();
	}

	/**
	 * Uses the platform default charset. A "\n" is appended after every line, so the result ends
	 * with one even if the body did not. On an IOException it throws an unchecked exception, and
	 * the stream is closed either way.
	 */
	private static String readStream(InputStream is) {

		// we read the content, which normally should be json.
		String jsonString = null;

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		jsonString = sb.toString();

		return jsonString;
	}

	/**
	 * 网络是否已经连接上.
	 */
	public boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports false when there is no connectivity service or no network in the CONNECTED
		// state. The first connected entry of any kind ends the search with true.
		if (connectivity == null) {
			return false;
		} else {
			final NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public String request(MSmartParameters parameters) {

		if (context == null || isNetworkAvailable(context)) {

			DefaultHttpClient httpClient = null;
			try {
				LogUtils.i("请求url::" + url);
				HttpPost request = new HttpPost(this.url);
				request.setHeader("Cache-Control", "no-store");
				request.setHeader("Cache-Control", "no-cache");
				request.setHeader("Pragma", "no-cache");
				request.setHeader("Expires", "-1");

				// Each map entry becomes one form field. Field order follows the map's own key
				// iteration order, and every key and value is also logged.
				ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
				Map<String, String> params = parameters.getParams();
				int length = params.size();
				if (params != null && length > 0) {
					Object[] keySet = params.keySet().toArray();
					for (int i = 0, lengthMax = keySet.length; i < lengthMax; i++) {
						String key = (String) keySet[i];
						nvps.add(new BasicNameValuePair(key, params.get(key)));
						LogUtils.i("请求参数::" + key + "=" + params.get(key));
					}
				}
				HttpEntity entity = new UrlEncodedFormEntity(nvps, "utf-8");
				request.setEntity(entity);

				// 连接与读取超时均为10秒
				BasicHttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 10000);
				httpClient = new DefaultHttpClient(httpParams);
				HttpResponse resp = httpClient.execute(request);
				LogUtils.i("request == "
						+ resp.getStatusLine().getStatusCode());

				String json = null;
				// Only status 200 reads the body. Any other code, say 404 or 500, is reported as a
				// BaseResult with code 1007 instead of the server's body.
				if (resp.getStatusLine().getStatusCode() == 200) {
					HttpEntity he = resp.getEntity();
					InputStream is = he.getContent();
					json = readStream(is);
					LogUtils.i("返回数据 == " + json);
				} else {
					BaseResult serverP = new BaseResult(1007,
							"网络返回状态码错误.");
					json = gson.toJson(serverP);
				}

				return json;
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				BaseResult serverP = new BaseResult(1006, "服务器响应超时.");
				String json = gson.toJson(serverP);
				return json;
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				BaseResult serverP = new BaseResult(1005, "请求超时.");
				String json = gson.toJson(serverP);
				return json;
			} catch (Exception e) {
				e.printStackTrace();
				BaseResult serverP = new BaseResult(1004, "网络错误.");
				String json = gson.toJson(serverP);
				return json;
			} finally {
				// Runs on every path after the return value is built, so the client's connections
				// are released whether the call succeeded or failed.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		} else {
			BaseResult serverP = new BaseResult(1003, "无法连接网络.");
			String json = gson.toJson(serverP);
			return json;
		}

	}

}
